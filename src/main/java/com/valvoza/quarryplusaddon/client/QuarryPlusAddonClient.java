/*
 * Client-side status display for mini quarry blocks, driven by Forge client events. Every 10
 * client ticks, if the crosshair is on a mini quarry, a status request is sent to the server;
 * replies arrive through acceptStatus and are cached per machine position together with the game
 * time they arrived. The cache feeds a text overlay next to the crosshair for the targeted
 * machine, plus world outlines of each cached machine's digging area in blue and any missing-tool
 * block in red. Every 40 ticks the cache drops entries whose block is no longer a mini quarry, or
 * that are both stale and far away.
 */
package com.valvoza.quarryplusaddon.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.valvoza.quarryplusaddon.network.MiniQuarryStatusPacket;
import com.valvoza.quarryplusaddon.network.QuarryPlusAddonNetwork;
import com.yogpc.qp.Holder;
import com.yogpc.qp.machines.Area;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class QuarryPlusAddonClient {
    /**
     * One entry per machine position; a newer reply replaces the older one. All reads and writes
     * go through the static methods here.
     */
    private static final Map<BlockPos, ClientStatus> STATUS_CACHE = new HashMap<>();
    /**
     * Counts client ticks that have a level and a player; the 10 and 40 tick schedules both use
     * it.
     */
    private static int requestTicker = 0;

    private QuarryPlusAddonClient() {
    }

    public static void init() {
        MinecraftForge.EVENT_BUS.register(QuarryPlusAddonClient.class);
    }

    public static void acceptStatus(MiniQuarryStatusPacket packet) {
        Minecraft mc = Minecraft.m_91087_();
        // With no level loaded the time is stored as 0, which later makes the entry count as stale
        // once a level's time is past 12000.
        long now = mc.f_91073_ == null ? 0L : mc.f_91073_.m_46467_();
        STATUS_CACHE.put(packet.machinePos(), new ClientStatus(packet, now));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            return;
        }

        // Requests go out only for the block under the crosshair, so other cached entries stop
        // refreshing until the player looks at them again.
        requestTicker++;
        if (requestTicker % 10 == 0) {
            if (mc.f_91077_ instanceof BlockHitResult bhr) {
                BlockPos pos = bhr.m_82425_();
                if (mc.f_91073_.m_8055_(pos).m_60713_(Holder.BLOCK_MINI_QUARRY)) {
                    QuarryPlusAddonNetwork.sendRequest(pos);
                }
            }
        }

        if (requestTicker % 40 == 0) {
            pruneCache(mc);
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91066_.f_92062_ || mc.f_91073_ == null) {
            return;
        }
        if (!(mc.f_91077_ instanceof BlockHitResult bhr)) {
            return;
        }

        // The block check after the lookup keeps a stale entry from being drawn over a block that
        // is no longer a mini quarry, until pruning removes it.
        ClientStatus status = STATUS_CACHE.get(bhr.m_82425_());
        if (status == null) {
            return;
        }
        if (!mc.f_91073_.m_8055_(bhr.m_82425_()).m_60713_(Holder.BLOCK_MINI_QUARRY)) {
            return;
        }

        GuiGraphics gg = event.getGuiGraphics();
        // Text starts 12 px right of and below the screen center, where the crosshair sits, and
        // each line moves down 10 px.
        int x = (mc.m_91268_().m_85445_() / 2) + 12;
        int y = (mc.m_91268_().m_85446_() / 2) + 12;

        for (Component line : status.lines()) {
            gg.m_280614_(mc.f_91062_, line, x, y, 0xFFFFFF, true);
            y += 10;
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // Returns before touching the buffers when nothing is cached.
        if (mc.f_91073_ == null || STATUS_CACHE.isEmpty()) {
            return;
        }

        MultiBufferSource.BufferSource buffer = mc.m_91269_().m_110104_();
        var lines = buffer.m_6299_(RenderType.m_110504_());
        PoseStack poseStack = event.getPoseStack();
        Vec3 camPos = event.getCamera().m_90583_();

        poseStack.m_85836_();
        // Translating by the negative camera position lets the boxes below be built in plain world
        // coordinates.
        poseStack.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);

        for (ClientStatus status : STATUS_CACHE.values()) {
            MiniQuarryStatusPacket packet = status.packet();
            // Entries whose block has changed are skipped but kept; pruneCache is what removes
            // them.
            if (!mc.f_91073_.m_8055_(packet.machinePos()).m_60713_(Holder.BLOCK_MINI_QUARRY)) {
                continue;
            }

            Area area = packet.area();
            if (area != null) {
                var diggingBox = getDiggingAreaBox(area);
                if (diggingBox != null) {
                    LevelRenderer.m_109646_(poseStack, lines, diggingBox, 0.2F, 0.7F, 1.0F, 1.0F);
                }
            }

            if (packet.missingToolPos() != null) {
                BlockPos missing = packet.missingToolPos();
        		AABB box = new AABB(
        		        missing.m_123341_(), missing.m_123342_(), missing.m_123343_(),
        		        missing.m_123341_() + 1, missing.m_123342_() + 1, missing.m_123343_() + 1
        		).m_82400_(0.02);
                LevelRenderer.m_109646_(poseStack, lines, box, 1.0F, 0.2F, 0.2F, 1.0F);
            }
        }

        // The pose is popped so later renderers are not left translated, and the line batch is
        // flushed so the outlines are drawn in this stage.
        poseStack.m_85849_();
        buffer.m_109912_(RenderType.m_110504_());
    }

    /**
     * Treats the area bounds as a frame and returns the interior box, or null when there is no
     * interior. For minX 0, maxX 10, minY 5, maxY 8, the box spans x 1.0 to 10.0 (blocks 1 to 9)
     * and y 5.0 to 9.0 (blocks 5 to 8). A width of 1 (maxX - minX < 2) gives null.
     */
    private static AABB getDiggingAreaBox(Area area) {
        // Need at least 2x2 space in XZ plane for excavation area.
        if (area.maxX() - area.minX() < 2 || area.maxZ() - area.minZ() < 2) {
            return null;
        }

        // Shrink XZ by 1 on each side.
        // Keep Y range inclusive.
        double minX = area.minX() + 1.0;
        double minY = area.minY();
        double minZ = area.minZ() + 1.0;

        double maxX = area.maxX();
        double maxY = area.maxY() + 1.0;
        double maxZ = area.maxZ();

        return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
    }

    private static void pruneCache(Minecraft mc) {
        // Without a level or a player every entry is dropped at once.
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            STATUS_CACHE.clear();
            return;
        }

        long now = mc.f_91073_.m_46467_();
        Iterator<Map.Entry<BlockPos, ClientStatus>> it = STATUS_CACHE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<BlockPos, ClientStatus> e = it.next();
            BlockPos pos = e.getKey();
            // Removal goes through the iterator so the map can change while it is being walked.
            if (!mc.f_91073_.m_8055_(pos).m_60713_(Holder.BLOCK_MINI_QUARRY)) {
                it.remove();
                continue;
            }

            // Drop only entries that are both stale and far away.
            boolean stale = now - e.getValue().lastSeenGameTime() > 12_000L;
            // The limit is 256 squared, so a machine farther than 256 blocks away counts as far.
            boolean farAway = mc.f_91074_.m_20238_(Vec3.m_82512_(pos)) > (256.0 * 256.0);
            if (stale && farAway) {
                it.remove();
            }
        }
    }

    /**
     * Keeps a received packet together with the game time it arrived; lines() builds the overlay
     * text from it.
     */
    private record ClientStatus(MiniQuarryStatusPacket packet, long lastSeenGameTime) {
        /**
         * Builds two to three lines. The energy line is always there. The tools line is red when a
         * missing-tool position is set, yellow when the count is 0 or less, and green otherwise,
         * for example "Tools: OK / 3 installed". The last line says the area is not set, shows the
         * target if there is one, or is left out.
         */
        List<Component> lines() {
            List<Component> out = new ArrayList<>();

            out.add(Component.m_237113_("MiniQuarry " + packet.energyFe() + "/" + packet.maxEnergyFe() + " FE")
                .m_130940_(ChatFormatting.AQUA));

            if (packet.missingToolPos() != null) {
                // When the block id is null the text shows "unknown" but the line stays red.
                String blockId = packet.missingToolBlockId() == null ? "unknown" : packet.missingToolBlockId().toString();
                out.add(Component.m_237113_("Tools: missing for " + blockId + " @ " + shortPos(packet.missingToolPos()))
                    .m_130940_(ChatFormatting.RED));
            } else if (packet.installedToolCount() <= 0) {
                out.add(Component.m_237113_("Tools: no digger item installed")
                    .m_130940_(ChatFormatting.YELLOW));
            } else {
                out.add(Component.m_237113_("Tools: OK / " + packet.installedToolCount() + " installed")
                    .m_130940_(ChatFormatting.GREEN));
            }

            if (packet.area() == null) {
                out.add(Component.m_237113_("Area: not set").m_130940_(ChatFormatting.YELLOW));
            } else if (packet.currentTarget() != null) {
                out.add(Component.m_237113_("Target: " + shortPos(packet.currentTarget())).m_130940_(ChatFormatting.GRAY));
            }

            return out;
        }

        /**
         * Joins x, y and z with commas, for example "12,64,-5".
         */
        private static String shortPos(BlockPos p) {
            return p.m_123341_() + "," + p.m_123342_() + "," + p.m_123343_();
        }
    }
}
