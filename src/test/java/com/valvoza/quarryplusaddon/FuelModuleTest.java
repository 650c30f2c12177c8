/*
 * Checks the consuming fuel module after the mod is loaded once for the class. It covers the
 * registry id, the listeners the mod constructor adds, the creative tab, the tooltip, the module
 * id and the refuel rule. Refuelling is driven by level ticks for both quarry kinds, and by
 * ConsumingFuelHandler.consumeOneIfNeeded directly. ConsumingFuelHandler.count reads how many
 * modules remain. Each module stands for 10,000 FE, and energy is read both in whole FE and in
 * internal units, where one FE is ONE_FE.
 */
package com.valvoza.quarryplusaddon;

import static com.yogpc.qp.machines.PowerTile.ONE_FE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yogpc.qp.Holder;
import com.yogpc.qp.machines.PowerTile;
import com.yogpc.qp.machines.advquarry.TileAdvQuarry;
import com.yogpc.qp.machines.mini_quarry.MiniQuarryInventory;
import com.yogpc.qp.machines.module.QuarryModuleProvider;
import com.yogpc.qp.machines.quarry.TileQuarry;

import host.Start;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Loading the mod and the consuming fuel module. */
class FuelModuleTest {
    static final BlockPos POS = new BlockPos(0, 1, 0);
    static final ResourceLocation ID = new ResourceLocation("quarryplusaddon", "fuel_module_consuming");
    static Item module;

    @BeforeAll
    static void load() {
        Start.load();
        // Loading runs once per class, so module is read from the registry object only after the
        // load, and every test shares it.
        module = QuarryPlusAddon.FUEL_MODULE_CONSUMING.get();
    }

    static ItemStack fuel(int count) { return new ItemStack(module, count); }

    @Test
    void registersItemQueuesNetworkAndSkipsClientHandlersOnServer() {
        assertEquals(ID, ForgeRegistries.ITEMS.getKey(module));
        // This is counted before the constructor runs, so the later check proves that no listener
        // is added to the game bus when the side is a dedicated server.
        int listeners = MinecraftForge.EVENT_BUS.listenerCount();
        IEventBus bus = new IEventBus();
        // The constructor picks up this fresh bus, which lets the test post the setup event to the
        // addon's listeners alone.
        FMLJavaModLoadingContext.modBus = bus;
        DistExecutor.dist = Dist.DEDICATED_SERVER;
        try {
            new QuarryPlusAddon();
        } finally {
            // The side is global and the other tests run as the client, so it is restored in
            // finally even if the constructor throws.
            DistExecutor.dist = Dist.CLIENT;
        }
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        bus.post(setup);
        // Posting common setup must queue exactly one task.
        assertEquals(1, setup.work.size());
        assertEquals(listeners, MinecraftForge.EVENT_BUS.listenerCount());
    }

    @Test
    void moduleIsListedUnderQuarryPlusTabOnly() {
        assertEquals(List.of(module), Start.tab(Start.QUARRYPLUS_TAB));
        // The item appears in the QuarryPlus tab, and this vanilla tab stays empty of it.
        assertEquals(List.of(), Start.tab(new ResourceLocation("minecraft", "tools_and_utilities")));
    }

    @Test
    void tooltipHasThreeTranslatedLines() {
        List<Component> tooltip = new ArrayList<>();
        // A null level is passed, yet every line must come back translated, so none may still
        // start with the key prefix "item.".
        module.m_7373_(fuel(1), null, tooltip, TooltipFlag.NORMAL);
        assertEquals(3, tooltip.size());
        tooltip.forEach(line -> assertFalse(line.getString().startsWith("item.")));
        assertEquals("Each use consumes one module for 10,000 FE.", tooltip.get(1).getString());
    }

    @Test
    void itemIsAQuarryModuleWithItsId() {
        assertEquals(ID, ((QuarryModuleProvider.Item) module).getModule(fuel(1)).moduleId());
    }

