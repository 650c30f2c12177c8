// Stand-in for Minecraft's NBT compound: named values.
package net.minecraft.nbt;

public class CompoundTag extends java.util.HashMap<String, Object> {
}
