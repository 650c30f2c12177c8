/*
 * Replaces the mini quarry's work step with a version that adds module energy, calls the consuming
 * fuel handler and gates work on energy, server side and an efficiency-based interval. It then
 * breaks at most one block per call with a tool from the inventory. When no tool fits, the
 * position and block id are kept as a missing-tool state, which is cleared on success, on
 * finishing, or lazily when it no longer applies. Status packets go to tracking clients, and
 * private MiniQuarryTile fields are read by reflection on each call.
 */
package com.valvoza.quarryplusaddon.mixin;

import com.valvoza.quarryplusaddon.ConsumingFuelHandler;
import com.valvoza.quarryplusaddon.QuarryPlusAddonAccess;
import com.valvoza.quarryplusaddon.mixin.accessor.MiniQuarryInventoryAccessor;
import com.valvoza.quarryplusaddon.mixin.accessor.MiniQuarryTileAccessor;
import com.valvoza.quarryplusaddon.mixin.accessor.MiniTargetAccessor;
import com.valvoza.quarryplusaddon.network.MiniQuarryStatusPacket;
import com.valvoza.quarryplusaddon.network.QuarryPlusAddonNetwork;
import com.yogpc.qp.machines.Area;
import com.yogpc.qp.machines.BreakResult;
import com.yogpc.qp.machines.EnchantmentLevel;
import com.yogpc.qp.machines.InvUtils;
import com.yogpc.qp.machines.PowerConfig;
import com.yogpc.qp.machines.PowerManager;
import com.yogpc.qp.machines.PowerTile;
import com.yogpc.qp.machines.QuarryFakePlayer;
import com.yogpc.qp.machines.TraceQuarryWork;
import com.yogpc.qp.machines.mini_quarry.MiniQuarryTile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = MiniQuarryTile.class, remap = false)
public abstract class MiniQuarryTileMixin extends PowerTile implements EnchantmentLevel.HasEnchantments, PowerConfig.Provider, QuarryPlusAddonAccess {
    @Shadow
    private List<EnchantmentLevel> enchantments;

    /**
     * Set together by quarryplusaddon$setMissingTool and cleared together by
     * quarryplusaddon$clearMissingTool. They live only in memory, because the saveNbtData hook
     * here writes nothing for them.
     */
    @Nullable
    private BlockPos quarryplusaddon$missingToolPos;
    @Nullable
    private ResourceLocation quarryplusaddon$missingToolBlockId;

