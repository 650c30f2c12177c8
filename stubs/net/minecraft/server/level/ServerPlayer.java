// Stand-in for Minecraft's server player: a player in a server level.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final ServerLevel level;

    public ServerPlayer(ServerLevel level) { this.level = level; }

    public ServerLevel m_284548_() { return level; }
}
