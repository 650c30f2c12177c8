// Stand-in for QuarryPlus's module provider: an item that is a module.
package com.yogpc.qp.machines.module;

import net.minecraft.world.item.ItemStack;

public interface QuarryModuleProvider {
    interface Item {
        QuarryModule getModule(ItemStack stack);
    }
}
