/*
 * Owns the addon's single network channel, which is static shared state. `register` creates the
 * channel and assigns message ids. The send helpers route the request packet to the server, and
 * status packets to one player or to all players tracking a chunk. Until `register` runs, the
 * channel is null and every send is skipped without error.
 */
package com.valvoza.quarryplusaddon.network;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class QuarryPlusAddonNetwork {
    /**
     * Both predicates accept a peer only if it reports exactly this string.
     */
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Ids are handed out in call order: the request packet gets 0 and the status packet 1. Both
     * sides must register in the same order.
     */
    private static int nextId = 0;
    private static SimpleChannel channel;

    private QuarryPlusAddonNetwork() {
    }

    public static void register() {
        // Calling register again replaces the channel, and nextId keeps counting from where it
        // stopped.
        channel = NetworkRegistry.newSimpleChannel(
                new ResourceLocation("quarryplusaddon", "main"),
                () -> PROTOCOL_VERSION,
                PROTOCOL_VERSION::equals,
                PROTOCOL_VERSION::equals
        );
        // Restricted to client-to-server traffic.
        channel.registerMessage(nextId++, MiniQuarryStatusRequestPacket.class,
                MiniQuarryStatusRequestPacket::encode,
                MiniQuarryStatusRequestPacket::decode,
                MiniQuarryStatusRequestPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
        // Restricted to server-to-client traffic.
        channel.registerMessage(nextId++, MiniQuarryStatusPacket.class,
                MiniQuarryStatusPacket::encode,
                MiniQuarryStatusPacket::decode,
                MiniQuarryStatusPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    public static void sendRequest(BlockPos pos) {
        if (channel != null) {
            channel.sendToServer(new MiniQuarryStatusRequestPacket(pos));
        }
    }

    public static void sendToPlayer(ServerPlayer player, MiniQuarryStatusPacket packet) {
        if (channel != null) {
            channel.send(PacketDistributor.PLAYER.with(() -> player), packet);
        }
    }

    /**
     * Sends to every player tracking the chunk that contains pos.
     */
    public static void sendToTracking(ServerLevel level, BlockPos pos, MiniQuarryStatusPacket packet) {
        if (channel != null) {
            channel.send(PacketDistributor.TRACKING_CHUNK.with(() -> level.m_46745_(pos)), packet);
        }
    }
}
