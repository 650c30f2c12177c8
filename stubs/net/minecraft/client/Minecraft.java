// Stand-in for Minecraft's client: the singleton with the level, player, crosshair target, options,
// font, window and render buffers that the mod reads; the host fills them in.
package net.minecraft.client;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    @Nullable public ClientLevel f_91073_;
    @Nullable public Player f_91074_;
    @Nullable public HitResult f_91077_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    /**
     * Fixed at 854 by 480; in the game the scaled size follows the window and the GUI scale
     * setting.
     */
    private final Window window = new Window(854, 480);
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public static Minecraft m_91087_() { return INSTANCE; }
    public Window m_91268_() { return window; }
    public RenderBuffers m_91269_() { return renderBuffers; }

    public static final class Options {
        public boolean f_92062_;
    }

    public static final class Font {
    }

    /** The GUI-scaled width and height. */
    public record Window(int m_85445_, int m_85446_) {
    }

    public record Camera(Vec3 m_90583_) {
    }

    public static final class RenderBuffers {
        private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

        public MultiBufferSource.BufferSource m_110104_() { return bufferSource; }
    }

    /** The client's copy of the server level: in this loopback it reads the server's blocks and time. */
    public static final class ClientLevel extends Level {
        private final Level server;

        public ClientLevel(Level server) {
            super(true);
            this.server = server;
        }

        @Override public BlockState m_8055_(BlockPos pos) { return server.m_8055_(pos); }
        @Override public long m_46467_() { return server.m_46467_(); }
    }
}
