// Stand-in for FML's FMLCommonSetupEvent: posted on each mod bus after the registries are filled.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    /** Runs the work at once (the stand-in loads mods on one thread). */
    public void enqueueWork(Runnable work) { work.run(); }
}
