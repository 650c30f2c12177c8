// Stand-in for Forge's SimpleChannel: a loopback. Each message is encoded into a buffer and decoded
// before its handler runs, and is accepted only in the direction it was registered for.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private interface Receiver {
        void receive(Object message, NetworkDirection direction, ServerPlayer sender);
    }

    private final Map<Class<?>, Receiver> receivers = new HashMap<>();

    /**
     * The index is ignored here; Forge uses it as the message's discriminator on the wire.
     */
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> registered) {
        receivers.put(type, (message, direction, sender) -> {
            if (registered.filter(d -> d != direction).isPresent()) return;
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            encoder.accept(type.cast(message), buf);
            NetworkEvent.Context context = new NetworkEvent.Context(sender);
            // The handler runs at once on the sender's thread; Forge runs it later on the
            // receiving side's network thread.
            handler.accept(decoder.apply(buf), () -> context);
        });
    }

    public <M> void sendToServer(M message) {
        receivers.get(message.getClass()).receive(message, NetworkDirection.PLAY_TO_SERVER, NetworkRegistry.connection);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (target.players().contains(NetworkRegistry.connection)) receivers.get(message.getClass()).receive(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }
}
