/*
 * Hooks the start of the quarry's static tick. Outside the client side,
 * ConsumingFuelHandler.consumeOneIfNeeded gets the quarry and its module inventory before the
 * original tick logic runs.
 */
package com.valvoza.quarryplusaddon.mixin;

import com.valvoza.quarryplusaddon.ConsumingFuelHandler;
import com.yogpc.qp.machines.quarry.TileQuarry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = TileQuarry.class, remap = false)
public abstract class TileQuarryMixin {
    @Inject(method = "tick", at = @At("HEAD"))
    private static void quarryplusaddon$consumeFuelModule(Level world, BlockPos pos, BlockState state, TileQuarry quarry, CallbackInfo ci) {
        // Skipped when the level's f_46443_ flag is set, matching the advanced quarry hook.
        if (!world.f_46443_) ConsumingFuelHandler.consumeOneIfNeeded(quarry, quarry.getModuleInventory());
    }
}
