// Stand-in for Minecraft's block sound type.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public record SoundType(float volume, float pitch, SoundEvent breakSound) {
    public static final SoundType STONE = of("block.stone.break");
    public static final SoundType GRAVEL = of("block.gravel.break");
    public static final SoundType GLASS = of("block.glass.break");
    /**
     * Pitch 1 here; Minecraft's metal sound type has pitch 1.5.
     */
    public static final SoundType METAL = of("block.metal.break");

    private static SoundType of(String name) { return new SoundType(1F, 1F, new SoundEvent(new ResourceLocation("minecraft", name))); }

    public float m_56773_() { return volume; }
    public float m_56774_() { return pitch; }
    public SoundEvent m_56775_() { return breakSound; }
}
