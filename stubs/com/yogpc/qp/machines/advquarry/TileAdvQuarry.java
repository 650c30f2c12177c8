// Stand-in for QuarryPlus's advanced quarry: energy and a module inventory; its digging is not rebuilt.
package com.yogpc.qp.machines.advquarry;

import com.yogpc.qp.machines.PowerTile;
import com.yogpc.qp.machines.module.ModuleInventory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class TileAdvQuarry extends PowerTile {
    public static final BlockEntityType<TileAdvQuarry> TYPE = new BlockEntityType<>(TileAdvQuarry::tick);
    private final ModuleInventory moduleInventory = new ModuleInventory();

    public TileAdvQuarry(BlockPos pos, BlockState state) {
        super(TYPE, pos, state);
        setMaxEnergy(100_000 * ONE_FE);
    }

    /**
     * This is empty, unlike QuarryPlus, whose tick runs the advanced quarry's work.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, TileAdvQuarry quarry) {
    }

    public ModuleInventory getModuleInventory() { return moduleInventory; }
}
