/*
 * Hosts the Unity player inside a NativeActivity and forwards lifecycle, key and touch events to
 * it. It also exposes public methods that Unity calls by name for config strings, Huawei sign-in,
 * in-app purchases, ads and exit. Most of these methods only post a message code to `handler`,
 * which runs the matching step on the main thread. Purchases run as a chain through that handler:
 * store the product id, check the IAP environment, query the product, open the payment screen,
 * then deliver and consume in onActivityResult. Each outcome is stored in `Resulte` and sent to
 * Unity as a status string. Sign-in success also re-delivers owned purchases and starts the player
 * session (`playerId`, `sessionId`) used by the game-event calls.
 */
package com.dalviren.traincrisis2.oppo;

import android.app.NativeActivity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.huawei.openalliance.ad.views.PPSBannerView;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.dalviren.traincrisis2.huawei.R;
import com.unity3d.player.UnityPlayer;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single activity shared by Unity and the Huawei services. The fields below carry state between
 * asynchronous callbacks and handler steps, so methods here depend on which earlier step has
 * already run.
 */
public class UnityPlayerNativeActivity extends NativeActivity {

    protected UnityPlayer mUnityPlayer;
    /**
     * Set to this activity in onCreate. The update dialog in checkUpdate uses it as its context.
     */
    public static Context mContext;

    private IapClient mClient;
    private final String TAG = "opposdk";

    /**
     * Filled from string resources in onCreate and returned unchanged by the getGameConfig*
     * methods.
     */
    public static String mCompany;
    public static String mGameId;
    public static String mChannel;
    public static String mVersion;
    public static String mOperate;

    private static final int SIGN_IN_INTENT = 3000;
    /**
     * Pending outcome code read by PayResult: 0 cancel, 1 ok, 2 fail, 3 for an order delivered
     * outside the current purchase. It is reset to -1 afterwards, which matches no case.
     */
    private int Resulte = 0;
    /**
     * Set by OrderPrice and read later by HuaWeiProductId and HuaWeiPay, which run asynchronously.
     * A newer OrderPrice call replaces the id those steps will use.
     */
    private String productId;

    /**
     * Maps the index Unity passes to OrderPrice onto a store product id. For example,
     * OrderPrice(2) selects "sty9". Valid indexes are 0 to 8.
     */
    private String[] payCode = {"sty1", "sty2", "sty9", "sty3", "sty10",
            "sty5", "sty6", "sty7", "sty8"};
    /**
     * Name and price rows, in the same order as payCode. Index 2 here (price "68.00") pairs with
     * "sty9" there.
     */
    private static String[][] payWay = {
            {"2000金币（超值礼包）", "1.00"},
            {"9000送1000金币", "6.00"},
            {"150000送150000金币", "68.00"},
            {"30000送20000金币", "20.00"},
            {"50000金币送50000金币", "28.00"},
            {"跳过本关", "3.00"},
            {"解锁当前场景全部关卡", "18.00"},
            {"10元购买15体力", "10.00"},
            {"无限体力", "20.00"}};

    /**
     * 本次支付成功时为true，消耗成功后据此区分支付成功与补单
     */
    private boolean isBuy = false;
    /**
     * Set by initSDK so that showFloatWindowNewWay runs initialization only when it has not
     * already run.
     */
    private boolean hasInit = false;

    private HuaweiIdAuthService mAuthManager;
    private HuaweiIdAuthParams mAuthParam;
    /**
     * Set only by getCurrentPlayer's success callback. gameBegin, gameEnd and gamePlayExtra return
     * early while it is empty.
     */
    private String playerId;
    /**
     * Holds the transactionId taken from the GAMEBEGIN response. It stays null until gameBegin
     * succeeds, and gameEnd refuses to run without it.
     */
    private String sessionId = null;

