// Stand-in for Minecraft's chunk: a level and chunk coordinates.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

public record LevelChunk(Level level, int x, int z) {
}
