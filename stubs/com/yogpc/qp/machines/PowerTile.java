// Stand-in for QuarryPlus's powered block entity: energy in internal units, 1 FE = 1_000_000_000.
package com.yogpc.qp.machines;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class PowerTile extends BlockEntity {
    public static final long ONE_FE = 1_000_000_000L;

    public enum Reason { MINI_QUARRY, BREAK_BLOCK }

    private long energy;
    private long maxEnergy;

    protected PowerTile(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public long getEnergy() { return energy; }
    public long getMaxEnergy() { return maxEnergy; }
    public void setMaxEnergy(long maxEnergy) { this.maxEnergy = maxEnergy; }
    public boolean hasEnoughEnergy() { return energy > 0; }
    public int getEnergyStored() { return (int) (energy / ONE_FE); }
    public int getMaxEnergyStored() { return (int) (maxEnergy / ONE_FE); }

    /** Returns the energy taken, at most what fits. */
    public long addEnergy(long amount, boolean simulate) {
        long accepted = Math.max(0, Math.min(amount, maxEnergy - energy));
        if (!simulate) energy += accepted;
        return accepted;
    }

    /** Spends the amount if stored, or anyway (down to zero) when forced. */
    public boolean useEnergy(long amount, Reason reason, boolean force) {
        if (!force && amount > energy) return false;
        energy = Math.max(0, energy - amount);
        return true;
    }
}
