// Test entry for the stand-in game: loaded by the test's class loader, it runs the game in a fresh mod class loader and talks to it with Strings only.
package standin;

public final class TestGame {
    private final Object game;

    private TestGame(Object game) {
        this.game = game;
    }

    /** Loads the mod in a new class loader (fresh registries and world), then the named caller mods (@Mod classes), and makes the world. */
    public static TestGame start(String... callerMods) {
        try {
            ModClassLoader loader = new ModClassLoader(TestGame.class.getClassLoader());
            Thread.currentThread().setContextClassLoader(loader);
            return new TestGame(Class.forName("standin.Game", true, loader).getMethod("start", String[].class).invoke(null, (Object) callerMods));
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new IllegalStateException("game failed to start", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What loading printed (mixins, registrations, renderer counts, the player joining). */
    public String startOutput() {
        try {
            return (String) game.getClass().getField("startOutput").get(game);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Executes the command lines (separated by newlines) and returns what they printed. */
    public String run(String commands) {
        try {
            return (String) game.getClass().getMethod("run", String.class).invoke(game, commands);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new IllegalStateException("command failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
