// Stand-in for the ads SDK, an ad service not rebuilt here.
// Ads are blank and show nothing: each show is logged (tag "SDKAgent") with what it shows and where.
package com.dorvalia.one;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.dorvalia.one.ads.model.AdBase;

public class SDKAgent {
    private static final String TAG = "SDKAgent";
    private static AdListener adListener;
    private static TaskActiveListener taskActiveListener;
    private static Activity activity;
    private static boolean adsLoaded;
    private static int owedCoins;

    public static void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public static void setTaskActivedListener(TaskActiveListener listener) {
        taskActiveListener = listener;
    }

    public static void setGDPRListener(GDPRListener listener) {
    }

    public static void setCoinCurrency(float currency) {
    }

    public static void setDebug(boolean isDebug) {
    }

    public static void onCreate(Activity context, InitCallback callback) {
        activity = context;
        callback.onStart();
        callback.onEnd();
    }

    public static void onResume(Activity context) {
        activity = context;
    }

    public static void onPause(Activity context) {
    }

    public static void onDestroy(Activity context) {
        if (activity == context) {
            activity = null;
        }
    }

    public static void onLoadAds(Activity context) {
        adsLoaded = true;
    }

    public static boolean hasVideo(String placement) {
        return adsLoaded;
    }

    public static boolean hasNative(String placement) {
        return adsLoaded;
    }

    public static boolean hasOffer(int id) {
        return adsLoaded;
    }

    public static void showVideo(String placement) {
        AdBase ad = new AdBase();
        if (!adsLoaded) {
            adListener.onAdNoFound(ad);
            return;
        }
        Log.i(TAG, "video " + placement + " played to its end");
        adListener.onRewarded(ad);
    }

    public static void showInterstitial(String placement, int type) {
        Log.i(TAG, "interstitial " + placement + " " + type);
    }

    public static void showBanner(Activity context, int gravity) {
        Log.i(TAG, "banner gravity " + gravity);
    }

    public static void hideBanner(Activity context) {
        Log.i(TAG, "banner hidden");
    }

    public static void showNative(Activity context, int y, int x, int width, int height, String placement) {
        Log.i(TAG, "native " + placement + " y=" + y + " x=" + x + " width=" + width + " height=" + height);
    }

    public static void hideNative(Activity context) {
        Log.i(TAG, "native hidden");
    }

    public static void showOffer(int id) {
        Log.i(TAG, "offer wall " + id);
    }

    /** Coins that offer-wall tasks have earned; nothing earns them here, so only a test calls this. */
    public static void creditTaskReward(int amount) {
        owedCoins += amount;
    }

    public static void exeActiveTaskReward() {
        if (owedCoins > 0 && taskActiveListener != null) {
            int amount = owedCoins;
            owedCoins = 0;
            taskActiveListener.onReward(activity, amount);
        }
    }

    public static void showExit(Activity context, ExitListener listener) {
        new AlertDialog.Builder(context)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> listener.onExit())
                .setNegativeButton("No", (dialog, which) -> listener.onNo())
                .show();
    }

    public static void exit(Activity context) {
        context.finish();
    }
}
