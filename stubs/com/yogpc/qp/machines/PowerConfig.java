// Stand-in for QuarryPlus's power settings, in FE: a mini quarry's cost per block and the break cost per hardness.
package com.yogpc.qp.machines;

public record PowerConfig(long miniQuarryFE, long breakBlockFE) {
    public static final PowerConfig DEFAULT = new PowerConfig(20, 5);

    public interface Provider {
        default PowerConfig getPowerConfig() { return DEFAULT; }
    }
}
