// Stand-in for Minecraft's block state: the one state of a block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;

public record BlockState(Block block) {
    public Block m_60734_() { return block; }
    public boolean m_60713_(Block other) { return block == other; }
    public float m_60800_(Level level, BlockPos pos) { return block.destroySpeed; }
    public SoundType m_60827_() { return block.sound; }
    public boolean m_60834_() { return block.requiresTool; }
    public boolean m_60795_() { return block == Block.AIR; }
}
