// Stand-in for the vivo union SDK (host service, not rebuilt): sign-in and exit through plain dialogs; pay answers unpaid unless a test called payNextOrder().
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static final int UNPAID = -2;
    private static String appId;
    private static VivoAccountCallback accountCallback;
    private static MissOrderEventHandler missOrderHandler;
    private static VivoPayInfo lastPayInfo;
    private static boolean payNext;
    private static int seq;
    private static final List<OrderResultInfo> missed = new ArrayList<OrderResultInfo>();

    /**
     * Only the id is kept; the context, debug flag and config (privacy consent) are ignored here,
     * while the vivo SDK initialises itself from them.
     */
    public static void initSdk(Context ctx, String id, boolean debug, VivoConfigInfo configInfo) {
        appId = id;
        Log.d(TAG, "initSdk " + id);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("vivo 账号").setMessage("使用 vivo 账号登录游戏").setCancelable(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int w) {
                        accountCallback.onVivoAccountLogin("vivo_user", "openid_0001", "authtoken_0001");
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int w) {
                        accountCallback.onVivoAccountLoginCancel();
                    }
                }).show();
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity).setTitle("退出游戏").setMessage("确定要退出游戏吗？").setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int w) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int w) {
                        callback.onExitCancel();
                    }
                }).show();
    }

    public static void payV2(Activity activity, VivoPayInfo info, final VivoPayCallback callback) {
        lastPayInfo = info;
        if (info == null) {
            Log.e(TAG, "payV2: no pay info");
            return;
        }
        final int code = payNext ? 0 : UNPAID;
        payNext = false;
        final OrderResultInfo result = new OrderResultInfo(info.getCpOrderNo(), info.getOrderAmount(),
                "T" + System.currentTimeMillis() + (++seq), code);
        if (code == 0) missed.add(result);
        post(new Runnable() {
            public void run() {
                callback.onVivoPayResult(code, result);
            }
        });
    }

    public static void reportOrderComplete(List<String> transNos, boolean auto) {
        for (Iterator<OrderResultInfo> it = missed.iterator(); it.hasNext(); ) {
            if (transNos.contains(it.next().getTransNo())) it.remove();
        }
    }

    public static void registerMissOrderEventHandler(Context ctx, MissOrderEventHandler handler) {
        missOrderHandler = handler;
    }

    /**
     * The openId is ignored and every unreported paid order is handed over, while the vivo SDK
     * queries that account's orders.
     */
    public static void queryMissOrderResult(String openId) {
        final List<OrderResultInfo> orders = new ArrayList<OrderResultInfo>(missed);
        post(new Runnable() {
            public void run() {
                missOrderHandler.process(orders);
            }
        });
    }

    /**
     * Answers at once with real-name auth true and card type 0, where the vivo SDK looks up the
     * signed-in account.
     */
    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        callback.onGetRealNameInfoSucc(true, 0);
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        callback.onReadResult("vivo");
    }

    /**
     * Only logs the target, where the vivo SDK opens that page.
     */
    public static void jumpTo(VivoConstants.JumpType type) {
        Log.d(TAG, "jumpTo " + type);
    }

    /** Test hook: the appId given to initSdk, null before it. */
    public static String getAppId() {
        return appId;
    }

    /** Test hook: the last pay info handed to payV2. */
    public static VivoPayInfo getLastPayInfo() {
        return lastPayInfo;
    }

    /** Test hook: the next payV2 answers paid (code 0) and its order stays missed until reported complete. */
    public static void payNextOrder() {
        payNext = true;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
