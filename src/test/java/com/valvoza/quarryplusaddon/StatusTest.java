/*
 * Checks the mini quarry status path: the client request, the server reply, the HUD text, the
 * world outlines and the wire format of MiniQuarryStatusPacket. Tests connect a player, then send
 * requests directly or let client ticks send them. They then read what Start.renderGui and
 * Start.renderLevel draw.
 */
package com.valvoza.quarryplusaddon;

import static com.yogpc.qp.machines.PowerTile.ONE_FE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvoza.quarryplusaddon.network.MiniQuarryStatusPacket;
import com.valvoza.quarryplusaddon.network.QuarryPlusAddonNetwork;
import com.yogpc.qp.Holder;
import com.yogpc.qp.machines.Area;
import com.yogpc.qp.machines.mini_quarry.MiniQuarryTile;

import host.Start;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Each test uses its own positions: the client's status cache outlives a test. */
class StatusTest {
    /**
     * JUnit makes one instance per test by default, so each test starts with a new level.
     */
    final ServerLevel level = new ServerLevel();

    @BeforeAll
    static void load() { Start.load(); }

    MiniQuarryTile mini(BlockPos pos) { return Start.place(level, pos, Holder.BLOCK_MINI_QUARRY, MiniQuarryTile::new); }

    /**
     * The inside of this area is one column at x+2, z+1, two blocks high at y+1 and y; for
     * (2000,1,0) the first target is 2002,2,1.
     */
    static Area areaBeside(BlockPos pos) { return new Area(pos.x() + 1, pos.y(), pos.z(), pos.x() + 3, pos.y() + 1, pos.z() + 2, Direction.NORTH); }

    static List<String> hudAt(BlockPos pos) {
        // Aims the crosshair at pos, so the HUD shows that machine's cached status, if there is
        // one.
        Minecraft.m_91087_().f_91077_ = new BlockHitResult(pos);
        return Start.renderGui();
    }

    @Test
    void requestIsAnsweredWithin64BlocksForMiniQuarriesOnly() {
        BlockPos pos = new BlockPos(1000, 1, 0);
        mini(pos);
        ServerPlayer player = Start.connect(level, 1000.5, 1, 100, pos);
        QuarryPlusAddonNetwork.sendRequest(pos);
        // The player is 100 blocks away on z, beyond 64, so no reply arrives and nothing is drawn.
        assertEquals(List.of(), hudAt(pos));
        player.m_6034_(1000.5, 1, 60);
        QuarryPlusAddonNetwork.sendRequest(pos);
        // At 60 blocks the reply comes, and the HUD gets its three lines.
        assertEquals(3, hudAt(pos).size());

        BlockPos noTile = new BlockPos(1001, 1, 1);
        level.m_46597_(noTile, Holder.BLOCK_MINI_QUARRY.m_49966_());
        QuarryPlusAddonNetwork.sendRequest(noTile);
        // A mini quarry block with no block entity gets no reply.
        assertEquals(List.of(), hudAt(noTile));

    }

    @Test
    void clientAsksEveryTenTicksAndDrawsAtTheCrosshair() {
        BlockPos pos = new BlockPos(2000, 1, 0);
        mini(pos).setArea(areaBeside(pos));
        Start.connect(level, 2000.5, 1, -5, pos);
        // Ten client ticks are enough for the periodic request to go out and be answered.
        for (int i = 0; i < 10; i++) Start.tick(level);
        // The lines step down 10 pixels: machine and energy, then tool status, then the first
        // target, 2002,2,1.
        assertEquals(List.of("439,252 #FFFFFF AQUA: MiniQuarry 0/10000 FE", "439,262 #FFFFFF YELLOW: Tools: no digger item installed",
                "439,272 #FFFFFF GRAY: Target: 2002,2,1"), Start.renderGui());

        Minecraft.m_91087_().f_91066_.f_92062_ = true;
        // With the option f_92062_ set, nothing is drawn.
        assertEquals(List.of(), Start.renderGui());
        Minecraft.m_91087_().f_91066_.f_92062_ = false;
        level.m_7471_(pos, false);
        // Once the block is gone the HUD draws nothing, even without another tick.
        assertEquals(List.of(), Start.renderGui());
    }

