// Stand-in for Minecraft's Style: immutable text colour and bold/italic/underline/strikethrough/obfuscated flags.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

public final class Style {
    /** EMPTY */
    public static final Style f_131099_ = new Style(null, EnumSet.noneOf(ChatFormatting.class));

    private final TextColor color;
    /**
     * Only a colour and on-flags are kept; vanilla Style also keeps flags set explicitly to false,
     * click and hover events, insertion text and font.
     */
    private final Set<ChatFormatting> formats;

    private Style(TextColor color, Set<ChatFormatting> formats) {
        this.color = color;
        this.formats = formats;
    }

    /** getColor */
    public TextColor m_131135_() {
        return color;
    }

    /** withColor(TextColor) */
    public Style m_131148_(TextColor c) {
        return new Style(c, formats);
    }

    /** withColor(int rgb) */
    public Style m_178520_(int rgb) {
        return m_131148_(TextColor.m_131266_(rgb));
    }

    /** applyFormat: a colour replaces the colour, RESET clears everything, a format is switched on. */
    public Style m_131157_(ChatFormatting f) {
        if (f == ChatFormatting.RESET) return f_131099_;
        if (f.m_126664_()) return new Style(TextColor.m_131270_(f), formats);
        return with(f, true);
    }

    /** applyFormats */
    public Style m_131152_(ChatFormatting... fs) {
        Style s = this;
        for (ChatFormatting f : fs) s = s.m_131157_(f);
        return s;
    }

    private Style with(ChatFormatting f, boolean on) {
        Set<ChatFormatting> s = formats.isEmpty() ? EnumSet.noneOf(ChatFormatting.class) : EnumSet.copyOf(formats);
        if (on) s.add(f); else s.remove(f);
        return new Style(color, s);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && java.util.Objects.equals(s.color, color) && s.formats.equals(formats);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(color, formats);
    }

    @Override
    public String toString() {
        return "Style{color=" + color + ", formats=" + formats + "}";
    }
}
