/*
 * Mixin accessor that exposes two non-public methods of the mini quarry inventory, targeted by
 * class name, so addon code can read the installed tool stacks and any energy module.
 */
package com.valvoza.quarryplusaddon.mixin.accessor;

import com.yogpc.qp.machines.module.EnergyModuleItem;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(targets = "com.yogpc.qp.machines.mini_quarry.MiniQuarryInventory", remap = false)
public interface MiniQuarryInventoryAccessor {
    @Invoker("tools")
    List<ItemStack> quarryplusaddon$invokeTools();

    @Invoker("getEnergyModule")
    Optional<EnergyModuleItem.EnergyModule> quarryplusaddon$invokeGetEnergyModule();
}
