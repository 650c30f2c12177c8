// Stand-in for Minecraft's vertex consumer: the line boxes of one batch, kept as text.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class VertexConsumer {
    public final List<String> lines = new ArrayList<>();
}