    @Test
    void quarriesRefuelAtTheHeadOfEachServerTick() {
        ServerLevel level = new ServerLevel();
        TileQuarry quarry = Start.place(level, POS, Holder.BLOCK_QUARRY, TileQuarry::new);
        TileAdvQuarry advQuarry = Start.place(level, new BlockPos(5, 1, 0), Holder.BLOCK_ADV_QUARRY, TileAdvQuarry::new);
        Start.put(quarry.getModuleInventory(), fuel(3));
        Start.put(advQuarry.getModuleInventory(), fuel(3));
        // Each server tick takes one module: two ticks leave 1 of 3 and give 2 × 10,000 = 20,000
        // FE, far under the advanced quarry's 100,000 FE cap.
        level.tick();
        level.tick();
        assertEquals(20_000, quarry.getEnergyStored());
        assertEquals(1, ConsumingFuelHandler.count(quarry.getModuleInventory()));
        assertEquals(20_000, advQuarry.getEnergyStored());
        assertEquals(1, ConsumingFuelHandler.count(advQuarry.getModuleInventory()));

        Minecraft.ClientLevel client = new Minecraft.ClientLevel(level);
        // Ticking the same machines with a client level must not consume, so both counts stay at
        // 1.
        TileQuarry.tick(client, POS, Holder.BLOCK_QUARRY.m_49966_(), quarry);
        TileAdvQuarry.tick(client, POS, Holder.BLOCK_ADV_QUARRY.m_49966_(), advQuarry);
        assertEquals(1, ConsumingFuelHandler.count(quarry.getModuleInventory()));
        assertEquals(1, ConsumingFuelHandler.count(advQuarry.getModuleInventory()));
    }

    @Test
    void refuelsOnlyBelowHalfOfARealCapacity() {
        TileQuarry quarry = new TileQuarry(POS, Holder.BLOCK_QUARRY.m_49966_());
        SimpleContainer inventory = new SimpleContainer(2);
        // The fuel sits in slot 1 of 2, so the handler has to look past an empty first slot.
        inventory.m_6836_(1, fuel(3));
        quarry.addEnergy(25_000 * ONE_FE, false);
        // At exactly 25,000 FE nothing is consumed, and all 3 modules stay.
        assertFalse(ConsumingFuelHandler.consumeOneIfNeeded(quarry, inventory));
        assertEquals(3, ConsumingFuelHandler.count(inventory));

        // One internal unit under 25,000 FE tips it: the handler returns true and adds 10,000 FE,
        // which gives 35,000 FE minus that unit.
        quarry.useEnergy(1, PowerTile.Reason.BREAK_BLOCK, false);
        assertTrue(ConsumingFuelHandler.consumeOneIfNeeded(quarry, inventory));
        assertEquals(35_000 * ONE_FE - 1, quarry.getEnergy());
        assertEquals(2, ConsumingFuelHandler.count(inventory));

        // With zero capacity the handler refuses, even though energy is stored, and the stack
        // keeps 2.
        quarry.setMaxEnergy(0);
        assertFalse(ConsumingFuelHandler.consumeOneIfNeeded(quarry, inventory));
        assertEquals(2, ConsumingFuelHandler.count(inventory));
    }

    @Test
    void countSumsFuelModulesOnly() {
        SimpleContainer inventory = new SimpleContainer(4);
        inventory.m_6836_(0, fuel(3));
        inventory.m_6836_(1, new ItemStack(Start.STONE_ITEM, 7));
        inventory.m_6836_(3, fuel(2));
        // 3 + 2 = 5; the 7 stone in slot 1 and the empty slot 2 add nothing.
        assertEquals(5, ConsumingFuelHandler.count(inventory));
    }

    @Test
    void miniQuarryInventoryTakesFuelModuleAndKeepsItsRuleForOthers() {
        MiniQuarryInventory inventory = new MiniQuarryInventory();
        // The fuel module is taken, although the inventory's own check admits only digger and
        // energy module items.
        assertTrue(inventory.m_7013_(0, fuel(1)));
        assertTrue(inventory.m_7013_(0, new ItemStack(Start.PICKAXE, 1)));
        assertTrue(inventory.m_7013_(0, new ItemStack(Start.ENERGY_MODULE, 1)));
        // Stone is still refused, as the inventory's own check does.
        assertFalse(inventory.m_7013_(0, new ItemStack(Start.STONE_ITEM, 1)));
    }
}
