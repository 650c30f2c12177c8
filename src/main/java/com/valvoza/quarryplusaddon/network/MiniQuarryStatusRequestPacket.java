/*
 * The client asks the server for a mini quarry's status at a block position. The server checks the
 * sender, the distance and the block entity before replying with a status packet to that player
 * alone.
 */
package com.valvoza.quarryplusaddon.network;

import com.yogpc.qp.machines.mini_quarry.MiniQuarryTile;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public record MiniQuarryStatusRequestPacket(BlockPos pos) {
    public static void encode(MiniQuarryStatusRequestPacket packet, FriendlyByteBuf buf) {
        buf.m_130064_(packet.pos);
    }

    public static MiniQuarryStatusRequestPacket decode(FriendlyByteBuf buf) {
        return new MiniQuarryStatusRequestPacket(buf.m_130135_());
    }

    public static void handle(MiniQuarryStatusRequestPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Without a sending player there is no one to reply to, so the request is dropped.
            if (player == null) {
                return;
            }
            // The threshold is 64 squared (4096), so a request for a block more than 64 blocks
            // from the player is silently ignored.
            if (player.m_20238_(Vec3.m_82512_(packet.pos)) > 64.0 * 64.0) {
                return;
            }
            BlockEntity blockEntity = player.m_284548_().m_7702_(packet.pos);
            // Any other block entity, or none, yields no reply at all.
            if (blockEntity instanceof MiniQuarryTile tile) {
                QuarryPlusAddonNetwork.sendToPlayer(player, MiniQuarryStatusPacket.from(tile));
            }
        });
        context.setPacketHandled(true);
    }
}
