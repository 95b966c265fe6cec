package com.nortarix.global_module.utils;

public class Interval {

    /**
     * 1.5 seconds gives 1500 ms; any fraction of a millisecond is dropped.
     */
    public static long getMillisecondsFromSeconds(float seconds) {
        return (long) (seconds * 1000);
    }
}
