// Stand-in for Forge's network registry: makes loopback channels between this process's server and client.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    /** The server player of this process's one client connection; the host sets it, null when none. */
    public static ServerPlayer connection;

    /**
     * Name and version checks are ignored, unlike Forge.
     */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
                                                 Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        return new SimpleChannel();
    }
}
