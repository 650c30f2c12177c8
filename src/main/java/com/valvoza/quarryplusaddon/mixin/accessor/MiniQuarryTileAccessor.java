/*
 * Mixin invoker giving addon code direct calls into three non-public MiniQuarryTile methods: a
 * per-block break check, inserting or dropping a mined item, and finishing work. A tile is cast to
 * this interface to reach them.
 */
package com.valvoza.quarryplusaddon.mixin.accessor;

import com.yogpc.qp.machines.mini_quarry.MiniQuarryTile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = MiniQuarryTile.class, remap = false)
public interface MiniQuarryTileAccessor {
    @Invoker("canBreak")
    boolean quarryplusaddon$invokeCanBreak(Level level, BlockPos pos, BlockState state);

    @Invoker("insertOrDropItem")
    void quarryplusaddon$invokeInsertOrDropItem(ItemStack drop);

    @Invoker("finishWork")
    void quarryplusaddon$invokeFinishWork();
}
