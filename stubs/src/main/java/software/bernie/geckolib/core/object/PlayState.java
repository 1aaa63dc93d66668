// Stand-in for GeckoLib's PlayState: what an animation state handler returns (keep playing or stop).
package software.bernie.geckolib.core.object;

public enum PlayState { CONTINUE, STOP }
