// Stand-in for Minecraft's chat component: literal or translatable text with a colour. Translation keys
// resolve from the en_us language files of the mods the host loaded.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;

public final class Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String text;
    private final boolean translatable;
    private final Object[] args;
    private ChatFormatting style;

    private Component(String text, boolean translatable, Object... args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    public static Component m_237113_(String text) { return new Component(text, false); }
    public static Component m_237115_(String key) { return new Component(key, true); }
    public static Component m_237110_(String key, Object... args) { return new Component(key, true, args); }

    /**
     * Only one formatting is kept and a later call replaces it, where Minecraft merges formats
     * into the style.
     */
    public Component m_130940_(ChatFormatting style) {
        this.style = style;
        return this;
    }

    public ChatFormatting getStyle() { return style; }

    /**
     * Any String.format specifier works here, while Minecraft's translations accept only %s, %n$s
     * and %%.
     */
    public String getString() { return translatable ? String.format(LANGUAGE.getOrDefault(text, text), args) : text; }

    @Override
    public String toString() { return getString(); }

    @SuppressWarnings("unchecked")
    public static void loadLanguage(String modid) {
        try (InputStream in = Component.class.getResourceAsStream("/assets/" + modid + "/lang/en_us.json")) {
            if (in != null) LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
