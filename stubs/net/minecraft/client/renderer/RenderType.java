// Stand-in for Minecraft's render type: only the lines type.
package net.minecraft.client.renderer;

public final class RenderType {
    private static final RenderType LINES = new RenderType();

    public static RenderType m_110504_() { return LINES; }
}
