// Stand-in for Minecraft's block: destroy speed (negative: unbreakable), the tool kind that mines it,
// whether its drops need that tool, its sound and the item it drops. Each block has one state.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class Block {
    public static final Block AIR = new Block(0F, null, false, SoundType.STONE, null);
    public final float destroySpeed;
    @Nullable public final String tool;
    public final boolean requiresTool;
    public final SoundType sound;
    @Nullable public final Item drop;
    private final BlockState state = new BlockState(this);

    public Block(float destroySpeed, @Nullable String tool, boolean requiresTool, SoundType sound, @Nullable Item drop) {
        this.destroySpeed = destroySpeed;
        this.tool = tool;
        this.requiresTool = requiresTool;
        this.sound = sound;
        this.drop = drop;
    }

    public BlockState m_49966_() { return state; }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return id == null ? super.toString() : id.toString();
    }
}
