// Stand-in for Minecraft's player: a position and a main-hand item.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class Player {
    private Vec3 position = new Vec3(0, 0, 0);
    private ItemStack mainHand = ItemStack.EMPTY;

    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }
    public Vec3 m_20182_() { return position; }

    public double m_20238_(Vec3 to) {
        double dx = position.f_82479_ - to.f_82479_, dy = position.f_82480_ - to.f_82480_, dz = position.f_82481_ - to.f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * The hand argument is ignored, where Minecraft would fill the off hand for OFF_HAND.
     */
    public void m_21008_(InteractionHand hand, ItemStack stack) { mainHand = stack; }
    public ItemStack m_21205_() { return mainHand; }
}
