// Stand-in for Forge's level render stage event.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event {
    /**
     * Two stages only; Forge defines many more, such as AFTER_SKY and AFTER_PARTICLES.
     */
    public enum Stage { AFTER_SOLID_BLOCKS, AFTER_TRANSLUCENT_BLOCKS }

    private final Stage stage;
    private final PoseStack poseStack;
    private final Minecraft.Camera camera;

    public RenderLevelStageEvent(Stage stage, PoseStack poseStack, Minecraft.Camera camera) {
        this.stage = stage;
        this.poseStack = poseStack;
        this.camera = camera;
    }

    public Stage getStage() { return stage; }
    public PoseStack getPoseStack() { return poseStack; }
    public Minecraft.Camera getCamera() { return camera; }
}
