// Stand-in for QuarryPlus's quarry: energy and a module inventory; its digging is not rebuilt.
package com.yogpc.qp.machines.quarry;

import com.yogpc.qp.machines.PowerTile;
import com.yogpc.qp.machines.module.ModuleInventory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class TileQuarry extends PowerTile {
    public static final BlockEntityType<TileQuarry> TYPE = new BlockEntityType<>(TileQuarry::tick);
    private final ModuleInventory moduleInventory = new ModuleInventory();

    public TileQuarry(BlockPos pos, BlockState state) {
        super(TYPE, pos, state);
        setMaxEnergy(50_000 * ONE_FE);
    }

    /**
     * Empty in this stub, so no energy is used and nothing is dug, unlike QuarryPlus's quarry
     * tick.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, TileQuarry quarry) {
    }

    public ModuleInventory getModuleInventory() { return moduleInventory; }
}
