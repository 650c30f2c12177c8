// Stand-in for QuarryPlus's holder of its blocks.
package com.yogpc.qp;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;

public final class Holder {
    public static final Block BLOCK_MINI_QUARRY = new Block(1.5F, "pickaxe", false, SoundType.METAL, null);
    public static final Block BLOCK_QUARRY = new Block(1.5F, "pickaxe", false, SoundType.METAL, null);
    public static final Block BLOCK_ADV_QUARRY = new Block(1.5F, "pickaxe", false, SoundType.METAL, null);
}
