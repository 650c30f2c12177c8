// Stand-in for Minecraft's container: slots of item stacks.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();

    ItemStack m_8020_(int slot);

    void m_6836_(int slot, ItemStack stack);

    /** setChanged: nothing is saved in this stand-in. */
    default void m_6596_() {
    }

    default boolean m_7013_(int slot, ItemStack stack) { return true; }
}
