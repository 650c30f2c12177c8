// Stand-in for Minecraft's level: block states, block entities, game time, played sounds and dropped
// items; tick() advances the time and ticks each block entity on the server.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

import org.jetbrains.annotations.Nullable;

public class Level {
    public final boolean f_46443_;
    public final List<String> sounds = new ArrayList<>();
    public final List<ItemStack> drops = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private long time;

    protected Level(boolean clientSide) { f_46443_ = clientSide; }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Block.AIR.m_49966_()); }

    /**
     * Always true, even when the state is unchanged; Minecraft returns false when nothing was set.
     */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    public boolean m_7471_(BlockPos pos, boolean moving) {
        blockEntities.remove(pos);
        return m_46597_(pos, Block.AIR.m_49966_());
    }

    @Nullable
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    public void m_151523_(BlockEntity entity) {
        entity.m_142339_(this);
        blockEntities.put(entity.m_58899_(), entity);
    }

    public long m_46467_() { return time; }

    /**
     * The player argument is ignored and the sound is only recorded; Minecraft's server sends it
     * to nearby players other than that one.
     */
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add("%s at %d,%d,%d (volume %.2f, pitch %.2f)".formatted(sound.location(), pos.x(), pos.y(), pos.z(), volume, pitch));
    }

    public LevelChunk m_46745_(BlockPos pos) { return new LevelChunk(this, pos.x() >> 4, pos.z() >> 4); }

    public void tick() {
        time++;
        if (!f_46443_) List.copyOf(blockEntities.values()).forEach(e -> e.m_58903_().tick(this, e));
    }
}
