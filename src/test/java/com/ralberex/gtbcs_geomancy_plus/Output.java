package com.ralberex.gtbcs_geomancy_plus;

import java.util.regex.Pattern;

/**
 * Reading the stand-in game's printed output in tests.
 */
final class Output {
    private Output() {}

    /** How many times part occurs in text. */
    static int count(String text, String part) {
        return text.split(Pattern.quote(part), -1).length - 1;
    }
}
