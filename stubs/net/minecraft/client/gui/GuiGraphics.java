// Stand-in for Minecraft's GUI drawing: records each text line with its place, colour and style.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public int m_280614_(Minecraft.Font font, Component text, int x, int y, int color, boolean shadow) {
        drawn.add("%d,%d #%06X %s: %s".formatted(x, y, color, text.getStyle(), text.getString()));
        // Every character counts six wide; the game uses the font's measured width.
        return x + 6 * text.getString().length();
    }
}
