// Stand-in for Forge's block events.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    private final Level level;

    public BlockEvent(Level level) { this.level = level; }

    public Level getLevel() { return level; }

    public static class BreakEvent extends BlockEvent {
        /**
         * Drops pos, state and player; Forge's event keeps all three.
         */
        public BreakEvent(Level level, BlockPos pos, BlockState state, Player player) { super(level); }
    }
}
