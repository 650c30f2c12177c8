package com.valvoza.quarryplusaddon.mixin;

import com.valvoza.quarryplusaddon.QuarryPlusAddon;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets the mini quarry's inventory accept the addon's consuming fuel module item by
 * short-circuiting its slot check. Any other stack goes through the original check unchanged.
 */
@Mixin(targets = "com.yogpc.qp.machines.mini_quarry.MiniQuarryInventory", remap = false)
public abstract class MiniQuarryInventoryMixin {
    /**
     * Both method names are listed so that whichever one exists at runtime is hooked. require = 0
     * lets loading continue if neither matches.
     */
    @Inject(method = {"canPlaceItem(ILnet/minecraft/world/item/ItemStack;)Z", "m_7013_(ILnet/minecraft/world/item/ItemStack;)Z"},
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void quarryplusaddon$allowConsumingFuelModule(int slot, ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        if (!stack.m_41619_() && stack.m_41720_() == QuarryPlusAddon.FUEL_MODULE_CONSUMING.get()) {
            cir.setReturnValue(true);
        }
    }
}
