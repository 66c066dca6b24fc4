/*
 * Shared base for the Robolectric tests. start builds and resumes MainActivity, and idle drains
 * the main looper. sent and logged turn captured log lines into lists; logged idles first, so
 * queued callbacks have logged before a test reads.
 */
package com.dorvalia.arcadebowlinggo2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as Android does, and reads what it sent to the Unity side. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    static MainActivity start() {
        // setup runs create, start and resume, so resume-time work has run before the test acts.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages that reached EventListener's method, in order. */
    static List<String> sent(String method) {
        // For example, a Unity line "EventListener.OfferReward: 30" gives "30" for
        // sent("OfferReward").
        String prefix = "EventListener." + method + ": ";
        return logged("Unity").stream().filter(line -> line.startsWith(prefix))
                .map(line -> line.substring(prefix.length())).collect(Collectors.toList());
    }

    static List<String> logged(String tag) {
        idle();
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** Unity's scripts call private methods by name too. */
    static void call(MainActivity activity, String method, Object... arguments) throws Exception {
        // Every parameter is typed String, so call(activity, "sumbitScoreByCommon", "120") finds
        // sumbitScoreByCommon(String); setAccessible lets it reach private methods.
        Class<?>[] types = new Class<?>[arguments.length];
        Arrays.fill(types, String.class);
        Method m = MainActivity.class.getDeclaredMethod(method, types);
        m.setAccessible(true);
        m.invoke(activity, arguments);
        idle();
    }
}
