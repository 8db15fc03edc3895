/*
 * Sets up the selected member the way the start screen leaves it, and waits for the screens that
 * load it. ShareTest relies on both helpers.
 */
package com.solrivex.zefit.ui.measure;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.Demo;

import java.time.Duration;

/** The selected member as the start screen leaves it, and waiting for the screens that show it. */
public final class Members {
    private Members() {
    }

    /** Saves a main UserProfile and selects it in the cache. */
    public static AVObject select(int gender, int height, int age) {
        return Demo.select(Demo.save(Demo.newProfile("u1", "小明", 1, height, gender, Demo.yearsAgo(age, 1))));
    }

    /** Lets BaseActivity's background load, the backend's answers and layout passes finish. */
    public static void settle() {
        // Twenty rounds of 20 ms fake looper time with a 5 ms real sleep each. The sleep lets pool
        // threads run and post their results, and the next round executes them. An interruption
        // ends the wait with an IllegalStateException.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
