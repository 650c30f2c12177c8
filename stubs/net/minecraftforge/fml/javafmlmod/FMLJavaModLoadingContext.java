// Stand-in for Forge's loading context: hands the mod its mod event bus, which the host creates.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public final class FMLJavaModLoadingContext {
    /** The bus of the mod being constructed; the host sets it. */
    public static IEventBus modBus;
    private final IEventBus bus = modBus;

    public static FMLJavaModLoadingContext get() { return new FMLJavaModLoadingContext(); }

    public IEventBus getModEventBus() { return bus; }
}
