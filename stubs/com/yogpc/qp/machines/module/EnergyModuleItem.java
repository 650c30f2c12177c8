// Stand-in for QuarryPlus's energy module: gives a machine that holds it a fixed FE each work call.
package com.yogpc.qp.machines.module;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class EnergyModuleItem extends Item implements QuarryModuleProvider.Item {
    private final int energy;

    public EnergyModuleItem(int energy) {
        super(new Properties().m_41487_(1));
        this.energy = energy;
    }

    @Override
    public EnergyModule getModule(ItemStack stack) { return new EnergyModule(energy); }

    public record EnergyModule(int energy) implements QuarryModule {
        @Override
        public ResourceLocation moduleId() { return new ResourceLocation("quarryplus", "energy_module"); }
    }
}
