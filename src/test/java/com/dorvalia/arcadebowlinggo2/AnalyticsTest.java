/*
 * Starts Adjust and Umeng the way the Unity side would, fires the game's three tracking calls, and
 * polls until each event shows up where its SDK records it. Adjust is checked through its verbose
 * log lines, and Umeng by reading its SQLite event table straight from disk. Both may record on
 * other threads, which is why await polls instead of checking once.
 */
package com.dorvalia.arcadebowlinggo2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;

public class AnalyticsTest extends GameTest {
    /** Where Umeng keeps its events: the package's fixed Android data folder, not Robolectric's. */
    private static final File UMENG_DB = new File("/data/data/com.dorvalia.arcadebowlinggo2/databases/ua.db");

    @Test
    public void eventsReachAdjustAndUmeng() throws Exception {
        MainActivity activity = start();
        // What the game's Unity side does to start the two SDKs; Adjust stays offline.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        AdjustConfig config = new AdjustConfig(activity, "abcdefghijkl", AdjustConfig.ENVIRONMENT_SANDBOX);
        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);
        Adjust.setOfflineMode(true);
        UMGameAgent.init(activity);
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(activity, "5a1b2c3d4e5f6a7b8c9d0e1f", "test"));
        MobclickAgent.onResume(activity);

        // The current time in base 36 makes this run's event and level names unique, so rows that
        // earlier runs left in the on-disk Umeng database cannot satisfy the checks.
        String run = Long.toString(System.currentTimeMillis(), 36);
        activity.TrackJustEvent("ab12cd");
        activity.TrackEvent("bowl" + run, "level=3\nmode=hard");
        activity.StartLevel("lv" + run);
        MobclickAgent.onPause(activity); // Umeng stores what it keeps when the game pauses

        // The matched line shows that Adjust queued an event package for the token ab12cd.
        await(() -> logged("Adjust").stream().anyMatch(line -> line.matches("Added package \\d+ \\(event'ab12cd'\\)")));
        // The newline-separated key=value text is expected to arrive as separate event attributes.
        await(() -> umengEvent("bowl" + run, "level").equals("3") && umengEvent("bowl" + run, "mode").equals("hard"));
        await(() -> umengEvent("level", "level").equals("lv" + run));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times at 100 ms, about 20 seconds, then asserts once more, so a
        // condition that is still false fails the test.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The value of key in the newest event of that name that Umeng stored, or "". */
    private static String umengEvent(String name, String key) {
        // The file is absent until Umeng writes its first event, and returning "" lets await keep
        // polling.
        if (!UMENG_DB.exists()) {
            return "";
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(UMENG_DB.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT __s FROM __et WHERE __e = ? ORDER BY id DESC LIMIT 1", new String[]{name})) {
            // optString gives "" for a missing key, so an event without the key reads the same as
            // no event at all.
            return cursor.moveToFirst() ? new JSONObject(cursor.getString(0)).optString(key) : "";
        } catch (Exception e) {
            // Any failure, such as a table not created yet or unparsable JSON, reads as "", so
            // polling goes on instead of throwing.
            return "";
        }
    }
}
