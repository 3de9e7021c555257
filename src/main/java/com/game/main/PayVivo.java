/*
 * Bridges game purchases to the vivo union SDK. It logs the player in, signs and submits orders,
 * reports completed orders, and recovers orders the game was never told about. init starts the SDK
 * and, 3.5 seconds later, registers the missed-order handler, logs in and queries real-name and
 * channel info. The login callback stores the openId that orders carry as ext uid and queries
 * missed orders with it. action throttles requests, stores the action code and calls setPay, which
 * reports outcomes through myCall. sendCompleteOrderNotification replays a lost payment from that
 * stored code.
 */
package com.game.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.callevex.manager.vivo.ExitUtils;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.xy.httpreq.Action;
import com.xy.httpreq.AdReqUtils;
import com.xy.utils.SpUtils;
import com.zl.properties.ICall;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class PayVivo extends IPay {
    String TAG = "====";

    /**
     * Static so the static sendCompleteOrderNotification can reach an activity. Every new instance
     * overwrites it.
     */
    static Activity mContext;
    /**
     * Used only to retry sendCompleteOrderNotification while no activity is set.
     */
    static Handler handler=new Handler();
    /**
     * Read from manifest meta-data whenever an instance is built. App and store ids drop their
     * first four characters, and the sign key is used whole to sign orders.
     */
    private String appId = Configure.getMetaByKey(CmgameApplication.mContext, "VIVO_APP_ID").substring(4);
    private String store_id = Configure.getMetaByKey(CmgameApplication.mContext, "VIVO_STORE_ID").substring(4);
    private String signKey = Configure.getMetaByKey(CmgameApplication.mContext, "VIVO_SIGN_KEY");

    /**
     * Empty until the login callback fills it, so an order made before login carries an empty ext
     * uid.
     */
    private String openids = "";

    public PayVivo(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public void init() {
        super.parse(mContext);
        try {
            // Passing false only has an effect if the application has not already started the SDK.
            CmgameApplication.initSdk(false);


            // The block runs 3500 ms later on this thread's looper, outside the surrounding try.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    VivoUnionSDK.registerMissOrderEventHandler(mContext, new MissOrderEventHandler() {
                        @Override
                        public void process(List<OrderResultInfo> missOrderResults) {
                            // A null or empty list shows no dialog.
                            if (missOrderResults != null && missOrderResults.size() > 0) {
                                sendCompleteOrderNotification(missOrderResults);
                            }
                        }
                    });

                    setLogin();
                    getRealNameInfo();
                    getChannelInfo();

                }
            }, 3500);
        } catch (Exception e) {

        }
    }


    @Override
    public void exit(final ExitListener exitListener) {
        super.exit(exitListener);
        // The exit ad comes first. The SDK's exit prompt appears only from the ad listener's
        // callback, and confirming it finishes the activity.
        ExitUtils.getInstance(mContext).showAd(new ExitUtils.OnAdListstener() {
            @Override
            public void exit() {
                VivoUnionSDK.exit(mContext, new VivoExitCallback() {
                    @Override
                    public void onExitConfirm() {
                        mContext.finish();
                    }

                    @Override
                    public void onExitCancel() {

                    }
                });
            }
        });
    }


    public void setJump() {
        VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);
    }


    private void setLogin() {
        VivoUnionSDK.registerAccountCallback(mContext, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                // 授权成功回调
                openids = openId;
                // Results for this account arrive through the handler registered in init.
                VivoUnionSDK.queryMissOrderResult(openids);
                AdReqUtils.getInstance().getPlatform();
            }

            @Override
            public void onVivoAccountLogout(int logoutReason) {
                // 登出回调
            }

            @Override
            public void onVivoAccountLoginCancel() {
                // 取消授权，游戏可以在此引导用户进行授权
                Toast.makeText(mContext, mContext.getString(Utils.getStringId(mContext, "vivo_login_cancel")), Toast.LENGTH_SHORT).show();
                setTips();
            }
        });
        VivoUnionSDK.login(mContext);
    }


    private void setTips() {
        // With "isCertification" open, no prompt is shown and the player stays logged out.
        if (Configure.isOpen(mContext, "isCertification")) return;
        AdReqUtils.getInstance().setEventsOther(Action.indulge, Action.indulgeshow);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setCancelable(false);
        // Re-login re-registers the account callback and starts login again. Exit finishes the
        // activity and ends the process.
        builder.setTitle("登录提示").setMessage("您没有登录成功，是否重新登录 ?").setNegativeButton(" 重新登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setLogin();
                AdReqUtils.getInstance().setEventsOther(Action.indulge, Action.indulgecome);
            }
        }).setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AdReqUtils.getInstance().setEventsOther(Action.indulge, Action.indulgeexit);
                mContext.finish();
                System.exit(0);
            }
        }).create().show();
    }


    //    实名认证
    private void getRealNameInfo() {
        VivoUnionSDK.getRealNameInfo(mContext, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealNameAuth, int cardType) {
                Log.e("=========RealNameInfo", isRealNameAuth + "==" + cardType);
            }

            @Override
            public void onGetRealNameInfoFailed() {

            }
        });
    }


    //    获取渠道
    private void getChannelInfo() {
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String channelInfo) {
                Log.d(TAG, "channelInfo=" + channelInfo);
            }
        });
    }


    private long lastClickTime = 0;

    @Override
    public void action(final int actionCode, ICall myCall) {
        this.myCall = myCall;
        // A call within 1000 ms of the last accepted one is dropped. For example, after one
        // accepted at 5000 ms, a call at 5800 returns and one at 6000 proceeds. myCall is replaced
        // even for dropped calls.
        if ((System.currentTimeMillis() - lastClickTime) < 1000) {
            Log.d(TAG, "click too fast , return");
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // Saved before paying so missed-order recovery can replay this code.
        SpUtils.put(mContext, "pay_actioncode", actionCode);
        setPay(actionCode);
    }

    public void setPay(final int actionCode) {
        VivoUnionSDK.payV2(mContext, createPayInfo(actionCode), new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int resultCode, OrderResultInfo resultMsg) {
                // 0 reports success and then reports the order complete with false. -1 and -100
                // are only logged, and myCall is not told. Any other code shows a toast and
                // reports failure.
                if (resultCode == 0) {
                    List<String> transNos = new ArrayList<String>();
                    transNos.add(resultMsg.getTransNo());
                    // The price goes through Integer.parseInt, so a value such as "1.00" throws
                    // NumberFormatException.
                    myCall.call(mContext, true, "" + resultMsg.getResultCode(), Integer.parseInt(resultMsg.getProductPrice()), "",
                            resultMsg.getCpOrderNumber(), resultMsg.getTransNo(), resultMsg.toString());
                    VivoUnionSDK.reportOrderComplete(transNos, false);
                } else if (resultCode == -1) {
                    Log.e(TAG, "未知状态，取消支付");
                } else if (resultCode == -100) {
                    Log.e(TAG, "未知状态，请查询订单");
                } else {
                    Toast.makeText(mContext, mContext.getString(Utils.getStringId(mContext, "vivo_pay_error")), Toast.LENGTH_SHORT).show();
                    if (myCall != null) {
                        myCall.call(mContext, false, "" + resultCode, Integer.parseInt(resultMsg.getProductPrice()), "",
                                resultMsg.getCpOrderNumber(), resultMsg.getTransNo(), resultMsg.toString());
                    }
                }
            }
        });
    }

    private VivoPayInfo createPayInfo(int actionCode) {
        // An action code with no entry gives a null pay info.
        PayEntity entity = pays.get(actionCode);
        if (entity == null) {
            return null;
        }
        // "Order" followed by the current time in milliseconds. Two orders in the same millisecond
        // would share a number.
        String cpOrderNumber = "Order" + Calendar.getInstance().getTime().getTime();

        // The signed map holds the same five values given to the builder below, so a change to one
        // must be mirrored in the other.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("appId", appId);
        map.put("cpOrderNumber", cpOrderNumber);
        map.put("orderAmount", "" + entity.getPrice());
        map.put("productDesc", entity.getDesc());
        map.put("productName", entity.getName());
        VivoPayInfo payInfo = new VivoPayInfo.Builder()
                .setAppId(appId)
                .setCpOrderNo(cpOrderNumber)
                .setOrderAmount("" + entity.getPrice())
                .setProductDesc(entity.getDesc())
                .setProductName(entity.getName())
                .setVivoSignature(VivoSignUtils.getVivoSign(map, signKey))
                .setExtUid(openids)
                .build();
        return payInfo;
    }


    /**
     * 游戏启动后调用VivoUnionSDK.queryMissOrderResult查询到漏单
     * 告知用户有订单没有通知到游戏
     */
    public static void sendCompleteOrderNotification(final List<OrderResultInfo> infoList) {
        // While no activity is set, the call retries every 10 seconds until one is.
        if (mContext != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(mContext.getString(Utils.getStringId(mContext, "vivo_tips_title")))
                    .setMessage(mContext.getString(Utils.getStringId(mContext, "vivo_tips_message")))
                    .setNegativeButton(mContext.getString(Utils.getStringId(mContext, "vivo_tips_dang")), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            List<String> transNos = new ArrayList<String>();
                            for (OrderResultInfo info : infoList) {
                                transNos.add(info.getTransNo());
                            }
                            ((BaseMain) mContext).runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    int actionCode = SpUtils.getInt(mContext, "pay_actioncode");
                                    ((BaseMain) mContext).payResultByLost(actionCode);
                                }
                            });
                            //上报订单
                            VivoUnionSDK.reportOrderComplete(transNos, true);
                        }
                    }).setCancelable(false)
                    .create().show();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendCompleteOrderNotification(infoList);
                }
            }, 10000);
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public String getPayCode(int index) {
        return "";
    }

    @Override
    public int getPayType() {
        return 4;
    }
}
