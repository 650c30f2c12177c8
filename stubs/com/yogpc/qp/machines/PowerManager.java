// Stand-in for QuarryPlus's energy costs, in internal units; an unbreakable block counts as hardness 100.
package com.yogpc.qp.machines;

public final class PowerManager {
    public static long getMiniQuarryEnergy(PowerConfig.Provider tile) {
        return tile.getPowerConfig().miniQuarryFE() * PowerTile.ONE_FE;
    }

    public static long getBreakEnergy(float hardness, PowerConfig.Provider tile) {
        return (long) ((hardness < 0 ? 100 : hardness) * tile.getPowerConfig().breakBlockFE()) * PowerTile.ONE_FE;
    }
}
