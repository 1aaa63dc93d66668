// Stand-in for Forge's ServerStartingEvent: posted on the Forge bus once the integrated server starts.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStartingEvent extends Event {}
