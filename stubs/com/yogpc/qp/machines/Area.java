// Stand-in for QuarryPlus's work area: the frame's corners and facing.
package com.yogpc.qp.machines;

import net.minecraft.core.Direction;

public record Area(int minX, int minY, int minZ, int maxX, int maxY, int maxZ, Direction direction) {
}
