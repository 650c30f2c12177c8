// Stand-in for QuarryPlus's mini quarry targets: the area's inside (XZ shrunk by one), top layer first.
package com.yogpc.qp.machines.mini_quarry;

import com.yogpc.qp.machines.Area;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;

import org.jetbrains.annotations.Nullable;

final class MiniTarget implements Iterator<BlockPos> {
    private final Iterator<BlockPos> positions;
    /** The next target; set back by setCurrent so that the same block comes again. */
    @Nullable private BlockPos current;

    MiniTarget(Area area) {
        List<BlockPos> list = new ArrayList<>();
        for (int y = area.maxY(); y >= area.minY(); y--)
            for (int x = area.minX() + 1; x < area.maxX(); x++)
                for (int z = area.minZ() + 1; z < area.maxZ(); z++) list.add(new BlockPos(x, y, z));
        positions = list.iterator();
    }

    @Override
    public boolean hasNext() { return current != null || positions.hasNext(); }

    @Override
    public BlockPos next() {
        BlockPos next = current != null ? current : positions.next();
        current = null;
        return next;
    }

    @Nullable
    BlockPos peek() {
        if (current == null && positions.hasNext()) current = positions.next();
        return current;
    }

    void setCurrent(BlockPos pos) { current = pos; }
}
