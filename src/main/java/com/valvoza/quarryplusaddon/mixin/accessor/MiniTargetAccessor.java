/*
 * Mixin invoker over the mini quarry's target iterator, letting addon code look at the next
 * position and set the current one.
 */
package com.valvoza.quarryplusaddon.mixin.accessor;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(targets = "com.yogpc.qp.machines.mini_quarry.MiniTarget", remap = false)
public interface MiniTargetAccessor {
    @Invoker("peek")
    BlockPos quarryplusaddon$invokePeek();

    @Invoker("setCurrent")
    void quarryplusaddon$invokeSetCurrent(BlockPos pos);
}
