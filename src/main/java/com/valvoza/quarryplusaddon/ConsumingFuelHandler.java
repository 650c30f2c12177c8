/*
 * Tops up a powered machine from fuel items held in its own inventory, one item per call, and
 * counts how many such items the inventory holds. An item is used only when the machine is below
 * half its maximum energy and a simulated add shows it would accept energy. When both hold, the
 * first non-empty stack of the consuming fuel module item gives the fixed energy amount and loses
 * one item.
 */
package com.valvoza.quarryplusaddon;

import com.valvoza.quarryplusaddon.item.ConsumingFuelModuleItem;
import com.yogpc.qp.machines.PowerTile;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public final class ConsumingFuelHandler {
    private ConsumingFuelHandler() {
    }

    public static boolean consumeOneIfNeeded(PowerTile tile, Container machineInventory) {
        if (tile.getMaxEnergy() <= 0L) {
            return false;
        }
        // Refuels only below half capacity: with max 1000, energy 499 gives 998 < 1000 and
        // continues, while energy 500 gives 1000 and returns false.
        if (tile.getEnergy() * 2L >= tile.getMaxEnergy()) {
            return false;
        }
        // Ensure we can actually use it before consuming it.
        if (tile.addEnergy(ConsumingFuelModuleItem.ENERGY_INTERNAL, true) <= 0L) {
            return false;
        }

        for (int i = 0; i < machineInventory.m_6643_(); i++) {
            ItemStack stack = machineInventory.m_8020_(i);
            if (stack.m_41619_()) {
                continue;
            }
            if (stack.m_41720_() != QuarryPlusAddon.FUEL_MODULE_CONSUMING.get()) {
                continue;
            }

            // Give energy then consume 1 item.
            tile.addEnergy(ConsumingFuelModuleItem.ENERGY_INTERNAL, false);

            stack.m_41774_(1);
            machineInventory.m_6596_();
            tile.m_6596_();
            return true;
        }
        return false;
    }

    public static int count(Container machineInventory) {
        int c = 0;
        for (int i = 0; i < machineInventory.m_6643_(); i++) {
            ItemStack stack = machineInventory.m_8020_(i);
            if (stack.m_41619_()) {
                continue;
            }
            if (stack.m_41720_() == QuarryPlusAddon.FUEL_MODULE_CONSUMING.get()) {
                // Adds whole stack sizes, so two stacks of 3 and 5 count as 8.
                c += stack.m_41613_();
            }
        }
        return c;
    }

}
