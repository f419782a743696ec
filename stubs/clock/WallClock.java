package clock;

import com.google.android.datatransport.runtime.time.WallTimeClock;

/**
 * Stand-in for the transport runtime's wall clock, taking the merged-class kind of the original;
 * this class has the one role.
 */
public final class WallClock extends WallTimeClock {

    public WallClock(int kind) {
    }
}