    /**
     * Slot ids passed to the native and banner loaders. The native id is also the key used to pick
     * ads out of the loaded map.
     */
    private String curNativeAdId = "YOUR_NATIVE_AD_ID";
    private String curBannerAdId = "YOUR_BANNER_AD_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the window content is created, so this comes
        // ahead of super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mContext = this;
        mCompany = getString(R.string.company);
        mGameId = getString(R.string.game_id);
        mChannel = getString(R.string.channel);
        mVersion = getString(R.string.version);
        mOperate = getString(R.string.operate);
        // Releases the surface NativeActivity would otherwise take for itself, so the UnityPlayer
        // view can draw into the window instead.
        this.getWindow().takeSurface(null);
        this.setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
        this.getWindow().setFormat(PixelFormat.RGBX_8888);
        this.mUnityPlayer = new UnityPlayer(this);
        // Unity's "hide_status_bar" setting defaults to true when absent, which makes the window
        // fullscreen.
        if (this.mUnityPlayer.getSettings().getBoolean("hide_status_bar", true)) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        this.setContentView(this.mUnityPlayer);
        this.mUnityPlayer.requestFocus();
        // Initializes the Huawei app services and starts the update check before the IAP client is
        // created. Handler steps that use mClient run only after onCreate returns, because they
        // are posted messages.
        initSDK();
        mClient = Iap.getIapClient(this);
    }


    @Override
    protected void onDestroy() {
        // The Unity player is shut down before the activity's own teardown.
        this.mUnityPlayer.quit();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mUnityPlayer.pause();
        // The Huawei floating buoy is hidden while paused and shown again in onResume.
        hideFloatWindowNewWay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mUnityPlayer.resume();
        showFloatWindowNewWay();
        // When the user has clicked the native ad and comes back, the interstitial overlay is
        // emptied so the game is visible again.
        if (nativeAd!=null&&nativeAd.isClicked()){
            if (InterstitialContainer!=null){
                InterstitialContainer.removeAllViews();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE events are injected here. Other key events take the normal dispatch
        // path, which ends in onKeyDown and onKeyUp, and those inject them too.
        return event.getAction() == KeyEvent.ACTION_MULTIPLE ? this.mUnityPlayer.injectEvent(event) : super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return this.mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return this.mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return this.mUnityPlayer.injectEvent(event);
    }

    /*************
     * GetGameConfigInfo
     * **************/
    /**
     * company|gameid|channel|version
     */
    public String GetGameConfigInfo(String str) {
        // Joins four values with "|". For example, company "A", game id "7", channel "c" and
        // version "1.0" give "A|7|c|1.0". mOperate is not part of this string.
        String gameinfo = mCompany + "|" + mGameId + "|" + mChannel + "|" + mVersion;
        Log.i(TAG, "####### GetGameConfigInfo: " + gameinfo);
        return gameinfo;
    }

    public String getGameConfigChannel(String str) {
        Log.i(TAG, "####### getGameConfigChannel: " + mChannel);
        return mChannel;
    }

    public String getGameConfigCompany(String str) {
        Log.i(TAG, "####### getGameConfigCompany: " + mCompany);
        return mCompany;
    }

    public String getGameConfigGameId(String str) {
        Log.i(TAG, "####### getGameConfigGameId: " + mGameId);
        return mGameId;
    }

    public String getGameConfigVersion(String str) {
        Log.i(TAG, "####### getGameConfigVersion: " + mVersion);
        return mVersion;
    }

    public String getGameConfigOperate(String str) {
        Log.i(TAG, "####### getGameConfigOperate: " + mOperate);
        return mOperate;
    }

    /**
     * 通知Unity使用的UI类型
     */
    public void UIState(String num) {
        // Always reports "OTHERPAY" to the Unity object "Android", whatever num holds.
        UnityPlayer.UnitySendMessage("Android", "GetJavaUI", "OTHERPAY");
        Log.d(TAG, "UIState" + num + "OTHERPAY");
    }

    /**
     * 初始化SDK
     */
    private void initSDK() {
        // Initializes the app services client, marks initialization done, then starts the update
        // check.
        JosAppsClient appsClient = JosApps.getJosAppsClient(UnityPlayerNativeActivity.this, null);
        appsClient.init();
        hasInit = true;
        checkUpdate();
    }

    public void checkUpdate() {
        Log.i(TAG, "checkUpdate:");
        AppUpdateClient appUpdateClient = JosApps.getAppUpdateClient(this);
        appUpdateClient.checkAppUpdate(this, new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                if (intent != null) {
                    intent.getIntExtra("status", 1);
                    intent.getIntExtra("failcause", 0);
                    intent.getStringExtra("failreason");
                    // A dialog appears only when the callback intent carries an ApkUpgradeInfo
                    // under "updatesdk_update_info". A null intent or any other extra does
                    // nothing.
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    if (info instanceof ApkUpgradeInfo) {
                        JosApps.getAppUpdateClient(UnityPlayerNativeActivity.this).showUpdateDialog(UnityPlayerNativeActivity.mContext,
                                (ApkUpgradeInfo) info, true);
                    }
                }
            }

            @Override
            public void onMarketInstallInfo(Intent intent) {

            }

            @Override
            public void onMarketStoreError(int i) {
                Log.i(TAG, "onMarketStoreError:" + i);
            }

            @Override
            public void onUpdateStoreError(int i) {
                Log.i(TAG, "onUpdateStoreError:" + i);
            }
        });
    }

    public void checkUpdatePop(boolean flag) {
        JosApps.getAppUpdateClient(this);
        Log.i(TAG, "checkUpdatePop success");
    }

    private void showFloatWindowNewWay() {
        // onResume can reach this before initialization has run, so init is done on demand here.
        if (!hasInit) {
            initSDK();
        }
        Games.getBuoyClient(this).showFloatWindow();
    }

    private void hideFloatWindowNewWay() {
        Games.getBuoyClient(this).hideFloatWindow();
    }

    /**
     * ExitGame
     */
    public void ExitGame(String err_info) {
        Log.e(TAG, "JNI Call ExitGame :" + err_info);
        // Exit runs through the handler, so it happens on the main thread after the current
        // message finishes.
        handler.sendEmptyMessage(handExit);
    }

    public void exit() {
        exitApp();
    }

    private void exitApp() {
        // finish() comes first so the activity starts closing, then System.exit ends the process.
        finish();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 支付接口
     */
    public void OrderPrice(int num) {
        // Purchase entry point. The index selects the product id, and handOrderCodePay starts
        // HuaWeiReady. An index outside 0..8 throws here before any message is posted.
        productId = payCode[num];
        handler.sendEmptyMessage(handOrderCodePay);
    }

    private void PayByResult(int res) {
        // Stores the outcome and defers the report to PayResult through the handler, so Unity is
        // always messaged from the main thread.
        Resulte = res;
        handler.sendEmptyMessage(handPayResult);
    }

    /**
     * 支付结果回调函数
     */
    public void PayResult() {
        // Converts the stored code into the status string Unity expects. Any value outside 0..3
        // sends nothing.
        switch (Resulte) {
            case 0:
                javaResluteFunc("STATE_COMPLETE_CANCEL");
                break;
            case 1:
                javaResluteFunc("STATE_COMPLETE_OK");
                break;
            case 2:
                javaResluteFunc("STATE_COMPLETE_FAIL");
                break;
            case 3:
                javaResluteFunc("STATE_COMPLETE_PAY");
                break;
        }
        // Clearing to -1 makes a later handPayResult with no new outcome send nothing.
        Resulte = -1;
    }

    /**
     * 回调unity
     *
     * @param result 结果回调
     */
    public void javaResluteFunc(String result) {
        // Adds fixed fields to the status. For example, "STATE_COMPLETE_OK" becomes
        // "STATE_COMPLETE_OK|001|1", sent to InAppPayments.GetPayResult.
        String param_value = result + "|" + "001" + "|" + 1;
        UnityPlayer.UnitySendMessage("InAppPayments", "GetPayResult", param_value);
        Log.d(TAG, "javaResluteFunc Java Send = " + param_value);
    }

    public void Login() {
        Log.d(TAG, "java  login");
        // Huawei sign-in is skipped only when HttpUtils.isLogin is true and isPingBi is false. In
        // that case the handler goes straight to signInCode. Every other combination signs in
        // first.
        if (HttpUtils.isLogin) {
            if (HttpUtils.isPingBi) {
                HuaWeiLogin();
            } else {
                handler.sendEmptyMessage(handSignInCode);
            }
        } else {
            HuaWeiLogin();
        }
    }

    /**
     * Request code for the payment screen. onActivityResult matches it to parse the purchase
     * result.
     */
    private static final int REQ_CODE_BUY = 8888;

    private void HuaWeiLogin() {
        HuaweiIdAuthParams authParams = getHuaweiIdParams();
        HuaweiIdAuthService authService = HuaweiIdAuthManager.getService(this, authParams);
        // Tries a silent sign-in first. Only an ApiException failure falls back to the interactive
        // page in signInNewWay; other exceptions end the login with nothing sent to Unity.
        Task<AuthHuaweiId> task = authService.silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {

            @Override
            public void onSuccess(AuthHuaweiId id) {
                Log.d(TAG, "signIn success");
                // The sign-in message is posted before player info is fetched, so Unity is
                // notified and owned purchases are queried without waiting for getCurrentPlayer.
                handler.sendEmptyMessage(handSignInCode);
                // 更新authHuaweiId账号信息
                SignInCenter.get().updateAuthHuaweiId(id);
                // 获取当前玩家信息
                getCurrentPlayer();
            }
        }).addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(Exception exception) {
                if (exception instanceof ApiException) {
                    Log.d(TAG, "signIn failed:" + ((ApiException) exception).getStatusCode());
                    signInNewWay();
                }
            }
        });
    }

    public HuaweiIdAuthParams getHuaweiIdParams() {
        // Game-default auth parameters, shared by the silent and interactive sign-in paths.
        HuaweiIdAuthParamsHelper authParamsHelper = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME);
        return authParamsHelper.createParams();
    }

    /**
     * 启动调用登录接口
     */
    public void signInNewWay() {

        // The sign-in page returns to onActivityResult under SIGN_IN_INTENT, where
        // handleSignInResult reads it.
        HuaweiIdAuthService authService = HuaweiIdAuthManager.getService(this, getHuaweiIdParams());
        // 拉起登录页面
        startActivityForResult(authService.getSignInIntent(), SIGN_IN_INTENT);
    }

    /**
     * 处理登录Intent
     *
     * @param data 登录结果Intent
     */
    private void handleSignInResult(Intent data) {
        if (null == data) {
            Log.d(TAG, "signIn inetnt is null");
            return;
        }
        // The result arrives as a JSON string in the "HUAWEIID_SIGNIN_RESULT" extra. A missing
        // intent or an empty string ends the login silently.
        String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(jsonSignInResult)) {
            Log.d(TAG, "SignIn result is empty");
            return;
        }

        try {
            HuaweiIdAuthResult signInResult = new HuaweiIdAuthResult().fromJson(jsonSignInResult);
            // Status code 0 means success and leads to the same three steps as a silent sign-in.
            // Any other code is only logged.
            if (0 == signInResult.getStatus().getStatusCode()) {
                Log.d(TAG, "Sign in success.");
                handler.sendEmptyMessage(handSignInCode);
                // 更新authHuaweiId账号信息
                SignInCenter.get().updateAuthHuaweiId(signInResult.getHuaweiId());
                // 获取当前玩家信息
                getCurrentPlayer();
            } else {
                Log.d(TAG, "Sign in failed: " + signInResult.getStatus().getStatusCode());
            }
        } catch (JSONException e) {
            Log.d(TAG, "Failed to convert json from signInResult.");
        }
    }

    private void signInCode() {
        // Tells Unity that login is done, then queries owned purchases. Unconsumed orders from
        // earlier sessions are delivered at this point and reported with code 3 while isBuy is
        // false.
        UnityPlayer.UnitySendMessage("Main Camera", "LoginGameForJava", "login....");
        HuaWeiQueryPurchases();
    }

    /**
     * 获取当前玩家信息
     */
    public void getCurrentPlayer() {
        // authHuaweiId是在华为帐号登录成功后获得
        Task<Player> task = Games.getPlayersClient(this, SignInCenter.get().getAuthHuaweiId()).getCurrentPlayer();
        // Uses the account stored at sign-in. On success the player id is stored and gameBegin
        // runs at once; a failure is only logged, which leaves playerId empty.
        task.addOnSuccessListener(new OnSuccessListener<Player>() {

            @Override
            public void onSuccess(Player player) {
                Log.i(TAG,
                        "display:" + player.getDisplayName() + "\n" + "playerId:" + player.getPlayerId() + "\n" + "playerLevel:" + player.getLevel() + "\n" + "timestamp:" + player.getSignTs() + "\n" + "playerSign:" + player.getPlayerSign());
                playerId = player.getPlayerId();
                gameBegin();
            }
        }).addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(Exception exception) {
                int rtnCode = 0;
                if (exception instanceof ApiException) {
                    rtnCode = ((ApiException) exception).getStatusCode();
                    Log.i(TAG, "rtnCode:" + rtnCode);
                }
            }
        });
    }

    /**
     * 获取防沉迷信息
     */
    public void gamePlayExtra() {
        if(TextUtils.isEmpty(playerId)) {
            Log.i(TAG, "GetCurrentPlayer first.");
            return;
        }

        // Passes the sessionId from gameBegin, which is still null if gameBegin has not succeeded.
        // The result is only logged.
        Task<PlayerExtraInfo> task = Games.getPlayersClient(this, SignInCenter.get().getAuthHuaweiId()).getPlayerExtraInfo(sessionId);
        task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {

            @Override
            public void onSuccess(PlayerExtraInfo extraInfo) {
                if (null != extraInfo) {
                    Log.i(TAG,
                            "IsRealName: " + extraInfo.getIsRealName() + ", " + "IsAdult: " + extraInfo.getIsAdult() + ", " + "PlayerId: " + extraInfo.getPlayerId() + ", " + "PlayerDuration: " + extraInfo.getPlayerDuration());
                } else {
                    Log.i(TAG, "Player extra info is empty.");
                }

            }
        }).addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(Exception exception) {
                int rtnCode = 0;
                if (exception instanceof ApiException) {
                    rtnCode = ((ApiException) exception).getStatusCode();
                    Log.i(TAG, "rtnCode:" + rtnCode);
                }
            }
        });
    }

    /**
     * 上报游戏开始事件
     */
    public void gameBegin() {
        if(TextUtils.isEmpty(playerId)) {
            Log.i(TAG, "GetCurrentPlayer first.");
            return;
        }
        // A fresh random UUID serves as the request id for each begin event.
        String requestId = UUID.randomUUID().toString();
        PlayersClient playersClient = Games.getPlayersClient(this, SignInCenter.get().getAuthHuaweiId());
        playersClient.submitPlayerEvent(playerId, requestId, "GAMEBEGIN").addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String traceId) {
                if(null == traceId) {
                    Log.i(TAG, "jsonRequest is null");
                    return;
                }
                try {
                    // The response string is parsed as JSON and its transactionId becomes
                    // sessionId. If parsing fails, sessionId keeps its previous value.
                    JSONObject jsonObject = new JSONObject(traceId);
                    sessionId = jsonObject.getString("transactionId");
                } catch (JSONException e) {
                    Log.i(TAG, "parse jsonArray meet json exception");
                    return;
                }
                Log.i(TAG, "submitPlayerEvent traceId: " + traceId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                int rtnCode = 0;
                if (exception instanceof ApiException) {
                    rtnCode = ((ApiException) exception).getStatusCode();
                    Log.i(TAG, "rtnCode:" + rtnCode);
                }
            }
        });
    }

    /**
     * 上报游戏结束信息
     */
    public void gameEnd() {
        if(TextUtils.isEmpty(playerId)) {
            Log.i(TAG, "GetCurrentPlayer first.");
            return;
        }
        if(TextUtils.isEmpty(sessionId)) {
            Log.i(TAG, "SessionId is empty.");
            return;
        }
        PlayersClient playersClient = Games.getPlayersClient(this, SignInCenter.get().getAuthHuaweiId());
        // sessionId goes in the request-id position, so the end event refers to the session opened
        // by gameBegin.
        playersClient.submitPlayerEvent(playerId, sessionId, "GAMEEND").addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String traceId) {
                Log.i(TAG, "submitPlayerEvent traceId: " + traceId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                int rtnCode = 0;
                if (exception instanceof ApiException) {
                    rtnCode = ((ApiException) exception).getStatusCode();
                    Log.i(TAG, "rtnCode:" + rtnCode);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult ");
        // Three request codes arrive here: SIGN_IN_INTENT from signInNewWay, 6666 from the
        // environment resolution in HuaWeiReady, and REQ_CODE_BUY from HuaWeiPay.
        if (SIGN_IN_INTENT == requestCode) {
            handleSignInResult(data);
        }
        if (requestCode == 6666 && data != null) {
            data.getIntExtra("returnCode", 1);
        }
        if (requestCode == REQ_CODE_BUY) {
            Log.d(TAG, "REQ_CODE_BUY");
            if (data == null) {
                return;
            }
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data);
            // Return code 0 marks this as a live purchase (isBuy) before delivery. -1 and 60051
            // reconcile through the owned-purchase query. 60000 reports cancel. Any other code
            // sends nothing to Unity.
            switch (purchaseResultInfo.getReturnCode()) {
                // pay success
                case 0:
                    Log.d(TAG, "ORDER_STATE_SUCCESS");
                    isBuy = true;
                    deliverProduct(purchaseResultInfo.getInAppPurchaseData(), purchaseResultInfo.getInAppDataSignature());
                    break;
                // failed or already owned: query owned purchases again
                case -1:
                case 60051:
                    isBuy = false;
                    HuaWeiQueryPurchases();
                    break;
                // cancel
                case 60000:
                    isBuy = false;
                    Log.d(TAG, "Order has been canceled!");
                    PayByResult(0);
                    break;
                default:
                    Log.d(TAG, "default");
                    break;
            }
        }
    }

    /**
     * 查询已购买但未消耗的商品并发放
     */
    private void HuaWeiQueryPurchases() {
        // Called after sign-in and after failed or already-owned payments. Every returned order
        // goes through deliverProduct, so a consumed order is not returned here again.
        IapRequestHelper.obtainOwnedPurchases(mClient, 0, new QueryPurchasesCallback() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                if (null == result) {
                    return;
                }
                Log.i(TAG, "obtainOwnedPurchases, success");
                if (result.getInAppPurchaseDataList() != null) {
                    List<String> mInAppPurchaseDataList = result.getInAppPurchaseDataList();
                    List<String> mInAppSignature = result.getInAppSignature();
                    // The data and signature lists are read in parallel: entry i of one belongs
                    // with entry i of the other. An empty list reports nothing.
                    for (int i = 0; i < mInAppPurchaseDataList.size(); i++) {
                        String inAppPurchaseData = mInAppPurchaseDataList.get(i);
                        String inAppPurchaseDataSignature = mInAppSignature.get(i);
                        deliverProduct(inAppPurchaseData, inAppPurchaseDataSignature);
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "obtainOwnedPurchases, type=0, " + e.getMessage());
            }
        });
    }

    /**
     * 处理交付商品的地方. 接收支付返回参数
     *
     * @param mInAppPurchaseData 购买数据
     * @param mInAppSignature    购买数据签名
     */
    private void deliverProduct(String mInAppPurchaseData, String mInAppSignature) {
        // Missing data or a missing signature is reported as a cancel (code 0) and nothing is
        // consumed.
        if (TextUtils.isEmpty(mInAppPurchaseData) || TextUtils.isEmpty(mInAppSignature)) {
            PayByResult(0);
            return;
        }

        Log.i(TAG, "deliverProduct");

        try {
            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(mInAppPurchaseData);

            // Only purchaseState 0 continues. Other states, and a JSONException while parsing,
            // send nothing to Unity.
            switch (inAppPurchaseDataBean.getPurchaseState()) {
                // purchased
                case 0:
                    String purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
                    // This local variable shadows the field, so delivery uses the product named in
                    // the purchase data rather than the one last ordered.
                    String productId = inAppPurchaseDataBean.getProductId();
                    // A token that DeliveryUtils already reports as delivered is consumed without
                    // delivering again. Otherwise consumption follows only if deliverProduct
                    // returns true; if it returns false, a cancel is reported.
                    if (DeliveryUtils.isDelivered(UnityPlayerNativeActivity.this, purchaseToken)) {
                        // If the product has been delivered, consume the order directly
                        consumeOwnedPurchase(mClient, purchaseToken);
                    } else {
                        // After the product is successfully delivered, consume the product
                        if (DeliveryUtils.deliverProduct(UnityPlayerNativeActivity.this, productId, purchaseToken)) {
                            consumeOwnedPurchase(mClient, purchaseToken);
                        } else {
                            PayByResult(0);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            Log.d(TAG, "delivery:" + e.getMessage());
        }
    }

    /**
     * Perform signature verification on the purchase data and signature.
     *
     * @param content   The purchase data in string.
     * @param sign      The signature.
     * @param publicKey The PublicKey.
     * @return The verify result.
     */
    public boolean doCheck(String content, String sign, String publicKey) {
        // Returns false for a null signature or key. Otherwise it decodes the Base64 key as X.509
        // RSA and verifies a SHA256withRSA signature over the UTF-8 bytes of content. Checked
        // exceptions yield false, while runtime exceptions, such as bad Base64 or a null content,
        // are rethrown.
        if (sign == null) {
            return false;
        }
        if (publicKey == null) {
            return false;
        }
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initVerify(pubKey);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            boolean bverify = signature.verify(Base64.decode(sign, Base64.DEFAULT));
            return bverify;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void consumeOwnedPurchase(IapClient mClient, String purchaseToken) {
        Log.i(TAG, "call consumeOwnedPurchase");
        // The consumption request carries the token. Once consumed, the order no longer appears in
        // HuaWeiQueryPurchases.
        Task<ConsumeOwnedPurchaseResult> task = mClient.consumeOwnedPurchase(createConsumeOwnedPurchaseReq(purchaseToken));
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                // Consume success
                if (isBuy) {
                    PayByResult(1);
                    Log.i(TAG, "consumeOwnedPurchase success:" + isBuy);
                } else {
                    PayByResult(3);
                    Log.i(TAG, "consumeOwnedPurchase success:");

                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // A failed consumption is reported as a cancel. The order stays owned and can be
                // delivered again by a later query.
                PayByResult(0);
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Log.d(TAG, "consumeOwnedPurchase fail, IapApiException returnCode: " + apiException.getStatusCode());
                } else {
                    Log.d(TAG, e.getMessage());
                }
            }
        });

    }

    private ConsumeOwnedPurchaseReq createConsumeOwnedPurchaseReq(String purchaseToken) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        req.setDeveloperChallenge("testConsume");
        return req;
    }

    /**
     * 判断当前环境是否支持内购
     */
    private void HuaWeiReady() {
        // First step of the purchase chain. Success posts handProductId; an IapApiException
        // failure reports cancel.
        Task<IsEnvReadyResult> task = Iap.getIapClient(this).isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                handler.sendEmptyMessage(handProductId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    // account not logged in
                    if (status.getStatusCode() == 60050) {
                        if (status.hasResolution()) {
                            try {
                                status.startResolutionForResult(UnityPlayerNativeActivity.this, 6666);
                            } catch (IntentSender.SendIntentException exp) {
                            }
                        }
                    }
                    PayByResult(0);
                }
            }
        });
    }

    /**
     * 查询商品信息
     */
    private void HuaWeiProductId() {
        // Queries only the current productId. On success the returned info is not read; the chain
        // just moves on to handPay.
        List<String> productIdList = new ArrayList<>();
        productIdList.add(productId);
        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(0);
        req.setProductIds(productIdList);
        Task<ProductInfoResult> task = Iap.getIapClient(this).obtainProductInfo(req);
        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                handler.sendEmptyMessage(handPay);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    apiException.getStatusCode();
                }

                PayByResult(0);
            }
        });
    }

    private void HuaWeiPay() {
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productId);
        req.setPriceType(0);
        // Builds the purchase intent for the same productId with developer payload "sty". Success
        // opens the payment screen, and any failure reports cancel.
        req.setDeveloperPayload("sty");
        Task<PurchaseIntentResult> task = Iap.getIapClient(this).createPurchaseIntent(req);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                // Obtain the payment result status.
                Status status = result.getStatus();
                if (status.hasResolution()) {
                    // pull up the payment screen
                    try {
                        // The payment screen's result returns to onActivityResult under
                        // REQ_CODE_BUY.
                        status.startResolutionForResult(UnityPlayerNativeActivity.this, REQ_CODE_BUY);
                    } catch (IntentSender.SendIntentException exp) {
                    }
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    apiException.getStatus();
                    apiException.getStatusCode();
                }

                PayByResult(0);
            }
        });
    }

    /**
     * 显示插屏广告
     */
    public void showAD(int adType) {
        // adType is only logged. An interstitial is shown whenever HttpUtils.isAdState is true.
        Log.d(TAG, "showAD = " + adType);
        if (HttpUtils.isAdState) {
            handler.sendEmptyMessage(handInterstitialAD);
        }
    }

    /**
     * adType = 2 :显示banner广告
     * adType = 3 :显示插屏广告
     */
    public void showBannerAD(int adType) {
        // Only 2 (banner) and 3 (interstitial) act, and only while HttpUtils.isAdState is true.
        // Other values are just logged.
        if (HttpUtils.isAdState) {
            if (adType == 2) {
                handler.sendEmptyMessage(handBanner);
            } else if (adType == 3) {
                handler.sendEmptyMessage(handInterstitialAD);
            }
        }
        Log.d(TAG, "showBannerAD = " + adType);
    }

    /**
     * 广告按钮
     * 显示所有广告
     */
    public void showAllAD() {
        Log.d(TAG, "showAllAD ");
        // Needs both HttpUtils.isAdState and HttpUtils.isAdd before the interstitial is shown.
        if (HttpUtils.isAdState && HttpUtils.isAdd) {
            handler.sendEmptyMessage(handInterstitialAD);
        }
    }

    /**
     * 隐藏Banner广告
     */
    public void closeBanner() {
        Log.d(TAG, "closeBanner ");
        if (HttpUtils.isAdState) {
            handler.sendEmptyMessage(handCloseBanner);
        }
    }

    /**
     * 赠送礼包按钮
     */
    public void btnVisable() {
        // Always sends "0" to GetJGButtonVisable. HttpUtils.isBtnVisable is only logged.
        UnityPlayer.UnitySendMessage("InAppPayments", "GetJGButtonVisable", "0");
        Log.d(TAG, " HttpUtils.isBtnVisable:" + HttpUtils.isBtnVisable);
    }

    /**
     * Full-screen overlay that holds the native ad view. A new one is created for each
     * interstitial request.
     */
    private RelativeLayout InterstitialContainer;

    private void InterstitialAD_huawei() {
        // The previous overlay is removed from its parent before a new one is added, so repeated
        // calls do not stack overlays on the game view.
        if (InterstitialContainer != null) {
            ((ViewGroup) InterstitialContainer.getParent()).removeView(InterstitialContainer);
        }
        InterstitialContainer = new RelativeLayout(UnityPlayerNativeActivity.this);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        UnityPlayerNativeActivity.this.
                addContentView(
                        InterstitialContainer,
                        layoutParams);//将广告布局添加到Activity中
        HiAd.getInstance(UnityPlayerNativeActivity.this).enableUserInfo(true);
        NativeAdLoader nativeAdLoader = new NativeAdLoader(this, new String[]{curNativeAdId});
        nativeAdLoader.enableDirectReturnVideoAd(true);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<INativeAd>> ad) {
                if (!checkAdMap(ad)) {
                    Log.e(TAG, "NativeAdListener.onAdsLoaded, ad.size:" + (ad == null ? null : ad.size()));

                    return;
                }
                Log.e(TAG, "onAdsLoaded");
                // Only the list stored under curNativeAdId is shown. Other keys in the map are
                // ignored.
                addNativeAdView(ad.get(curNativeAdId));
            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.e(TAG, "NativeAdListener.onAdFailed, errorCode:" + errorCode);
            }
        };

        nativeAdLoader.setListener(nativeAdListener);
        nativeAdLoader.loadAds(4, false);

    }

    /**
     * First ad from the latest load. onResume checks whether it was clicked to decide whether to
     * clear the overlay.
     */
    private INativeAd nativeAd;

    private boolean checkAdMap(Map<String, List<INativeAd>> ad) {
        // Ads that arrive while the activity is finishing or destroyed are dropped, since no view
        // should be added to it then.
        if (isDestroyed() || isFinishing()) {
            Log.e(TAG, "checkAdMap failed, activity.isDestoryed:" + isDestroyed() + ", activity.isFinishing:" + isFinishing());
            return false;
        }

        if (ad == null || ad.isEmpty()) {
            Log.e(TAG, "checkAdMap failed, ad.size:" + (ad == null ? null : 0));
            return false;
        }

        return true;
    }

    private void addNativeAdView(List<INativeAd> nativeAdList) {
        if (nativeAdList == null || nativeAdList.isEmpty()) {
            Log.d(TAG, "addNativeAdView, nativeAdList is empty");
            return;
        }
        // Only the first ad is used, and only when it carries image infos. It replaces whatever
        // the overlay held before.
        nativeAd = nativeAdList.get(0);

        Log.d(TAG, "addNativeAdView, ad.id:" + curNativeAdId + ", ad.size:" + (nativeAdList != null ? nativeAdList.size() : 0));
        if (nativeAd != null && nativeAd.getImageInfos() != null && !nativeAd.getImageInfos().isEmpty()) {
            View adView = createNativeView(nativeAd);
            if (adView != null) {
                InterstitialContainer.removeAllViews();
                InterstitialContainer.addView(adView);
            }
        }
    }

    private View createNativeView(INativeAd nativeAd) {
        // Only creative types 103 and 3 get a big-image view. Any other type returns null, so
        // nothing is added.
        if (nativeAd.getCreativeType() == 103 || nativeAd.getCreativeType() == 3) {
            return NativeViewFactory.createBigImgAdView(nativeAd, InterstitialContainer);
        }

        return null;
    }

    private RelativeLayout bannerAdContainer;
    private PPSBannerView bannerView;

    private void Banner_huawei() {
        // As with the interstitial, the old banner container is detached first so each call leaves
        // only one container in the content view.
        if (bannerAdContainer != null) {
            ((ViewGroup) bannerAdContainer.getParent()).removeView(bannerAdContainer);
        }
        bannerAdContainer = new RelativeLayout(UnityPlayerNativeActivity.this);
        // Full width with wrap-content height, added on top of the Unity view.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        UnityPlayerNativeActivity.this.addContentView(bannerAdContainer, layoutParams);//将广告布局添加到Activity中
        HiAd.getInstance(UnityPlayerNativeActivity.this).enableUserInfo(true);
        View view = LayoutInflater.from(bannerAdContainer.getContext()).inflate(R.layout.activity_banner, null);
        bannerView = view.findViewById(R.id.banner_view);
        bannerView.setAdId(curBannerAdId);
        bannerView.setBannerSize(BannerSize.BANNER);
        bannerView.setBannerRefresh(60L);
        BannerAdListener bannerAdListener = new BannerAdListener() {

            @Override
            public void onAdFailedToLoad(int i) {
                Log.d(TAG, "获取广告失败:" + i);
            }

            @Override
            public void onAdLoaded() {
                Log.d(TAG, "获取广告成功");
            }

            @Override
            public void onAdClosed() {
                // On close the container is emptied but stays attached until the next
                // Banner_huawei call detaches it.
                if (bannerAdContainer != null) {
                    bannerAdContainer.removeAllViews();
                }

            }
        };
        bannerView.setAdListener(bannerAdListener); // 设置广告状态回调。
        // Loading starts before the inflated view is placed in the container, and the listener
        // above reports the outcome.
        bannerView.loadAd();
        bannerAdContainer.addView(view);
    }

    private void CloseBanner_huawei() {
        // Empties the banner container without detaching it. A later Banner_huawei call removes
        // and rebuilds it.
        if (bannerAdContainer != null) {
            bannerAdContainer.removeAllViews();
        }
    }

    public void getUiState() {

    }

    /**
     * Returns the constant 1 for any argument. isMusicEnable and GetPhoneSimState below do the
     * same.
     */
    public int GetGameCPType(String str) {
        return 1;
    }

    public int isMusicEnable(String str) {
        return 1;
    }

    public void PauseGame(String str) {

    }

    public int GetPhoneSimState(String str) {
        return 1;
    }

    private void Pay_uc() {

    }

    /**
     * Created during activity construction, so it runs on the main thread's looper. Every Unity
     * call that posts a code gets its step run there, one message at a time.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message code maps to exactly one step. The purchase chain advances through
            // handOrderCodePay, handProductId and handPay in that order.
            switch (msg.what) {
                case handOrderCodePay: {
                    HuaWeiReady();
                }
                break;
                case handSignInCode: {
                    signInCode();
                }
                break;
                case handProductId: {
                    HuaWeiProductId();
                }
                break;
                case handPay: {
                    HuaWeiPay();
                }
                break;
                case handExit: {
                    exit();
                }
                break;
                case handInterstitialAD:
                    InterstitialAD_huawei();
                    break;
                case handBanner:
                    Banner_huawei();
                    break;
                case handCloseBanner:
                    CloseBanner_huawei();
                    break;
                case handPayResult:
                    PayResult();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Message codes handled by the handler above. Each value is distinct, so a posted code selects
     * exactly one case.
     */
    private final static int handOrderCodePay = 0;
    private final static int handSignInCode = 1;
    private final static int handProductId = 2;
    private final static int handPay = 3;
    private final static int handExit = 8;
    private final static int handPayResult = 9;
    private final static int handInterstitialAD = 10;
    private final static int handBanner = 11;
    private final static int handCloseBanner = 12;
}
