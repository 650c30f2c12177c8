// Stand-in for QuarryPlus's inventory helpers: a block's drops, none when it needs a tool the stack isn't.
package com.yogpc.qp.machines;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class InvUtils {
    public static List<ItemStack> getBlockDrops(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity entity, Player player, ItemStack tool) {
        Block block = state.m_60734_();
        if (block.drop == null || state.m_60834_() && !tool.m_41735_(state)) return List.of();
        return List.of(new ItemStack(block.drop, 1));
    }
}
