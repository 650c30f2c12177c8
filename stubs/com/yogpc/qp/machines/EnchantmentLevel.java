// Stand-in for QuarryPlus's enchantment level and the machines that have enchantments.
package com.yogpc.qp.machines;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public record EnchantmentLevel(ResourceLocation enchantmentID, int level) {
    public static final ResourceLocation EFFICIENCY = new ResourceLocation("minecraft", "efficiency");

    public interface HasEnchantments {
        List<EnchantmentLevel> getEnchantments();

        default int efficiencyLevel() {
            return getEnchantments().stream().filter(e -> e.enchantmentID.equals(EFFICIENCY)).mapToInt(EnchantmentLevel::level).max().orElse(0);
        }
    }
}
