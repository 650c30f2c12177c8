/*
 * Mod entry point that registers the consuming fuel module item through a deferred item register
 * and wires lifecycle listeners onto the mod event bus. Common setup queues registration of the
 * addon's network channel. The item is added only to the creative tab whose id matches
 * quarryplus:tab. On the client it also starts the client event handlers.
 */
package com.valvoza.quarryplusaddon;

import com.mojang.logging.LogUtils;
import com.valvoza.quarryplusaddon.client.QuarryPlusAddonClient;
import com.valvoza.quarryplusaddon.item.ConsumingFuelModuleItem;
import com.valvoza.quarryplusaddon.network.QuarryPlusAddonNetwork;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

@Mod(QuarryPlusAddon.MODID)
public final class QuarryPlusAddon {
    public static final String MODID = "quarryplusaddon";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Items are only queued here; FUEL_MODULE_CONSUMING can be resolved with get() only after this
     * register is attached to the mod event bus in the constructor.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

    public static final RegistryObject<Item> FUEL_MODULE_CONSUMING = ITEMS.register(
        "fuel_module_consuming",
        ConsumingFuelModuleItem::new
    );

    /**
     * Id of the creative tab the fuel module is shown in.
     */
    private static final ResourceLocation QUARRYPLUS_TAB = new ResourceLocation("quarryplus", "tab");

    public QuarryPlusAddon() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Attaching the register here, during mod construction, lets it take part in registry
        // events; without it the item is never registered.
        ITEMS.register(modEventBus);
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::addCreativeTabItems);

        // The nested supplier means the client class is referenced only when running on the
        // client, so a dedicated server never loads it.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> QuarryPlusAddonClient.init());
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers registration until the parallel setup stage hands work back to the
        // main thread.
        event.enqueueWork(QuarryPlusAddonNetwork::register);
    }

    private void addCreativeTabItems(BuildCreativeModeTabContentsEvent event) {
        // Every tab build fires this event, so the id check keeps the item out of all other tabs.
        if (event.getTabKey().m_135782_().equals(QUARRYPLUS_TAB)) {
            event.accept(FUEL_MODULE_CONSUMING);
        }
    }

}
