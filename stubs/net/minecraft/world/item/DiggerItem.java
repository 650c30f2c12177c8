// Stand-in for Minecraft's digging tool: correct for the blocks mined with its kind ("pickaxe", "shovel").
package net.minecraft.world.item;

import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends Item {
    private final String kind;

    public DiggerItem(String kind, Properties properties) {
        super(properties);
        this.kind = kind;
    }

    /**
     * Ignores tier and block tags, unlike Minecraft.
     */
    @Override
    public boolean m_8096_(BlockState state) { return kind.equals(state.m_60734_().tool); }
}
