// Stand-in for QuarryPlus's fake player: a server player standing at the block being worked on.
package com.yogpc.qp.machines;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public final class QuarryFakePlayer {
    public static ServerPlayer getAndSetPosition(ServerLevel level, BlockPos pos, @Nullable Direction facing) {
        ServerPlayer player = new ServerPlayer(level);
        player.m_6034_(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5);
        return player;
    }
}
