// Stand-in for Minecraft's item: durability, the tooltip hook and the tool check.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class Item {
    final int maxDamage;

    public Item(Properties properties) { maxDamage = properties.durability; }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    /** isCorrectToolForDrops */
    public boolean m_8096_(BlockState state) { return false; }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? super.toString() : id.toString();
    }

    public static class Properties {
        int durability;

        /** stacksTo: stacks are not limited in this stand-in. */
        public Properties m_41487_(int size) { return this; }

        /**
         * Unlike Minecraft, this does not also set the stack size to 1.
         */
        public Properties m_41503_(int durability) {
            this.durability = durability;
            return this;
        }
    }
}
