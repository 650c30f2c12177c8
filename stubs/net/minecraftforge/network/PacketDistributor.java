// Stand-in for Forge's packet distributor: picks the server players a message goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.chunk.LevelChunk;

public final class PacketDistributor<T> {
    /** How many chunks away a player still tracks a chunk. */
    private static final int VIEW_DISTANCE = 10;
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    /**
     * Fixed at 10 chunks from the player's position here; Forge asks the server's chunk map which
     * players track the chunk, following the configured view distance.
     */
    public static final PacketDistributor<LevelChunk> TRACKING_CHUNK = new PacketDistributor<>(chunk ->
            ((ServerLevel) chunk.level()).m_6907_().stream().filter(p -> Math.abs(chunk.x() - chunkOf(p.m_20182_().f_82479_)) <= VIEW_DISTANCE
                    && Math.abs(chunk.z() - chunkOf(p.m_20182_().f_82481_)) <= VIEW_DISTANCE).toList());

    private final Function<T, List<ServerPlayer>> players;

    private PacketDistributor(Function<T, List<ServerPlayer>> players) { this.players = players; }

    private static int chunkOf(double coordinate) { return (int) Math.floor(coordinate) >> 4; }

    public PacketTarget with(Supplier<T> target) { return new PacketTarget(players.apply(target.get())); }

    public record PacketTarget(List<ServerPlayer> players) {
    }
}
