// Stand-in for QuarryPlus's machine module.
package com.yogpc.qp.machines.module;

import net.minecraft.resources.ResourceLocation;

public interface QuarryModule {
    ResourceLocation moduleId();
}
