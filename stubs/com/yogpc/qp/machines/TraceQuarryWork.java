// Stand-in for QuarryPlus's work trace, which writes only when tracing is on; it is off here.
package com.yogpc.qp.machines;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class TraceQuarryWork {
    public static void canBreakCheck(BlockEntity tile, BlockPos pos, BlockPos target, BlockState state, String reason) {
    }

    public static void blockRemoveFailed(BlockEntity tile, BlockPos pos, BlockPos target, BlockState state, BreakResult result) {
    }

    public static void blockRemoveSucceed(BlockEntity tile, BlockPos pos, BlockPos target, BlockState state, List<ItemStack> drops, int exp, long energy) {
    }
}
