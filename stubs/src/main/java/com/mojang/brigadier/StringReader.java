// Stand-in for Brigadier's StringReader: reads command arguments from a string.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public boolean canRead() { return cursor < string.length(); }
    public String getRemaining() { return string.substring(cursor); }

    public void expect(char c) throws CommandSyntaxException {
        if (!canRead() || string.charAt(cursor) != c) throw new CommandSyntaxException("expected '" + c + "' at position " + cursor + ": " + string);
        cursor++;
    }

    /**
     * Also takes '+', 'e' and 'E'; Brigadier reads only digits, '.' and '-'.
     */
    public float readFloat() throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && "0123456789.-+eE".indexOf(string.charAt(cursor)) >= 0) cursor++;
        try {
            return Float.parseFloat(string.substring(start, cursor));
        } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException("expected a float at position " + start + ": " + string);
        }
    }
}
