/*
 * Carries a snapshot of one mini quarry's state from server to client. `from` reads it off a tile,
 * `encode` and `decode` move it through a byte buffer, and `handle` passes it to client code on
 * the main thread. Each nullable field travels as a boolean presence flag, followed by its value
 * only when it is present. Decode must therefore read every field in exactly the order encode
 * writes it.
 */
package com.valvoza.quarryplusaddon.network;

import com.valvoza.quarryplusaddon.QuarryPlusAddonAccess;
import com.valvoza.quarryplusaddon.client.QuarryPlusAddonClient;
import com.yogpc.qp.machines.Area;
import com.yogpc.qp.machines.mini_quarry.MiniQuarryTile;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import org.jetbrains.annotations.Nullable;

public record MiniQuarryStatusPacket(
        BlockPos machinePos,
        @Nullable Area area,
        int energyFe,
        int maxEnergyFe,
        @Nullable BlockPos currentTarget,
        @Nullable BlockPos missingToolPos,
        @Nullable ResourceLocation missingToolBlockId,
        int installedToolCount
) {
    /**
     * Casts the tile to the addon access interface, which is mixed into it. The missing tool id
     * getter is called only when a missing tool position exists, so the id is always null whenever
     * the position is null.
     */
    public static MiniQuarryStatusPacket from(MiniQuarryTile tile) {
        QuarryPlusAddonAccess access = (QuarryPlusAddonAccess) tile;
        BlockPos missingPos = access.quarryplusaddon$getMissingToolPos();
        return new MiniQuarryStatusPacket(
                tile.m_58899_(),
                access.quarryplusaddon$getAreaForClient(),
                tile.getEnergyStored(),
                tile.getMaxEnergyStored(),
                access.quarryplusaddon$getCurrentTargetForClient(),
                missingPos,
                missingPos == null ? null : access.quarryplusaddon$getMissingToolBlockId(),
                access.quarryplusaddon$getInstalledToolCount()
        );
    }

    /**
     * The field order here is the wire format: position, area, two energy ints, two nullable
     * positions, the flagged id, then the tool count. Any change must be mirrored in decode.
     */
    public static void encode(MiniQuarryStatusPacket packet, FriendlyByteBuf buf) {
        buf.m_130064_(packet.machinePos);
        writeArea(buf, packet.area);
        buf.writeInt(packet.energyFe);
        buf.writeInt(packet.maxEnergyFe);
        writeNullableBlockPos(buf, packet.currentTarget);
        writeNullableBlockPos(buf, packet.missingToolPos);
        // The flag tells decode whether an id follows. A null id writes only the false flag.
        buf.writeBoolean(packet.missingToolBlockId != null);
        if (packet.missingToolBlockId != null) {
            buf.m_130085_(packet.missingToolBlockId);
        }
        buf.writeInt(packet.installedToolCount);
    }

    /**
     * Reads fields in the same order encode wrote them. A misordered read would shift every later
     * value.
     */
    public static MiniQuarryStatusPacket decode(FriendlyByteBuf buf) {
        BlockPos pos = buf.m_130135_();
        Area area = readArea(buf);
        int energyFe = buf.readInt();
        int maxEnergyFe = buf.readInt();
        BlockPos currentTarget = readNullableBlockPos(buf);
        BlockPos missingToolPos = readNullableBlockPos(buf);
        ResourceLocation missingToolBlockId = buf.readBoolean() ? buf.m_130281_() : null;
        int installedToolCount = buf.readInt();
        return new MiniQuarryStatusPacket(pos, area, energyFe, maxEnergyFe, currentTarget, missingToolPos, missingToolBlockId, installedToolCount);
    }

    /**
     * The work is queued onto the main thread. `unsafeRunWhenOn` limits the call to the client
     * dist, so `acceptStatus` is not reached on a dedicated server. The packet is marked handled
     * either way.
     */
    public static void handle(MiniQuarryStatusPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> QuarryPlusAddonClient.acceptStatus(packet)));
        context.setPacketHandled(true);
    }

    /**
     * A null position costs just the false flag. A present one is written after a true flag.
     */
    private static void writeNullableBlockPos(FriendlyByteBuf buf, @Nullable BlockPos pos) {
        buf.writeBoolean(pos != null);
        if (pos != null) {
            buf.m_130064_(pos);
        }
    }

    @Nullable
    private static BlockPos readNullableBlockPos(FriendlyByteBuf buf) {
        return buf.readBoolean() ? buf.m_130135_() : null;
    }

    /**
     * A present area costs a true flag, six ints (min corner then max corner) and the direction. A
     * null area costs only the false flag.
     */
    private static void writeArea(FriendlyByteBuf buf, @Nullable Area area) {
        buf.writeBoolean(area != null);
        if (area != null) {
            buf.writeInt(area.minX());
            buf.writeInt(area.minY());
            buf.writeInt(area.minZ());
            buf.writeInt(area.maxX());
            buf.writeInt(area.maxY());
            buf.writeInt(area.maxZ());
            buf.m_130068_(area.direction());
        }
    }

    @Nullable
    private static Area readArea(FriendlyByteBuf buf) {
        // A false flag means no area was written. Nothing more is consumed for it, and the next
        // read starts at the current target's flag.
        if (!buf.readBoolean()) {
            return null;
        }
        int minX = buf.readInt();
        int minY = buf.readInt();
        int minZ = buf.readInt();
        int maxX = buf.readInt();
        int maxY = buf.readInt();
        int maxZ = buf.readInt();
        // The direction is read last, matching writeArea, which writes it after the six
        // coordinates.
        Direction direction = buf.m_130066_(Direction.class);
        return new Area(minX, minY, minZ, maxX, maxY, maxZ, direction);
    }
}
