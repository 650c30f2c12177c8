// Stand-in for the host (Minecraft + Forge + QuarryPlus) and the start example: loads the mod as Forge
// does, builds a small server level with a mini quarry, a quarry and an advanced quarry, ticks it, plays
// the client looking at the mini quarry and prints what comes back.
package host;

import com.mojang.blaze3d.vertex.PoseStack;
import com.valvoza.quarryplusaddon.ConsumingFuelHandler;
import com.valvoza.quarryplusaddon.QuarryPlusAddon;
import com.yogpc.qp.Holder;
import com.yogpc.qp.machines.Area;
import com.yogpc.qp.machines.EnchantmentLevel;
import com.yogpc.qp.machines.advquarry.TileAdvQuarry;
import com.yogpc.qp.machines.mini_quarry.MiniQuarryTile;
import com.yogpc.qp.machines.module.EnergyModuleItem;
import com.yogpc.qp.machines.module.QuarryModuleProvider;
import com.yogpc.qp.machines.quarry.TileQuarry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class Start {
    public static final Item STONE_ITEM = new Item(new Item.Properties());
    public static final Item DIRT_ITEM = new Item(new Item.Properties());
    public static final Item PICKAXE = new DiggerItem("pickaxe", new Item.Properties().m_41503_(59));
    public static final Item SHOVEL = new DiggerItem("shovel", new Item.Properties().m_41503_(59));
    public static final Item ENERGY_MODULE = new EnergyModuleItem(100);
    public static final Block STONE = new Block(1.5F, "pickaxe", true, SoundType.STONE, STONE_ITEM);
    public static final Block DIRT = new Block(0.5F, "shovel", false, SoundType.GRAVEL, DIRT_ITEM);
    public static final Block BEDROCK = new Block(-1F, null, false, SoundType.STONE, null);
    public static final Block GLASS = new Block(0.3F, null, false, SoundType.GLASS, null);
    public static final ResourceLocation QUARRYPLUS_TAB = new ResourceLocation("quarryplus:tab");
    private static IEventBus modBus;

    /** Loads the mod once, as Forge does on the client: registration, then common setup and its queued work. */
    public static synchronized void load() {
        if (modBus != null) return;
        String[] items = {"minecraft:stone", "minecraft:dirt", "minecraft:wooden_pickaxe", "minecraft:wooden_shovel", "quarryplus:energy_module"};
        List<Item> itemList = List.of(STONE_ITEM, DIRT_ITEM, PICKAXE, SHOVEL, ENERGY_MODULE);
        // Only the vanilla entries the example needs are registered, where Minecraft fills its
        // registries with all of its own items and blocks.
        for (int i = 0; i < items.length; i++) ForgeRegistries.ITEMS.register(new ResourceLocation(items[i]), itemList.get(i));
        String[] blocks = {"minecraft:stone", "minecraft:dirt", "minecraft:bedrock", "minecraft:glass", "quarryplus:mini_quarry", "quarryplus:quarry", "quarryplus:adv_quarry"};
        List<Block> blockList = List.of(STONE, DIRT, BEDROCK, GLASS, Holder.BLOCK_MINI_QUARRY, Holder.BLOCK_QUARRY, Holder.BLOCK_ADV_QUARRY);
        for (int i = 0; i < blocks.length; i++) ForgeRegistries.BLOCKS.register(new ResourceLocation(blocks[i]), blockList.get(i));
        Component.loadLanguage(QuarryPlusAddon.MODID);
        DistExecutor.dist = Dist.CLIENT;
        modBus = new IEventBus();
        FMLJavaModLoadingContext.modBus = modBus;
        new QuarryPlusAddon();
        modBus.post(new RegisterEvent());
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.work.forEach(Runnable::run);
    }

    /** The items the loaded mods list under a creative tab. */
    public static List<Item> tab(ResourceLocation tab) {
        BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(new ResourceKey(tab));
        modBus.post(event);
        return event.entries;
    }

    public static <T extends BlockEntity> T place(ServerLevel level, BlockPos pos, Block block, BiFunction<BlockPos, BlockState, T> factory) {
        level.m_46597_(pos, block.m_49966_());
        T entity = factory.apply(pos, block.m_49966_());
        level.m_151523_(entity);
        return entity;
    }

    /** Puts a stack into the first empty slot that takes it, as a hopper would. */
    public static boolean put(Container container, ItemStack stack) {
        for (int i = 0; i < container.m_6643_(); i++) {
            if (container.m_8020_(i).m_41619_() && container.m_7013_(i, stack)) {
                container.m_6836_(i, stack);
                return true;
            }
        }
        return false;
    }

    /** Joins the client's player to the level at the given place, looking at a block. */
    public static ServerPlayer connect(ServerLevel level, double x, double y, double z, BlockPos lookingAt) {
        ServerPlayer player = new ServerPlayer(level);
        player.m_6034_(x, y, z);
        // The player is only added to the list, so no PlayerLoggedInEvent is posted, unlike a
        // player joining a Forge server.
        level.m_6907_().add(player);
        NetworkRegistry.connection = player;
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new Minecraft.ClientLevel(level);
        mc.f_91074_ = player;
        // The crosshair target stays fixed on this block whatever the player's position, where
        // Minecraft works it out from the camera each frame.
        mc.f_91077_ = new BlockHitResult(lookingAt);
        return player;
    }

    /** One game tick: the server level, then the client's tick event. */
    public static void tick(ServerLevel level) {
        level.tick();
        // Only the END phase is posted, whereas Forge posts a client tick event for both START and
        // END on each client tick.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public static List<String> renderGui() {
        GuiGraphics graphics = new GuiGraphics();
        // Only the Post event is posted, where Forge posts RenderGuiEvent.Pre before the GUI and
        // Post after it.
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        return graphics.drawn;
    }

    public static List<String> renderLevel() {
        Minecraft mc = Minecraft.m_91087_();
        // One stage is posted per call, where Forge posts RenderLevelStageEvent for several stages
        // in each rendered frame.
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS,
                new PoseStack(), new Minecraft.Camera(mc.f_91074_.m_20182_())));
        List<String> drawn = new ArrayList<>(mc.m_91269_().m_110104_().drawn);
        mc.m_91269_().m_110104_().drawn.clear();
        return drawn;
    }

    public static void main(String[] args) {
        load();
        Item module = QuarryPlusAddon.FUEL_MODULE_CONSUMING.get();
        ItemStack one = new ItemStack(module, 1);
        System.out.println("Registered item: " + ForgeRegistries.ITEMS.getKey(module));
        for (String tab : List.of("quarryplus:tab", "minecraft:tools_and_utilities")) System.out.println("Tab " + tab + ": " + tab(new ResourceLocation(tab)));
        List<Component> tooltip = new ArrayList<>();
        module.m_7373_(one, null, tooltip, TooltipFlag.NORMAL);
        tooltip.forEach(line -> System.out.println("Tooltip: " + line.getString()));
        System.out.println("Module id: " + ((QuarryModuleProvider.Item) module).getModule(one).moduleId());

        ServerLevel level = new ServerLevel();
        TileQuarry quarry = place(level, new BlockPos(40, 1, 0), Holder.BLOCK_QUARRY, TileQuarry::new);
        TileAdvQuarry advQuarry = place(level, new BlockPos(50, 1, 0), Holder.BLOCK_ADV_QUARRY, TileAdvQuarry::new);
        put(quarry.getModuleInventory(), new ItemStack(module, 5));
        put(advQuarry.getModuleInventory(), new ItemStack(module, 5));
        for (int tick = 0; tick <= 5; tick++) {
            // Only the server level ticks in this loop, so no client tick event is posted, unlike
            // tick().
            if (tick > 0) level.tick();
            System.out.printf("Tick %d: quarry %d/%d FE, %d fuel modules; advanced quarry %d/%d FE, %d fuel modules%n", tick,
                    quarry.getEnergyStored(), quarry.getMaxEnergyStored(), ConsumingFuelHandler.count(quarry.getModuleInventory()),
                    advQuarry.getEnergyStored(), advQuarry.getMaxEnergyStored(), ConsumingFuelHandler.count(advQuarry.getModuleInventory()));
        }

        BlockPos miniPos = new BlockPos(0, 1, -1);
        MiniQuarryTile mini = place(level, miniPos, Holder.BLOCK_MINI_QUARRY, MiniQuarryTile::new);
        Block[] blocks = {STONE, DIRT, BEDROCK, GLASS};
        for (int i = 0; i < 4; i++) level.m_46597_(new BlockPos(1, 2 - i / 2, 1 + i % 2), blocks[i].m_49966_());
        mini.denyList.add(GLASS);
        mini.setEnchantments(List.of(new EnchantmentLevel(EnchantmentLevel.EFFICIENCY, 3)));
        ItemStack shovel = new ItemStack(SHOVEL, 1), pickaxe = new ItemStack(PICKAXE, 1);
        System.out.println("Mini quarry takes a shovel: " + put(mini.getInventory(), shovel) + ", fuel modules: "
                + put(mini.getInventory(), new ItemStack(module, 2)) + ", stone: " + put(mini.getInventory(), new ItemStack(STONE_ITEM, 1)));
        connect(level, 0.5, 3, -4.5, miniPos);
        mini.setArea(new Area(0, 1, 0, 2, 2, 3, Direction.NORTH));
        System.out.println("Mini quarry at 0,1,-1 with efficiency 3; targets top first: stone, dirt, bedrock, glass (denied)");
        printMini(level, mini, 20, "with a shovel only");
        System.out.println("A pickaxe goes in: " + put(mini.getInventory(), pickaxe));
        printMini(level, mini, 40, "more");
        System.out.println("Sounds: " + level.sounds);
        System.out.println("Dropped: " + level.drops + "; pickaxe " + pickaxe + ", shovel " + shovel);
    }

    private static void printMini(ServerLevel level, MiniQuarryTile mini, int ticks, String how) {
        for (int i = 0; i < ticks; i++) tick(level);
        System.out.println("Mini quarry after " + ticks + " ticks " + how + " (game time " + level.m_46467_() + "):");
        mini.getDebugLogs().forEach(line -> System.out.println("  debug: " + line.getString()));
        renderGui().forEach(line -> System.out.println("  HUD: " + line));
        renderLevel().forEach(line -> System.out.println("  outline: " + line));
    }
}
