// Stand-in for Forge's DistExecutor: runs code only on the side this process is.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
    /** The side this process runs as; the host sets it before loading mods. */
    public static Dist dist = Dist.CLIENT;

    public static void unsafeRunWhenOn(Dist side, Supplier<Runnable> toRun) {
        if (side == dist) toRun.get().run();
    }
}
