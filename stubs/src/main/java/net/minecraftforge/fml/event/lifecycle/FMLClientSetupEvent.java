// Stand-in for FML's FMLClientSetupEvent: posted on each mod bus after common setup, on the client.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    /** Runs the work at once (the stand-in loads mods on one thread). */
    public void enqueueWork(Runnable work) { work.run(); }
}
