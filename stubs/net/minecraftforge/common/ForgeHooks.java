// Stand-in for Forge's hooks: the drop-tool check.
package net.minecraftforge.common;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public final class ForgeHooks {
    /** True when the block needs no tool for its drops, or the player's main-hand item is correct for it. */
    public static boolean isCorrectToolForDrops(BlockState state, Player player) {
        return !state.m_60834_() || player.m_21205_().m_41735_(state);
    }
}
