// Stand-in for Forge's Event: base of bus events, cancelable when annotated @Cancelable.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCanceled() { return canceled; }
}
