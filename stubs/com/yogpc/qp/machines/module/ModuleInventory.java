// Stand-in for QuarryPlus's module inventory: takes module items only.
package com.yogpc.qp.machines.module;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class ModuleInventory extends SimpleContainer {
    public ModuleInventory() { super(5); }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) { return stack.m_41720_() instanceof QuarryModuleProvider.Item; }
}
