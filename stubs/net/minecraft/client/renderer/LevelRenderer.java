// Stand-in for Minecraft's level renderer: a line box goes into the batch, moved by the pose, with its colour.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.AABB;

public final class LevelRenderer {
    public static void m_109646_(PoseStack pose, VertexConsumer consumer, AABB box, float r, float g, float b, float a) {
        // Only the pose's translation applies, not its rotation or scale.
        double[] t = pose.translation();
        consumer.lines.add("%s rgba(%.1f, %.1f, %.1f, %.1f)".formatted(box.m_82386_(t[0], t[1], t[2]), r, g, b, a));
    }
}
