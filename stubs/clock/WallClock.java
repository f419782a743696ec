package clock;

import com.google.android.datatransport.runtime.time.WallTimeClock;

/** Stand-in for the transport runtime's wall clock, taking the merged-class kind of the original. */
public final class WallClock extends WallTimeClock {

    public WallClock(int kind) {
    }
}
