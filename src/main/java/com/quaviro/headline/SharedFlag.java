/*
 * Holds one boolean for the whole process, false until it is set. Reads and writes lock the class
 * object, so a change made on one thread is visible to the others.
 */
package com.quaviro.headline;

public class SharedFlag {

    private static boolean enabled = false;

    public static boolean isEnabled() {
        synchronized(SharedFlag.class) {
            return enabled;
        }
    }

    public static void setEnabled(boolean enabled) {
        synchronized(SharedFlag.class) {
            SharedFlag.enabled = enabled;
        }
    }

}
