// Stand-in for Minecraft's block entity: type, position and level.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected final BlockPos f_58858_;
    @Nullable protected Level f_58857_;

    /**
     * Drops the state, which Minecraft stores.
     */
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos;
    }

    public BlockPos m_58899_() { return f_58858_; }
    public BlockEntityType<?> m_58903_() { return type; }
    public void m_142339_(Level level) { f_58857_ = level; }

    /** setChanged: nothing is saved in this stand-in. */
    public void m_6596_() {
    }
}
