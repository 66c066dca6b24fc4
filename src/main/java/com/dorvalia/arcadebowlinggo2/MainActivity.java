/*
 * Connects a Unity game to native Android services: ads through SDKAgent, Google Play billing,
 * Facebook login, Play Games leaderboards, in-app review and Adjust/Umeng analytics. onCreate runs
 * initSDK, which registers the ad SDK listeners and then sets up Facebook, billing, screen
 * scaling, the Play Games client and the review info, in that order. The public methods are the
 * entry points, and results go back through UnityPlayer.UnitySendMessage to the "EventListener"
 * object. A purchase stores its SKU in SharedPreferences under TEMP_ORDER before the billing flow
 * starts, and the purchase and consume listeners read and clear it. Leaderboard calls need
 * mGoogleApiClient connected; when it is not, they only start a connection.
 */
package com.dorvalia.arcadebowlinggo2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.dorvalia.one.AdListener;
import com.dorvalia.one.ExitListener;
import com.dorvalia.one.GDPRListener;
import com.dorvalia.one.InitCallback;
import com.dorvalia.one.SDKAgent;
import com.dorvalia.one.TaskActiveListener;
import com.dorvalia.one.ads.model.AdBase;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.GooglePurchase;
import com.yifants.sdk.purchase.VerifyPurchaseUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Serves both as the log tag and as the SharedPreferences file name used by saveData, getData
     * and clearData, so renaming it also loses any pending order already stored.
     */
    private static final String TAG = "PinBall";
    /**
     * Used by showCommonLeaderboards and sumbitScoreByCommon.
     */
    private static final String LEADERBOARD_COMMON_ID = "CgkIiMeDjegMEAIQAA";
    /**
     * Used by the boss-rush leaderboard methods and by the score load in OnConnected.
     */
    private static final String LEADERBOARD_ID = "CgkIiMeDjegMEAIQAQ";
    private LoginManager loginManager;
    private CallbackManager callbackManager;
    /**
     * Starts empty and is set to public_profile in FacebookInit, so LoginFacebook called before
     * initSDK would request no permissions.
     */
    private List<String> permissions = Collections.emptyList();
    /**
     * Holds the string given to the most recent showVideoAd or showVideoAdByRevive call;
     * onRewarded returns it to Unity unchanged, so an earlier request's message is overwritten by
     * a later one.
     */
    private String videoCallbackMessage;

    /*=================== iap ==============*/
    private ArrayList<String> m_ProductIDArrayList = new ArrayList<>();
    private GoogleBillingUtil googleBillingUtil = null;
    private VerifyPurchaseUtil verifyPurchaseUtil = null;
    private static final String bill64key = "YOUR_BASE64_LICENSE_KEY";
    private static final String SKU_COIN1="g7_tgba012001001.coin150.099";
    private static final String SKU_COIN2="g7_tgba012001001.coin500.199";
    private static final String SKU_COIN3="g7_tgba012001001.coin1200.399";
    private static final String SKU_COIN4="g7_tgba012001001.coin2000.599";
    private static final String SKU_COIN5="g7_tgba012001001.coin8000.1999";

    private static final String SKU_TICKET_1="g7_tgba012001001.ticket500.099";
    private static final String SKU_TICKET_2="g7_tgba012001001.ticket1200.199";
    private static final String SKU_TICKET_3="g7_tgba012001001.ticket2000.299";

    private static final String SKU_GIFT_1="g7_tgba012001001_dog.199";
    private static final String SKU_GIFT_2="g7_tgba012001001_cat.699";
    private static final String SKU_GIFT_3="g7_tgba012001001_novice.099";
    private static final String SKU_GIFT_4="g7_tgba012001001_sunday.999";
    /**
     * The full product list handed to the billing helper when it is built; pay() passes any
     * paycode straight through, so this list only sets what the helper is configured with.
     */
    private String[] inAppSKUS = {SKU_COIN1,SKU_COIN2,SKU_COIN3,SKU_COIN4,SKU_COIN5,SKU_TICKET_1,SKU_TICKET_2,SKU_TICKET_3,SKU_GIFT_1,SKU_GIFT_2,SKU_GIFT_3,SKU_GIFT_4};
    /**
     * Passed to setAutoConsumeAsync when the billing helper is built.
     */
    private boolean mAutoRenewEnabled = true;
    /**
     * SharedPreferences key that holds the paycode of the purchase in progress.
     */
    private static final String TEMP_ORDER="Temp_sku";
    private ProgressDialog pd;
    /**
     * A message with what 0 shows pd and what 1 dismisses it. Posting through this Handler runs
     * the dialog calls on the main thread's looper, because the field is created while the
     * activity is constructed. pd is only assigned in initPayment, so a message sent before
     * initSDK runs would find a null dialog.
     */
    private Handler tipsHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    pd.show();
                    break;
                case 1:
                    pd.dismiss();
                    break;
            }
        }
    };
    /*=================== End iap ==============*/
    /*=============== google login =============*/
    private GoogleApiClient mGoogleApiClient;
    /*=============== End login ================*/
    /*=========== activity width and height ========*/
    private int screenWidth,screenHeight;
    /**
     * Ratios of the real screen to a 1080x1920 reference, used by showNative; a 720x1280 screen
     * gives 0.667 for both.
     */
    private float xScale,yScale;
    /*=========== End =======================*/

    private ReviewManager reviewManager;
    /**
     * Stays null until requestReviewFlow succeeds; ShowInAppReview checks for that.
     */
    private ReviewInfo reviewInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initSDK must come first so that SDKAgent and its listeners are set before the
        // interstitial is requested.
        initSDK();
        showInterstitial("home");
    }

    /**
     * Builds a vertical layout with three full-width buttons whose ids 1, 2 and 3 select the
     * branch in clickListener.
     */
    private void initView(){
        LinearLayout linearLayout = new LinearLayout(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(linearLayout);

        Button showNative = new Button(this);
        ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,300);
        showNative.setLayoutParams(layoutParams1);
        showNative.setText("显示插屏");
        showNative.setId(1);
        showNative.setOnClickListener(clickListener);

        Button showVideoAd = new Button(this);
        ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,300);
        showVideoAd.setLayoutParams(layoutParams2);
        showVideoAd.setText("显示视频广告");
        showVideoAd.setId(2);
        showVideoAd.setOnClickListener(clickListener);


        Button showOffer = new Button(this);
        ViewGroup.LayoutParams layoutParams3 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,300);
        showOffer.setLayoutParams(layoutParams3);
        showOffer.setText("显示积分墙");
        showOffer.setId(3);
        showOffer.setOnClickListener(clickListener);

        linearLayout.addView(showNative);
        linearLayout.addView(showVideoAd);
        linearLayout.addView(showOffer);
    }
    /**
     * Dispatches on the ids set in initView. Id 2 logs video readiness and then opens the common
     * leaderboard rather than a video.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case 1:
                    myLog("Status==>"+nativeAdIsReady());
                    showNative();
                    break;
                case 2:
                    myLog("videoAdIsReady==>"+videoAdIsReady("main"));
                    showCommonLeaderboards();
                    break;
                case 3:
                    myLog("Status==>"+offerAdIsReady());
                    showOffer();
                    break;
            }
        }
    };
    /**
     * The listeners are registered before SDKAgent.onCreate so that callbacks during init reach
     * them, and ads load only once onEnd reports init done. GetGoogleApiClient must run before
     * LoginGameCenter, which dereferences mGoogleApiClient.
     */
    private void initSDK() {
        SDKAgent.setTaskActivedListener(taskActiveListener);
        SDKAgent.setAdListener(videoListener);
        SDKAgent.setGDPRListener(gdprListener);

        SDKAgent.setCoinCurrency(0.2f);
        SDKAgent.setDebug(false);
        SDKAgent.onCreate(this, new InitCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                SDKAgent.onLoadAds(MainActivity.this);
            }
        });
        // Rewards granted here arrive through taskActiveListener; onResume calls this again.
        SDKAgent.exeActiveTaskReward();
        FacebookInit();
        initPayment();
        InitNativeWidthAndHeight();
        mGoogleApiClient = GetGoogleApiClient();
        LoginGameCenter();
        ReviewInit();
    }

    /**
     * The dialog cannot be cancelled by the user, so only a what-1 message through tipsHandler
     * dismisses it. verifyPurchaseUtil is built before googleBillingUtil because
     * purchaseFinishedListener calls it on every completed purchase.
     */
    private void initPayment() {//初始化Payment
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.setMessage("Please waiting.....");
        verifyPurchaseUtil = VerifyPurchaseUtil.getInstance()
                .setMaxVerifyTime(15)
                .setOnVerifyPurchaseListener(verifyPurchaseListener)
                .build(this);
        googleBillingUtil = GoogleBillingUtil.getInstance()
                .setDebugAble(false)
                .setInAppSKUS(inAppSKUS)
                .setAutoConsumeAsync(mAutoRenewEnabled)
                .setOnStartSetupFinishedListener(startSetupFinishedListener)
                .setOnQueryFinishedListener(queryFinishedListener)
                .setOnQueryUnConsumeOrderListener(queryUnConsumeOrderListener)
                .setOnPurchaseFinishedListener(purchaseFinishedListener)
                .setOnConsumeFinishedListener(consumeFinishedListener)
                .build(this);
    }
    private void ReviewInit() {
        //google应用评价sdk
        reviewManager = ReviewManagerFactory.create(this);
        // Requests the review info early so it is ready when ShowInAppReview runs; a failed task
        // leaves reviewInfo null.
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
            }
        });
    }

    /**
     * Reads the real pixel size once at startup and derives xScale and yScale from it, so later
     * size changes are not picked up.
     */
    private void InitNativeWidthAndHeight() {
        DisplayMetrics dm=getResources().getDisplayMetrics();
        screenWidth=dm.widthPixels;
        screenHeight=dm.heightPixels;
        xScale=screenWidth/1080f;
        yScale=screenHeight/1920f;
    }

    /*================== FaceBook Function ====================*/
    private void FacebookInit() {
        // The SDK is initialised before the CallbackManager is created, and callbackManager must
        // exist for onActivityResult to pass the login result on to the callback registered here.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        getLoginManager().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                Log.e(TAG, "registerCallback");
                // A successful login goes straight on to fetching the profile, which ends in a
                // FacebookLoginResult message to Unity.
                getLoginInfo(accessToken);
            }

            @Override
            public void onCancel() {
                Log.e(TAG, "facebook login cancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.e(TAG, "facebook login error===>" + exception.getMessage());
            }
        });
        permissions = Arrays.asList("public_profile");
        requestResultHandler();
    }

    /**
     * Opens the Facebook login flow; its result comes back through onActivityResult, then
     * callbackManager, then the callback registered in FacebookInit.
     */
    public void LoginFacebook() {
        getLoginManager().logInWithReadPermissions(this, permissions);
    }

    /**
     * With a saved token, the login UI is skipped and the profile is fetched directly; either path
     * ends in getLoginInfo.
     */
    public void isLogin() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        Log.e(TAG, "accessToken==>" + accessToken);
        if (accessToken != null) {
            getLoginInfo(accessToken);
        } else {
            LoginFacebook();
        }
    }

    /**
     * Shows the profile name when one is cached and otherwise a generic message; only the Logout
     * button clears the session.
     */
    public void logout() {
        Profile profile = Profile.getCurrentProfile();
        String message = "using faceebok";
        if (null != profile && null != profile.getName()) {
            message = String.format("Login as %s", profile.getName());
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message)
                .setCancelable(true)
                .setPositiveButton("Logout", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getLoginManager().logOut();
                    }
                })
                .setNegativeButton("cancel", null);

        alertDialogBuilder.create().show();
    }

    /**
     * Runs an asynchronous Graph "me" request with the given token. On success it sends "id|name"
     * to Unity, for example "123|Ann". When user is null, as on a failed request, nothing is sent,
     * so Unity gets no reply.
     */
    public void getLoginInfo(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject user, GraphResponse graphResponse) {
                if (user != null) {
                    String id = user.optString("id");
                    String name = user.optString("name");
                    Log.e(TAG, "id==>" + id);
                    Log.e(TAG, "name==>" + name);
                    UnityPlayer.UnitySendMessage("EventListener", "FacebookLoginResult", id + "|" + name);
                    try {
                        URLEncoder.encode(name, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }


    /**
     * Static, and uses whatever access token is current, so it needs a prior login. It collects
     * friend ids into a comma-separated string and returns early when the response has no friends
     * object.
     */
    public static void getFriendList() {
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject json, GraphResponse response) {
                String ids = "";
                JSONObject friends = json == null ? null : json.optJSONObject("friends");
                if (friends == null) {
                    return;
                }
                JSONArray dataArray = friends.optJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonObject = dataArray.optJSONObject(i);
                    String id = jsonObject.optString("id");
                    ids += id + ",";
                }
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "friends{id,name}");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private Handler networkHandler;

    /**
     * what 200 logs the result and 404 logs a failure; msg.obj is cast to String, so any other
     * object type would throw.
     */
    private void requestResultHandler() {
        networkHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                String result = (String) msg.obj;
                switch (msg.what) {
                    case 200:
                        Log.e("TAG", "返回参数===" + result);
                        break;
                    case 404:
                        Log.e("TAG", "请求失败!");
                        break;
                }
            }
        };
    }

    /**
     * Created lazily so that every caller shares the one LoginManager instance the callback was
     * registered on.
     */
    private LoginManager getLoginManager() {
        if (loginManager == null) {
            loginManager = LoginManager.getInstance();
        }
        return loginManager;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }
    /*================== FaceBook Function end ==================*/

    /*=================== AD =================*/
    private AdListener videoListener = new AdListener() {
        @Override
        public void onAdLoadSucceeded(AdBase adBase) {
        }

        @Override
        public void onAdNoFound(AdBase adBase) {
        }

        @Override
        public void onAdError(AdBase adBase, String s, Exception e) {
        }

        @Override
        public void onRewarded(AdBase adBase) {
            // Returns the message stored by the video method that was called last.
            UnityPlayer.UnitySendMessage("EventListener", "VideoCallBack", videoCallbackMessage);
        }
    };

    public void showBanner() {
        myLog("showBanner");
        SDKAgent.showBanner(this, Gravity.BOTTOM);
    }

    public void hideBanner() {
        SDKAgent.hideBanner(this);
    }

    /**
     * Returns "true" or "false" as a string rather than a boolean.
     */
    public String videoAdIsReady(String placement) {
        return String.valueOf(SDKAgent.hasVideo(placement));
    }

    /**
     * Uses the "main" placement and clears isRevive; the message comes back through onRewarded.
     */
    public void showVideoAd(String message) {
        isRevive = false;
        videoCallbackMessage = message;
        SDKAgent.showVideo("main");
    }

    /**
     * Same as showVideoAd but uses the "failed" placement and sets isRevive.
     */
    public void showVideoAdByRevive(String message) {
        isRevive = true;
        videoCallbackMessage = message;
        SDKAgent.showVideo("failed");
    }

    public void showInterstitial(String placement) {
        SDKAgent.showInterstitial(placement, 1);
    }

    public void showOffer() {
        SDKAgent.showOffer(0);
    }

    public String offerAdIsReady() {
        return String.valueOf(SDKAgent.hasOffer(0));
    }

    /**
     * Picks the layout from the screen's width-to-height ratio, with the first offset scaled by
     * yScale and the second by xScale. A 1536x2048 screen (ratio 0.75) takes the first branch:
     * 1.0667*576 gives 614, 1.4222*390 gives 554 and 2048/2.1 gives 975. A 1080x1920 screen (ratio
     * 0.5625) takes the else branch: 700, 464 and 960.
     */
    public void showNative(){
        float scale = (float) screenWidth/screenHeight;
        if(scale > 0.7f && scale < 0.8f){
            SDKAgent.showNative(MainActivity.this, (int) (yScale*576),(int) (xScale*390), ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight /2.1f),"pause");
        }else {
            SDKAgent.showNative(MainActivity.this, (int) (yScale*700),(int) (xScale*464), ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight/2f),"pause");
        }
    }

    public String nativeAdIsReady(){
        // Checks the same "pause" placement that showNative displays.
        return String.valueOf(SDKAgent.hasNative("pause"));
    }
    public void hideNative(){
        SDKAgent.hideNative(this);
    }
    private boolean isStopShow = false;
    private boolean isRevive = false;

    private boolean isShowVideo = false;
    /*=================== end ADD ================*/

    /*==============  隐私政策回调接口 =================*/
    private GDPRListener gdprListener = new GDPRListener() {
        @Override
        public void agree() {

        }

        @Override
        public void disagree() {

        }
    };

    public void ChildProtection()
    {
        Log.e(TAG,"Child");
    }
    /*============== listener 任务激活监听器 =========*/
    private TaskActiveListener taskActiveListener=new TaskActiveListener() {
        @Override
        public void onReward(final Context context, final int amount) {
            showToast("Get coins success");
            UnityPlayer.UnitySendMessage("EventListener","OfferReward",String.valueOf(amount));
        }
    };
    /**
     * Both dialog methods post to tipsHandler rather than touching pd, so they can be called from
     * any thread.
     */
    public void ShowProgressDialog(){
        tipsHandler.sendEmptyMessage(0);
    }
    public void CloseProgressDialog(){
        tipsHandler.sendEmptyMessage(1);
    }
    /**
     * The paycode is committed to preferences before the billing flow starts, so
     * consumeFinishedListener can still report it after an interruption. The dialog is dismissed
     * by the completed, canceled, failed and error callbacks, but not by onPurchasePending.
     */
    public void pay(String paycode) {
        myLog("paycode==>"+paycode);
        saveData(TEMP_ORDER,paycode);
        ShowProgressDialog();
        googleBillingUtil.purchaseInApp(this, paycode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to the Facebook callback chain, which completes a login started by
        // LoginFacebook.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
        // Request code 100 is shared by the leaderboard intents and the connection resolution, so
        // any successful return with that code reconnects the Play Games client when it is
        // disconnected.
        if (requestCode == 100 && resultCode == RESULT_OK && !mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }

    }
    /*======================= 排行榜 ======================*/
    private void sumbitScoreByBossRush(String score){
        if(!mGoogleApiClient.isConnected()){
            mGoogleApiClient.connect();
            return;
        }
        Games.Leaderboards.submitScore(mGoogleApiClient,LEADERBOARD_ID,Long.valueOf(score));
    }
    /**
     * Same rule as the boss-rush version, but posts to the common leaderboard.
     */
    private void sumbitScoreByCommon(String score){
        if(!mGoogleApiClient.isConnected()){
            mGoogleApiClient.connect();
            return;
        }
        Games.Leaderboards.submitScore(mGoogleApiClient,LEADERBOARD_COMMON_ID,Long.valueOf(score));
    }
    /* 显示共同排行*/
    private void showCommonLeaderboards(){
        if(mGoogleApiClient.isConnected()){
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,LEADERBOARD_COMMON_ID),100);
        }else {
            LoginGameCenter();
        }
    }

    /*显示Boss rush 排行*/
    private void showBossRushLeaderboards(){
        if(mGoogleApiClient.isConnected()){
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,LEADERBOARD_ID),100);
        }else {
            LoginGameCenter();
        }
    }
    /**
     * Assigns the field as well as returning it, so the assignment in initSDK is redundant but
     * harmless.
     */
    private GoogleApiClient GetGoogleApiClient(){
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(connectionListener)
                .addOnConnectionFailedListener(connectionFailedListener)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();
        return mGoogleApiClient;
    }
    /* Try the initial connection to see if the user is logged into game service*/
    private void LoginGameCenter(){
        if(mGoogleApiClient.isConnected()){
            OnConnected();
        }else {
            mGoogleApiClient.connect();
        }
    }
    private void OnConnected() {
        // Loads the current player's all-time public score on LEADERBOARD_ID asynchronously.
        PendingResult<Leaderboards.LoadPlayerScoreResult> score = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient, LEADERBOARD_ID, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC);
        score.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
            @Override
            public void onResult(Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                loadPlayerScoreResult.getScore();
            }
        });
    }
    private GoogleApiClient.ConnectionCallbacks connectionListener = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle bundle) {
            OnConnected();
        }

        @Override
        public void onConnectionSuspended(int i) {

        }
    };
    /**
     * When the failure has a resolution, this starts it with request code 100, and
     * onActivityResult reconnects on RESULT_OK. If the resolution intent cannot be sent, it
     * retries connect at once. Failures with no resolution are ignored.
     */
    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            if(connectionResult.hasResolution()){
                try {
                    connectionResult.startResolutionForResult(MainActivity.this,100);
                } catch (IntentSender.SendIntentException e) {
                    mGoogleApiClient.connect();
                }
            }
        }
    };
     /*========end=========*/
    /*===================== Consume IAP======================*/
    private GoogleBillingUtil.OnStartSetupFinishedListener startSetupFinishedListener = new GoogleBillingUtil.OnStartSetupFinishedListener() {//初始化状态
        @Override
        public void onSetupSuccess() {
        }

        @Override
        public void onSetupFail(int code) {
        }

        @Override
        public void onSetupError() {
        }

    };
    private GoogleBillingUtil.OnQueryFinishedListener queryFinishedListener = new GoogleBillingUtil.OnQueryFinishedListener() {//query结果监听器
        @Override
        public void onQuerySuccess(String itemType, List<SkuDetails> inventoryList) {
        }

        @Override
        public void onQueryFail(int code, String message, List<SkuDetails> skuDetails) {
        }

        @Override
        public void onQueryError() {
        }
    };
    private GoogleBillingUtil.OnQueryUnConsumeOrderListener queryUnConsumeOrderListener = new GoogleBillingUtil.OnQueryUnConsumeOrderListener() {//query 未消费订单的结果监听器
        @Override
        public void onQueryUnConsumeSuccess(int responseCode, List<GooglePurchase> purchases) {
        }

        @Override
        public void onQueryUnConsumeFail(int code,String message) {
        }
    };
    private GoogleBillingUtil.OnPurchaseFinishedListener purchaseFinishedListener = new GoogleBillingUtil.OnPurchaseFinishedListener() {//购买结果监听器
        @Override
        public void onPurchaseCompleted(int responseCode, Purchase purchase) {
            // The dialog is dismissed first so that it closes even if verification or the Unity
            // call throws.
            CloseProgressDialog();
            // The completed result is also handed to verifyPurchaseUtil; a successful check later
            // sends PurchaseVerifySuccess through verifyPurchaseListener.
            verifyPurchaseUtil.verifyPurchase(responseCode, purchase);
            showToast("Buy Success!");
            if(purchase != null){
                if(getData(TEMP_ORDER) != null){
                    // clearData wipes every key in the TAG preferences file, not only TEMP_ORDER.
                    clearData();
                }
                // Unity receives the SKU only when purchase is non-null; the toast is shown either
                // way.
                UnityPlayer.UnitySendMessage("EventListener", "PurchaseSuccess", purchase.getSku());
            }
        }
        @Override
        public void onPurchaseCanceled() {
            CloseProgressDialog();
            showToast("Buy Cancel!");
            if(getData(TEMP_ORDER) != null){
                clearData();
            }
            // Unity receives the same "Failed" payload for a cancel, a failure and an error, so it
            // cannot tell them apart.
            UnityPlayer.UnitySendMessage("EventListener", "PurchaseFailed", "Failed");
        }

        @Override
        public void onPurchaseFailed(int responseCode) {
            CloseProgressDialog();
            showToast("Buy Failed!");
            if(getData(TEMP_ORDER) != null){
                clearData();
            }
            UnityPlayer.UnitySendMessage("EventListener", "PurchaseFailed", "Failed");
        }

        @Override
        public void onPurchaseError(String  responseCode) {
            CloseProgressDialog();
            myLog("error==>"+responseCode);
            showToast("Buy Error!");
            if(getData(TEMP_ORDER) != null){
                clearData();
            }
            UnityPlayer.UnitySendMessage("EventListener", "PurchaseFailed", "Failed");
        }

        @Override
        public void onPurchasePending(int responseCode, Purchase purchase) {
        }
    };
    private GoogleBillingUtil.OnConsumeFinishedListener consumeFinishedListener = new GoogleBillingUtil.OnConsumeFinishedListener() {
        @Override
        public void onConsumeSuccess(String productId) {
            // ReStorePurchaseSuccess fires only while TEMP_ORDER still holds a paycode, meaning
            // one not yet cleared by a purchase callback. The value reported is that stored
            // paycode, not productId.
            if(getData(TEMP_ORDER) != null){
                showToast("Order reStore Success,coins have been added.");
                UnityPlayer.UnitySendMessage("EventListener", "ReStorePurchaseSuccess", getData(TEMP_ORDER));
            }
        }

        @Override
        public void onConsumeFail(int code, String msg) {
        }

        @Override
        public void onRepeatConsume(String productId) {
        }
    };

    private VerifyPurchaseUtil.OnVerifyPurchaseListener verifyPurchaseListener = new VerifyPurchaseUtil.OnVerifyPurchaseListener() {

        @Override
        public void onVerifyFinish(GooglePurchase purchase) {
            // Reports the verified product id to Unity; verification errors send nothing.
            UnityPlayer.UnitySendMessage("EventListener", "PurchaseVerifySuccess", purchase.getProductId());
        }

        @Override
        public void onVerifyError(int errCode, GooglePurchase purchase) {
        }
    };
    /*========================Google ReView Function ==========================*/
    public void ShowInAppReview(){
        if (reviewInfo == null) {
            UnityPlayer.UnitySendMessage("EventListener", "RateUsClose", "");
            return;
        }
        reviewManager.launchReviewFlow(this, reviewInfo)
                .addOnCompleteListener(task -> UnityPlayer.UnitySendMessage("EventListener", "RateUsClose", ""));
    }
    /*========================= end ReView Function ===========================*/

    /* Adjust event tracking */
    public void TrackJustEvent(String eventname){
        // The string is used as the Adjust event token as given.
        Adjust.trackEvent(new AdjustEvent(eventname));
    }
    /*umeng statistic*/
    public void TrackEvent(String eventname){
        UMGameAgent.onEvent(this,eventname);
    }
    /**
     * keyValues holds one key=value pair per line; "level=3\nmode=hard" gives {level=3,
     * mode=hard}. A repeated key keeps the last value. Only the text between the first and second
     * "=" is kept, so "a=b=c" maps a to b. A line without "=" throws
     * ArrayIndexOutOfBoundsException, and an empty keyValues does the same.
     */
    public void TrackEvent(String eventname,String keyValues){
        String[] pairs = keyValues.split("\n");
        HashMap<String,String> value = new HashMap<>();
        for(int i = 0;i < pairs.length;i++){
            String[] pair = pairs[i].split("=");
            value.put(pair[0],pair[1]);
        }
        UMGameAgent.onEvent(this,eventname,value);
    }
    /**
     * The level string is passed to Umeng unchanged; FinishLevel and FailLevel close the level it
     * opens.
     */
    public void StartLevel(String level){
        UMGameAgent.startLevel(level);
    }
    public void FinishLevel(String level){
        UMGameAgent.finishLevel(level);
    }
    public void FailLevel(String level){
        UMGameAgent.failLevel(level);
    }
    /* custom log */
    public void myLog(String msg){
        Log.e(TAG,msg);
    }
    private void showToast(String message){
        Toast.makeText(this, message,Toast.LENGTH_LONG).show();
    }
    /**
     * commit() writes synchronously, so the paycode is on disk before pay() starts the billing
     * flow.
     */
    private void saveData(String key,String value){
        SharedPreferences.Editor editor = getSharedPreferences(TAG,MODE_PRIVATE).edit();
        editor.putString(key,value);
        editor.commit();
    }
    private String getData(String key){
        SharedPreferences preferences = getSharedPreferences(TAG,MODE_PRIVATE);
        // Returns null when the key is absent; the purchase listeners rely on that to tell whether
        // an order is pending.
        return preferences.getString(key,null);
    }
    private void clearData(){
        SharedPreferences.Editor editor = getSharedPreferences(TAG,MODE_PRIVATE).edit();
        editor.clear().commit();
    }
    @Override
    protected void onResume() {
        super.onResume();
        SDKAgent.onResume(this);
        // Granting active-task rewards on every resume delivers rewards earned while the app was
        // in the background.
        SDKAgent.exeActiveTaskReward();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKAgent.onDestroy(this);
        // Disconnects the Play Games client opened in initSDK; mGoogleApiClient must be non-null
        // here, which holds once initSDK has run.
        mGoogleApiClient.disconnect();
    }

    /**
     * The exit dialog comes from SDKAgent: onNo leaves the app running, while onExit shuts the SDK
     * down and then kills the process, so nothing after it runs.
     */
    public void exitApp(){
        SDKAgent.showExit(MainActivity.this, new ExitListener() {
            @Override
            public void onNo() {

            }

            @Override
            public void onExit() {
                SDKAgent.exit(MainActivity.this);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }
}
