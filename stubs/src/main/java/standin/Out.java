// Stand-in for the game's console and log: every stand-in prints what a player or a server would notice through here.
package standin;

import java.util.function.Consumer;

public final class Out {
    /** Where printed lines go; the game points it at standard output, a test may add a listener. */
    public static Consumer<String> sink = System.out::println;

    private Out() {}

    /** Prints one line, formatted as String.format does. */
    public static void print(String format, Object... args) {
        sink.accept(args.length == 0 ? format : String.format(java.util.Locale.ROOT, format, args));
    }
}
