// Stand-in for QuarryPlus's mini quarry: energy, enchantments (left null by the constructor), a tool
// inventory, an area and its targets, and a deny list. Its own work loop is not rebuilt here.
package com.yogpc.qp.machines.mini_quarry;

import com.yogpc.qp.machines.Area;
import com.yogpc.qp.machines.EnchantmentLevel;
import com.yogpc.qp.machines.PowerConfig;
import com.yogpc.qp.machines.PowerTile;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class MiniQuarryTile extends PowerTile implements EnchantmentLevel.HasEnchantments, PowerConfig.Provider {
    public static final BlockEntityType<MiniQuarryTile> TYPE = new BlockEntityType<>(MiniQuarryTile::tick);
    public final Set<Block> denyList = new HashSet<>();
    private List<EnchantmentLevel> enchantments;
    private final MiniQuarryInventory container = new MiniQuarryInventory();
    @Nullable private Area area;
    @Nullable private MiniTarget targetIterator;

    public MiniQuarryTile(BlockPos pos, BlockState state) {
        super(TYPE, pos, state);
        setMaxEnergy(10_000 * ONE_FE);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, MiniQuarryTile tile) { tile.work(); }

    private void work() {
        // The base mod's loop; the addon replaces it.
    }

    public MiniQuarryInventory getInventory() { return container; }

    @Override
    public List<EnchantmentLevel> getEnchantments() { return enchantments; }

    public void setEnchantments(List<EnchantmentLevel> enchantments) { this.enchantments = enchantments; }

    public void setArea(@Nullable Area area) {
        this.area = area;
        targetIterator = area == null ? null : new MiniTarget(area);
    }

    private boolean canBreak(Level level, BlockPos pos, BlockState state) {
        return !state.m_60795_() && !denyList.contains(state.m_60734_());
    }

    /** There is no neighbouring inventory in this stand-in: the item drops into the level. */
    private void insertOrDropItem(ItemStack stack) { f_58857_.drops.add(stack); }

    private void finishWork() { targetIterator = null; }

    public List<? extends Component> getDebugLogs() {
        return List.of(Component.m_237113_("Energy: %d/%d FE".formatted(getEnergyStored(), getMaxEnergyStored())),
                Component.m_237113_("Area: " + area));
    }

    public void saveNbtData(CompoundTag tag) {
        tag.put("enchantments", enchantments.stream().map(EnchantmentLevel::toString).toList());
        tag.put("energy", getEnergy());
    }
}