    @Test
    void outlinesShowTheAreaAndTheBlockMissingATool() {
        BlockPos pos = new BlockPos(0, 50, 0);
        MiniQuarryTile tile = mini(pos);
        BlockPos stone = new BlockPos(2, 51, 1);
        level.m_46597_(stone, Start.STONE.m_49966_());
        Start.put(tile.getInventory(), new ItemStack(Start.SHOVEL, 1));
        tile.addEnergy(1_000 * ONE_FE, false);
        Start.connect(level, 0, 0, 0, pos);
        // The inside of this area is x 2 to 3, z 1, y 51 down to 50, and the stone at (2,51,1)
        // lies in it.
        tile.setArea(new Area(1, 50, 0, 4, 51, 2, Direction.NORTH));
        // Forty server ticks let the quarry reach the stone and find that the shovel does not fit
        // it.
        for (int i = 0; i < 40; i++) level.tick();

        List<String> drawn = Start.renderLevel();
        assertEquals(2, drawn.size());
        // The area's inside is one blue box, x 2..4, y 50..52, z 1..2, in world coordinates, since
        // the player stands at the origin.
        assertEquals(new AABB(2, 50, 1, 4, 52, 2) + " rgba(0.2, 0.7, 1.0, 1.0)", drawn.get(0));
        // The stone's block, grown by 0.02 on every side, is drawn in red.
        assertEquals(new AABB(2, 51, 1, 3, 52, 2).m_82400_(0.02) + " rgba(1.0, 0.2, 0.2, 1.0)", drawn.get(1));
    }

    @Test
    void pruningDropsGoneMachinesAndEntriesBothStaleAndFar() {
        BlockPos gone = new BlockPos(4000, 1, 0), staleFar = new BlockPos(4300, 1, 0);
        // The gone machine is removed; staleFar is cached only while the player stands near it and
        // then ages; staleNear also ages, but the player returns beside it; freshFar is cached
        // late.
        BlockPos staleNear = new BlockPos(4010, 1, 0), freshFar = new BlockPos(4300, 1, 10);
        ServerPlayer player = Start.connect(level, 4000, 1, 0, gone);
        Minecraft.m_91087_().f_91077_ = null;
        mini(gone).setArea(areaBeside(gone));
        mini(staleNear).setArea(areaBeside(staleNear));
        player.m_6034_(4300, 1, 0);
        mini(staleFar).setArea(areaBeside(staleFar));
        // Almost 12,000 ticks age the early entries before freshFar appears.
        for (int i = 0; i < 11_990; i++) Start.tick(level);
        mini(freshFar).setArea(areaBeside(freshFar));
        level.m_7471_(gone, false);
        player.m_6034_(4000, 1, 0);
        for (int i = 0; i < 60; i++) Start.tick(level);

        // The block comes back without a block entity after pruning, so a box for it could only
        // come from an entry that was kept.
        level.m_46597_(gone, Holder.BLOCK_MINI_QUARRY.m_49966_());
        List<String> drawn = Start.renderLevel();
        assertEquals(2, drawn.size(), drawn.toString());
        // Boxes are drawn relative to the player at (4000,1,0), so staleNear's inside at x=4012
        // becomes x=12, and y 1..3 becomes 0..2.
        assertTrue(drawn.stream().anyMatch(d -> d.startsWith(new AABB(12, 0, 1, 13, 2, 2).toString())), drawn.toString());
        // freshFar's inside at x=4302, z=11 becomes 302, 11.
        assertTrue(drawn.stream().anyMatch(d -> d.startsWith(new AABB(302, 0, 11, 303, 2, 12).toString())), drawn.toString());
    }

    @Test
    void statusPacketSurvivesTheWireWithFieldsNullOrSet() {
        // One packet has every optional field null and a zero count; the other has all of them
        // set.
        for (MiniQuarryStatusPacket packet : List.of(
                new MiniQuarryStatusPacket(new BlockPos(1, 2, 3), null, 5, 10, null, null, null, 0),
                new MiniQuarryStatusPacket(new BlockPos(-1, 64, 7), new Area(0, 1, 2, 5, 6, 7, Direction.EAST), 5, 10,
                        new BlockPos(1, 6, 3), new BlockPos(2, 5, 3), new ResourceLocation("minecraft", "stone"), 2))) {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            MiniQuarryStatusPacket.encode(packet, buf);
            // Decoding what was encoded must give an equal packet.
            assertEquals(packet, MiniQuarryStatusPacket.decode(buf));
        }
    }
}
