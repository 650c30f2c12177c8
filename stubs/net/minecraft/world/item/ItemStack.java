// Stand-in for Minecraft's item stack: item, count and wear; a worn-out tool breaks (count 0).
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private int damage;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() { return item == null || count <= 0; }
    public Item m_41720_() { return item; }
    public int m_41613_() { return count; }
    public void m_41774_(int amount) { count -= amount; }
    public int m_41773_() { return damage; }
    public boolean m_41735_(BlockState state) { return !m_41619_() && item.m_8096_(state); }

    /** mineBlock: a tool wears by one. */
    public void m_41686_(Level level, BlockState state, BlockPos pos, Player player) {
        // Any durable item wears whatever the block; a broken stack empties completely, where
        // Minecraft removes only one item.
        if (!m_41619_() && item.maxDamage > 0 && ++damage >= item.maxDamage) count = 0;
    }

    @Override
    public String toString() { return count + " " + item + (damage > 0 ? " (wear " + damage + ")" : ""); }
}