    protected MiniQuarryTileMixin(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * Makes enchantments non-null from construction on, so later reads see an empty list rather
     * than null.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void quarryplusaddon$afterInit(BlockPos pos, BlockState state, CallbackInfo ci) {
        quarryplusaddon$ensureEnchantments();
    }

    @Inject(method = "saveNbtData", at = @At("HEAD"))
    private void quarryplusaddon$beforeSaveNbtData(CompoundTag tag, CallbackInfo ci) {
        quarryplusaddon$ensureEnchantments();
    }

    /**
     * Cancelling at HEAD means none of the original work body runs; all mining logic lives in
     * quarryplusaddon$fixedWork.
     */
    @Inject(method = "work", at = @At("HEAD"), cancellable = true)
    private void quarryplusaddon$work(CallbackInfo ci) {
        ci.cancel();
        quarryplusaddon$fixedWork();
    }

    /**
     * The energy module's energy() times ONE_FE is added and the fuel handler is called before the
     * energy check, so both count toward this call. The later checks stop work off the server,
     * without a target iterator, or off the interval.
     */
    private void quarryplusaddon$fixedWork() {
        quarryplusaddon$ensureEnchantments();

        var tile = quarryplusaddon$tileAccess();
        var inv = quarryplusaddon$inventoryAccess();

        inv.quarryplusaddon$invokeGetEnergyModule().ifPresent(e -> addEnergy(e.energy() * ONE_FE, false));
        ConsumingFuelHandler.consumeOneIfNeeded(this, quarryplusaddon$inventoryContainer());

        if (!hasEnoughEnergy()) return;

        if (!(this.f_58857_ instanceof ServerLevel level)) return;

        Object rawTarget = quarryplusaddon$getTargetIteratorRaw();
        if (rawTarget == null) return;

        // With efficiency 3 the interval is 10, so work goes on only when the level's m_46467_
        // value is a multiple of 10, such as 120 but not 125.
        if (level.m_46467_() % quarryplusaddon$interval(efficiencyLevel()) != 0) return;

        Iterator<BlockPos> targetIterator = quarryplusaddon$targetIterator(rawTarget);
        MiniTargetAccessor targetAccess = (MiniTargetAccessor) rawTarget;
        // Starts as the per-block mini quarry cost and grows only for blocks with a negative
        // m_60800_ value, so the trace reports the full amount spent on this block.
        long consumedEnergy = PowerManager.getMiniQuarryEnergy(this);

        while (targetIterator.hasNext()) {
            BlockPos targetPos = targetIterator.next();

            BlockState state = level.m_8055_(targetPos);
            // Blocks that can't be broken are skipped with a trace entry, and the walk moves on to
            // the next position within the same call.
            if (!tile.quarryplusaddon$invokeCanBreak(level, targetPos, state)) {
                TraceQuarryWork.canBreakCheck(this, this.m_58899_(), targetPos, state, "In deny list or unbreakable");
                continue;
            }

            ServerPlayer fakePlayer = QuarryFakePlayer.getAndSetPosition(level, targetPos, null);
            Optional<ItemStack> tool = quarryplusaddon$findSuitableTool(inv, state, fakePlayer);
            // With no usable tool, the position is passed back through setCurrent and recorded as
            // the missing-tool state, and clients are told. The call then ends before any energy
            // is drawn.
            if (tool.isEmpty()) {
                targetAccess.quarryplusaddon$invokeSetCurrent(targetPos);
                quarryplusaddon$setMissingTool(targetPos, state);
                quarryplusaddon$broadcastStatus();
                return;
            }

            // Energy is drawn only after a tool is found. If the draw fails, the position goes
            // back through setCurrent and the missing-tool state is left as it was.
            if (!useEnergy(consumedEnergy, PowerTile.Reason.MINI_QUARRY, false)) {
                targetAccess.quarryplusaddon$invokeSetCurrent(targetPos);
                return;
            }

            BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(level, targetPos, state, fakePlayer);
            // A cancelled BreakEvent is logged as FAIL_EVENT and ends the walk for this call; the
            // completion check below still runs.
            if (MinecraftForge.EVENT_BUS.post(event)) {
                TraceQuarryWork.blockRemoveFailed(this, this.m_58899_(), targetPos, state, BreakResult.FAIL_EVENT);
                break;
            }

            // A negative value adds the break energy for -1.0 as a second draw, with true as the
            // last argument. That amount is added to consumedEnergy for the trace.
            if (state.m_60800_(level, targetPos) < 0) {
                long energy = PowerManager.getBreakEnergy(-1.0F, this);
                useEnergy(energy, PowerTile.Reason.BREAK_BLOCK, true);
                consumedEnergy += energy;
            }

            ItemStack selectedTool = tool.get();
            fakePlayer.m_21008_(InteractionHand.MAIN_HAND, selectedTool);
            List<ItemStack> drops = InvUtils.getBlockDrops(state, level, targetPos, level.m_7702_(targetPos), fakePlayer, selectedTool);
            TraceQuarryWork.blockRemoveSucceed(this, this.m_58899_(), targetPos, state, drops, 0, consumedEnergy);

            drops.forEach(tile::quarryplusaddon$invokeInsertOrDropItem);
            // A tool that passes its own m_41735_ check for this state gets m_41686_ once. A tool
            // chosen only by the Forge fallback gets it four times.
            int damage = selectedTool.m_41735_(state) ? 1 : 4;
            for (int i = 0; i < damage; i++) {
                selectedTool.m_41686_(level, state, targetPos, fakePlayer);
            }
            level.m_7471_(targetPos, false);
            SoundType sound = state.m_60827_();
            // The call uses (m_56773_ + 1) / 4 and m_56774_ times 0.8, so values of 1.0 and 1.0
            // become 0.5 and 0.8.
            level.m_5594_(null, targetPos, sound.m_56775_(), SoundSource.BLOCKS, (sound.m_56773_() + 1F) / 4F, sound.m_56774_() * 0.8F);

            // A successful break clears any missing-tool state and then leaves the loop, so at
            // most one block is removed per call.
            quarryplusaddon$clearMissingTool();
            quarryplusaddon$broadcastStatus();
            break;
        }

        // Reached whenever the loop ends without a return, including when every remaining position
        // was skipped. An exhausted iterator clears the missing-tool state and calls finishWork.
        Object latestRawTarget = quarryplusaddon$getTargetIteratorRaw();
        if (latestRawTarget != null && !quarryplusaddon$targetIterator(latestRawTarget).hasNext()) {
            quarryplusaddon$clearMissingTool();
            tile.quarryplusaddon$invokeFinishWork();
        }
    }

    /**
     * The first pass takes the first tool whose m_41735_ check accepts the state. Only if none
     * does, each tool is put in the fake player's main hand in turn and tested with
     * ForgeHooks.isCorrectToolForDrops, which leaves the last tested tool in that hand. An empty
     * tools list gives an empty Optional.
     */
    private Optional<ItemStack> quarryplusaddon$findSuitableTool(MiniQuarryInventoryAccessor inv, BlockState state, ServerPlayer player) {
        List<ItemStack> tools = inv.quarryplusaddon$invokeTools();
        return tools.stream()
                .filter(t -> t.m_41735_(state))
                .findFirst()
                .or(() -> tools.stream().filter(t -> {
                    player.m_21008_(InteractionHand.MAIN_HAND, t);
                    return ForgeHooks.isCorrectToolForDrops(state, player);
                }).findFirst());
    }

    private void quarryplusaddon$setMissingTool(BlockPos targetPos, BlockState state) {
        // The block id falls back to minecraft:unknown when the registry has no key, and m_6596_
        // is called only after both fields are set.
        this.quarryplusaddon$missingToolPos = targetPos.m_7949_();
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        this.quarryplusaddon$missingToolBlockId = key == null ? new ResourceLocation("minecraft", "unknown") : key;
        this.m_6596_();
    }

    private void quarryplusaddon$clearMissingTool() {
        // The early return skips the m_6596_ call when nothing is recorded, which is the common
        // case after each successful break.
        if (this.quarryplusaddon$missingToolPos == null && this.quarryplusaddon$missingToolBlockId == null) return;
        this.quarryplusaddon$missingToolPos = null;
        this.quarryplusaddon$missingToolBlockId = null;
        this.m_6596_();
    }

    /**
     * Re-checks a recorded position on the server. The state is cleared if that block can no
     * longer be broken, or if a suitable tool is now installed.
     */
    private void quarryplusaddon$refreshMissingToolState() {
        if (this.quarryplusaddon$missingToolPos == null) return;
        if (!(this.f_58857_ instanceof ServerLevel level)) return;

        var tile = this.quarryplusaddon$tileAccess();
        BlockPos pos = this.quarryplusaddon$missingToolPos;
        BlockState state = level.m_8055_(pos);
        if (!tile.quarryplusaddon$invokeCanBreak(level, pos, state)) {
            quarryplusaddon$clearMissingTool();
            return;
        }

        ServerPlayer fakePlayer = QuarryFakePlayer.getAndSetPosition(level, pos, null);
        if (quarryplusaddon$findSuitableTool(this.quarryplusaddon$inventoryAccess(), state, fakePlayer).isPresent()) {
            quarryplusaddon$clearMissingTool();
        }
    }

    @Inject(method = "setArea", at = @At("RETURN"))
    private void quarryplusaddon$afterSetArea(@Nullable Area area, CallbackInfo ci) {
        this.quarryplusaddon$broadcastStatus();
    }

    @Inject(method = "finishWork", at = @At("RETURN"))
    private void quarryplusaddon$afterFinishWork(CallbackInfo ci) {
        this.quarryplusaddon$clearMissingTool();
        this.quarryplusaddon$broadcastStatus();
    }

    @Inject(method = "getDebugLogs", at = @At("RETURN"), cancellable = true)
    private void quarryplusaddon$appendDebugLogs(CallbackInfoReturnable<List<? extends Component>> cir) {
        // List<? extends Component> does not allow adding a Component. So the entries are copied
        // into a new ArrayList, the tool status line is appended, and the copy replaces the return
        // value.
        List<Component> list = new ArrayList<>();
        cir.getReturnValue().forEach(list::add);
        list.add(this.quarryplusaddon$getToolStatusComponent());
        cir.setReturnValue(list);
    }

    @Override
    @Nullable
    public Area quarryplusaddon$getAreaForClient() {
        return quarryplusaddon$getAreaRaw();
    }

    @Override
    @Nullable
    public BlockPos quarryplusaddon$getCurrentTargetForClient() {
        Object target = quarryplusaddon$getTargetIteratorRaw();
        // Reports the target's peeked position, or null when there is no target iterator.
        return target == null ? null : ((MiniTargetAccessor) target).quarryplusaddon$invokePeek();
    }

    @Override
    @Nullable
    public BlockPos quarryplusaddon$getMissingToolPos() {
        // Refreshes first, so a state that no longer applies is cleared before it is returned; the
        // block id getter below does no such refresh.
        this.quarryplusaddon$refreshMissingToolState();
        return this.quarryplusaddon$missingToolPos;
    }

    @Override
    @Nullable
    public ResourceLocation quarryplusaddon$getMissingToolBlockId() {
        return this.quarryplusaddon$missingToolBlockId;
    }

    @Override
    public int quarryplusaddon$getInstalledToolCount() {
        return (int) this.quarryplusaddon$inventoryAccess().quarryplusaddon$invokeTools().stream().filter(s -> !s.m_41619_()).count();
    }

    @Override
    public Component quarryplusaddon$getToolStatusComponent() {
        // Calling getMissingToolPos first matters, since its refresh may clear both fields before
        // the id is read. Stone missing at 1,64,2 reads "Tools: missing for minecraft:stone at
        // 1,64,2" in red. Otherwise the line is yellow for zero tools, or green "Tools: OK / 2
        // installed" for two.
        BlockPos missing = this.quarryplusaddon$getMissingToolPos();
        if (missing != null) {
            String block = this.quarryplusaddon$missingToolBlockId == null ? "unknown" : this.quarryplusaddon$missingToolBlockId.toString();
            return Component.m_237113_("Tools: missing for %s at %d,%d,%d".formatted(block, missing.m_123341_(), missing.m_123342_(), missing.m_123343_()))
                    .m_130940_(ChatFormatting.RED);
        }
        int tools = this.quarryplusaddon$getInstalledToolCount();
        if (tools == 0) {
            return Component.m_237113_("Tools: no digger item installed").m_130940_(ChatFormatting.YELLOW);
        }
        return Component.m_237113_("Tools: OK / %d installed".formatted(tools)).m_130940_(ChatFormatting.GREEN);
    }

    @Override
    public void quarryplusaddon$broadcastStatus() {
        // Sends only from a server level, to the players tracking this block position, using a
        // packet built from this tile.
        if (this.f_58857_ instanceof ServerLevel level && !level.f_46443_) {
            QuarryPlusAddonNetwork.sendToTracking(level, this.m_58899_(),
                    MiniQuarryStatusPacket.from((MiniQuarryTile) (Object) this));
        }
    }

    @Unique
    private void quarryplusaddon$ensureEnchantments() {
        if (this.enchantments == null) this.enchantments = List.of();
    }

    private MiniQuarryTileAccessor quarryplusaddon$tileAccess() {
        return (MiniQuarryTileAccessor) this;
    }

    /**
     * The accessor view and the Container view come from the same reflected container field, read
     * again on each call.
     */
    private MiniQuarryInventoryAccessor quarryplusaddon$inventoryAccess() {
        return (MiniQuarryInventoryAccessor) quarryplusaddon$getField("container");
    }

    private Container quarryplusaddon$inventoryContainer() {
        return (Container) quarryplusaddon$getField("container");
    }

    @Nullable
    private Area quarryplusaddon$getAreaRaw() {
        return (Area) quarryplusaddon$getField("area");
    }

    @Nullable
    private Object quarryplusaddon$getTargetIteratorRaw() {
        return quarryplusaddon$getField("targetIterator");
    }

    @Unique
    private Object quarryplusaddon$getField(String name) {
        // Looks the field up by name on MiniQuarryTile on every call. A missing or unreadable
        // field surfaces as an IllegalStateException naming it.
        try {
            var f = MiniQuarryTile.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to read MiniQuarryTile field: " + name, e);
        }
    }

    @SuppressWarnings("unchecked")
    private Iterator<BlockPos> quarryplusaddon$targetIterator(Object target) {
        return (Iterator<BlockPos>) target;
    }

    private static int quarryplusaddon$interval(int efficiency) {
        // Higher efficiency shortens the wait: 0 gives 40 and 5 gives 2. Any level above 5 gives
        // 1, so every counter value passes, and a negative level gives 100.
        return switch (efficiency) {
            case 0 -> 40;
            case 1 -> 30;
            case 2 -> 20;
            case 3 -> 10;
            case 4 -> 5;
            case 5 -> 2;
            default -> efficiency < 0 ? 100 : 1;
        };
    }
}
