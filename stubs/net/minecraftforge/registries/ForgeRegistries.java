// Stand-in for Forge's registries: ids of items and blocks.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public final class ForgeRegistries {
    public static final Registry<Item> ITEMS = new Registry<>();
    public static final Registry<Block> BLOCKS = new Registry<>();

    public static final class Registry<T> {
        private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

        /**
         * Ids aren't checked for duplicates, unlike Forge, which rejects a name registered twice.
         */
        public <V extends T> V register(ResourceLocation id, V value) {
            keys.put(value, id);
            return value;
        }

        @Nullable
        public ResourceLocation getKey(T value) { return keys.get(value); }
    }
}
