// Stand-in for QuarryPlus's mini quarry inventory: digging tools and an energy module.
package com.yogpc.qp.machines.mini_quarry;

import com.yogpc.qp.machines.module.EnergyModuleItem;

import java.util.List;
import java.util.Optional;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.ItemStack;

public class MiniQuarryInventory extends SimpleContainer {
    public MiniQuarryInventory() { super(5); }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        return stack.m_41720_() instanceof DiggerItem || stack.m_41720_() instanceof EnergyModuleItem;
    }

    private List<ItemStack> tools() { return stacks().filter(s -> s.m_41720_() instanceof DiggerItem).toList(); }

    private Optional<EnergyModuleItem.EnergyModule> getEnergyModule() {
        return stacks().filter(s -> s.m_41720_() instanceof EnergyModuleItem).findFirst().map(s -> ((EnergyModuleItem) s.m_41720_()).getModule(s));
    }

    private Stream<ItemStack> stacks() { return IntStream.range(0, m_6643_()).mapToObj(this::m_8020_).filter(s -> !s.m_41619_()); }
}
