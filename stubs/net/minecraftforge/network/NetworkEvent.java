// Stand-in for Forge's network event: the context a message handler gets.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public class NetworkEvent {
    public static final class Context {
        @Nullable private final ServerPlayer sender;

        public Context(@Nullable ServerPlayer sender) { this.sender = sender; }

        /** Runs the work on the main thread, which in this loopback is the caller's. */
        public void enqueueWork(Runnable work) { work.run(); }

        @Nullable
        public ServerPlayer getSender() { return sender; }

        /**
         * Ignored here; Forge records the flag.
         */
        public void setPacketHandled(boolean handled) {
        }
    }
}
