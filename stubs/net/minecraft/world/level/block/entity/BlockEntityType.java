// Stand-in for Minecraft's block entity type: carries the static tick of its block entities.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockEntityType<T extends BlockEntity> {
    public interface Ticker<T> {
        void tick(Level level, BlockPos pos, BlockState state, T entity);
    }

    private final Ticker<T> ticker;

    public BlockEntityType(Ticker<T> ticker) { this.ticker = ticker; }

    @SuppressWarnings("unchecked")
    public void tick(Level level, BlockEntity entity) {
        ticker.tick(level, entity.m_58899_(), level.m_8055_(entity.m_58899_()), (T) entity);
    }
}
