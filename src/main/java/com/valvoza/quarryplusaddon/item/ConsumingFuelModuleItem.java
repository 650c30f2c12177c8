/*
 * Defines a stackable item that works as a quarry module. getModule hands every stack one shared
 * enum module whose only identity is MODULE_ID. The tooltip adds three translated lines, the
 * second carrying the ENERGY_FE amount.
 */
package com.valvoza.quarryplusaddon.item;

import com.yogpc.qp.machines.PowerTile;
import com.yogpc.qp.machines.module.QuarryModule;
import com.yogpc.qp.machines.module.QuarryModuleProvider;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class ConsumingFuelModuleItem extends Item implements QuarryModuleProvider.Item {
    public static final ResourceLocation MODULE_ID = new ResourceLocation("quarryplusaddon", "fuel_module_consuming");
    public static final long ENERGY_FE = 10_000L;
    /**
     * The same 10,000 FE in the machine's internal units, that is 10,000 times PowerTile.ONE_FE.
     */
    public static final long ENERGY_INTERNAL = ENERGY_FE * PowerTile.ONE_FE;

    public ConsumingFuelModuleItem() {
        super(new Item.Properties().m_41487_(64));
    }

    @Override
    public QuarryModule getModule(ItemStack stack) {
        // The stack's contents play no part, so every stack of this item maps to the same
        // singleton.
        return ConsumingFuelModule.INSTANCE;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("item.quarryplusaddon.fuel_module_consuming.tooltip.1").m_130940_(ChatFormatting.GRAY));
        // %,d follows the default locale's grouping, so 10000 shows as 10,000 under an English
        // locale.
        tooltip.add(Component.m_237110_("item.quarryplusaddon.fuel_module_consuming.tooltip.2", String.format("%,d", ENERGY_FE)).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("item.quarryplusaddon.fuel_module_consuming.tooltip.3").m_130940_(ChatFormatting.DARK_GRAY));
    }

    /**
     * A single-constant enum, so every lookup by this module's id meets the same instance.
     */
    private enum ConsumingFuelModule implements QuarryModule {
        INSTANCE;

        @Override
        public ResourceLocation moduleId() {
            return MODULE_ID;
        }
    }
}
