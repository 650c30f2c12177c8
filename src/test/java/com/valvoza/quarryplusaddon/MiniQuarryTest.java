/*
 * Drives the mini quarry through server ticks and checks what its work loop does to a single
 * column of blocks. Each test builds the machine with mini, adds items with tool, advances with
 * ticks and reads the column with at. The target, the missing-tool accessors and the last debug
 * line expose the loop's state. The timings show the break interval shrinking with efficiency, and
 * the energy readings show break costs and refuelling from modules.
 */
package com.valvoza.quarryplusaddon;

import static com.yogpc.qp.machines.PowerTile.ONE_FE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yogpc.qp.Holder;
import com.yogpc.qp.machines.Area;
import com.yogpc.qp.machines.EnchantmentLevel;
import com.yogpc.qp.machines.mini_quarry.MiniQuarryTile;

import host.Start;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MiniQuarryTest {
    /**
     * JUnit makes one instance per test by default, so each test gets a new level, and blocks,
     * drops and sounds never carry over.
     */
    final ServerLevel level = new ServerLevel();

    @BeforeAll
    static void load() { Start.load(); }

    /** A mini quarry whose area's inside is the one column x=1, z=1, with the blocks from the top (y=n) down. */
    MiniQuarryTile mini(int efficiency, long energyFe, Block... column) {
        MiniQuarryTile tile = Start.place(level, new BlockPos(0, 1, -1), Holder.BLOCK_MINI_QUARRY, MiniQuarryTile::new);
        // The area runs from (0,1,0) to (2,n,2), and its inside shrinks by one on x and z, which
        // leaves only x=1, z=1. With four blocks, column[0] lands at y=4 and column[3] at y=1.
        for (int i = 0; i < column.length; i++) level.m_46597_(new BlockPos(1, column.length - i, 1), column[i].m_49966_());
        tile.setEnchantments(List.of(new EnchantmentLevel(EnchantmentLevel.EFFICIENCY, efficiency)));
        // Energy is given in whole FE and scaled by ONE_FE to internal units.
        tile.addEnergy(energyFe * ONE_FE, false);
        tile.setArea(new Area(0, 1, 0, 2, column.length, 2, Direction.NORTH));
        return tile;
    }

    ItemStack tool(MiniQuarryTile tile, Item item) {
        ItemStack stack = new ItemStack(item, 1);
        // The test fails at once if the inventory refuses the item.
        assertTrue(Start.put(tile.getInventory(), stack));
        return stack;
    }

    void ticks(int n) {
        for (int i = 0; i < n; i++) level.tick();
    }

    Block at(int y) { return level.m_8055_(new BlockPos(1, y, 1)).m_60734_(); }

    /**
     * The tile is cast to the addon's access interface to read its current target, which the tests
     * expect to be null once work has ended.
     */
    static BlockPos target(MiniQuarryTile tile) { return ((QuarryPlusAddonAccess) tile).quarryplusaddon$getCurrentTargetForClient(); }

    static String toolLine(MiniQuarryTile tile) {
        List<?> logs = tile.getDebugLogs();
        // Only the last debug line is read, since that is where the tool status goes.
        return logs.get(logs.size() - 1).toString();
    }

    @Test
    void breaksOneBlockPerIntervalWithFuelDropsWearSoundAndEnergyThenFinishes() {
        // A fresh tile, whose enchantments the constructor leaves null, must save without
        // throwing.
        new MiniQuarryTile(new BlockPos(0, 0, 0), Holder.BLOCK_MINI_QUARRY.m_49966_()).saveNbtData(new CompoundTag());
        MiniQuarryTile tile = mini(0, 0, Start.STONE, Start.DIRT, Start.BEDROCK, Start.GLASS);
        // Glass at y=1 is denied, so it must stay.
        tile.denyList.add(Start.GLASS);
        ItemStack pickaxe = tool(tile, Start.PICKAXE);
        tool(tile, QuarryPlusAddon.FUEL_MODULE_CONSUMING.get());
        ticks(39);
        assertEquals(Start.STONE, at(4));
        // At efficiency 0 the stone is still there after 39 ticks, yet the fuel module has already
        // filled the empty 10,000 FE store.
        assertEquals(10_000, tile.getEnergyStored());
        ticks(1);
        // The stone breaks on the 40th tick, so the interval is 40 ticks.
        assertEquals(Block.AIR, at(4));
        assertEquals(1, pickaxe.m_41773_());
        ticks(40);
        assertEquals(Block.AIR, at(3));
        assertEquals(5, pickaxe.m_41773_());
        // Dirt goes 40 ticks later, leaving 9,960 FE.
        assertEquals(9_960, tile.getEnergyStored());
        ticks(40);
        assertEquals(Block.AIR, at(2));
        // Bedrock is unbreakable and is costed as hardness 100: 20 FE of work plus 100 × 5 FE to
        // break is 520, and 9,960 − 520 = 9,440.
        assertEquals(9_440, tile.getEnergyStored());
        ticks(40);
        assertEquals(Start.GLASS, at(1));
        // Bedrock is broken but drops nothing, and glass is skipped, so only stone and dirt drop;
        // the three sounds match the three breaks.
        assertEquals("[1 minecraft:stone, 1 minecraft:dirt]", level.drops.toString());
        assertEquals(3, level.sounds.size());
        assertNull(target(tile));
    }

    @Test
    void efficiencyThreeWorksEveryTenTicksAndAnEnergyModuleFeedsIt() {
        MiniQuarryTile tile = mini(3, 0, Start.DIRT);
        tool(tile, Start.SHOVEL);
        tool(tile, Start.ENERGY_MODULE);
        ticks(9);
        // Efficiency 3 cuts the interval to 10 ticks, and although it starts at 0 FE, the energy
        // module supplies what the work spends.
        assertEquals(Start.DIRT, at(1));
        ticks(1);
        assertEquals(Block.AIR, at(1));
        assertEquals(980, tile.getEnergyStored());
    }

    @Test
    void missingToolKeepsTargetAndClearsWhenBlockGoesOrToolArrives() {
        // At efficiency 5, two ticks are enough for a work step.
        MiniQuarryTile tile = mini(5, 1_000, Start.STONE);
        QuarryPlusAddonAccess access = (QuarryPlusAddonAccess) tile;
        BlockPos stone = new BlockPos(1, 1, 1);
        tool(tile, Start.SHOVEL);
        ticks(2);
        assertEquals(stone, access.quarryplusaddon$getMissingToolPos());
        assertEquals(new ResourceLocation("minecraft", "stone"), access.quarryplusaddon$getMissingToolBlockId());
        // The shovel does not fit stone, so the position and block id are recorded, and the target
        // stays on that block instead of moving on.
        assertEquals(stone, target(tile));

        level.m_7471_(stone, false);
        // Removing the block clears the record at once, without a tick.
        assertNull(access.quarryplusaddon$getMissingToolPos());
        level.m_46597_(stone, Start.STONE.m_49966_());
        ticks(2);
        assertEquals(stone, access.quarryplusaddon$getMissingToolPos());

        ItemStack pickaxe = tool(tile, Start.PICKAXE);
        // Adding a fitting tool also clears it at once; the next step breaks the stone and wears
        // the pickaxe by 1.
        assertNull(access.quarryplusaddon$getMissingToolPos());
        ticks(2);
        assertEquals(Block.AIR, at(1));
        assertEquals(1, pickaxe.m_41773_());
    }

    @Test
    void debugLogsEndWithToolStatus() {
        MiniQuarryTile tile = mini(5, 1_000, Start.STONE);
        // The tool status moves from no tool, to a tool present, to a named block the tools can't
        // mine.
        assertEquals("Tools: no digger item installed", toolLine(tile));
        tool(tile, Start.SHOVEL);
        assertEquals("Tools: OK / 1 installed", toolLine(tile));
        ticks(2);
        assertEquals("Tools: missing for minecraft:stone at 1,1,1", toolLine(tile));
    }

    @Test
    void cancelledBreakEventLeavesTheBlockAndMovesOn() {
        // The listener stays on the global bus after this test, so it cancels only events from
        // this test's level.
        MinecraftForge.EVENT_BUS.addListener(BlockEvent.BreakEvent.class, e -> e.setCanceled(e.getLevel() == level));
        MiniQuarryTile tile = mini(5, 1_000, Start.STONE);
        ItemStack pickaxe = tool(tile, Start.PICKAXE);
        ticks(2);
        assertEquals(Start.STONE, at(1));
        assertEquals(0, pickaxe.m_41773_());
        assertTrue(level.drops.isEmpty());
        // The block and the pickaxe are left untouched, and the single target is given up, so no
        // target remains.
        assertNull(target(tile));
    }

    @Test
    void withoutEnoughEnergyNothingIsBroken() {
        // 10 FE is less than the 20 FE of work a block costs, so nothing breaks, no energy is
        // spent and the target stays.
        MiniQuarryTile low = mini(5, 10, Start.STONE);
        tool(low, Start.PICKAXE);
        ticks(2);
        assertEquals(Start.STONE, at(1));
        assertEquals(10, low.getEnergyStored());
        assertEquals(new BlockPos(1, 1, 1), target(low));
    }
}
