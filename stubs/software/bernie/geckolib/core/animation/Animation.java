// Stand-in for GeckoLib 4 (not obtainable here): how an animation stage repeats.
package software.bernie.geckolib.core.animation;

public class Animation {
    public enum LoopType { PLAY_ONCE, LOOP, HOLD_ON_LAST_FRAME }
}
