// Stand-in for Minecraft's packet buffer: a netty buffer with the few readers and writers the mod calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) { this.buf = buf; }

    public void writeInt(int value) { buf.writeInt(value); }
    public int readInt() { return buf.readInt(); }
    public void writeBoolean(boolean value) { buf.writeBoolean(value); }
    public boolean readBoolean() { return buf.readBoolean(); }

    /**
     * Written as three ints, twelve bytes, where Minecraft packs a position into one long.
     */
    public void m_130064_(BlockPos pos) {
        writeInt(pos.x());
        writeInt(pos.y());
        writeInt(pos.z());
    }

    public BlockPos m_130135_() { return new BlockPos(readInt(), readInt(), readInt()); }

    /**
     * The length is a plain int, where Minecraft writes a VarInt-prefixed string.
     */
    public void m_130085_(ResourceLocation id) {
        byte[] bytes = id.toString().getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        buf.writeBytes(bytes);
    }

    public ResourceLocation m_130281_() {
        byte[] bytes = new byte[readInt()];
        buf.readBytes(bytes);
        return new ResourceLocation(new String(bytes, StandardCharsets.UTF_8));
    }

    public void m_130068_(Enum<?> value) { writeInt(value.ordinal()); }
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[readInt()]; }
}
