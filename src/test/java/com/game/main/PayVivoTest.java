/*
 * Tests PayVivo through the IPay held by GameMain, against the test VivoUnionSDK. It covers the
 * login dialog after init, reminders when login is cancelled, building and signing orders, paid
 * and unpaid results, repeated taps, unknown codes, missed-order recovery and the signature
 * function. The ICall lambda records "ok price" for each result. latest() and click() read and
 * press the newest alert dialog, and click() idles so that any dialog it posts appears.
 */
package com.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zl.properties.ICall;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayVivoTest extends AppTestBase {
    private final List<String> calls = new ArrayList<>();
    /**
     * Only the success flag and price are recorded, so a result reads like "false 600".
     */
    private final ICall call = (a, ok, code, price, x, order, trans, msg) -> calls.add(ok + " " + price);
    private GameMain main;

    private IPay start() {
        main = Robolectric.buildActivity(GameMain.class).setup().get();
        return main.pay;
    }

    private static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static AlertDialog click(AlertDialog d, int which) {
        d.getButton(which).performClick();
        idle(0);
        return latest();
    }

    @Test
    public void signInAfterInitLogsInAndQueries() {
        IPay pay = start();
        // No dialog at 3.4 s but one at 3.5 s puts the login dialog between those two times after
        // setup.
        idle(3400);
        assertNull(latest());
        idle(100);
        assertEquals("登录", latest().getButton(AlertDialog.BUTTON_POSITIVE).getText());
        click(latest(), AlertDialog.BUTTON_POSITIVE);
        // After login, the real-name info is logged once and the first "====" log carries the
        // channel info.
        assertEquals(1, ShadowLog.getLogsForTag("=========RealNameInfo").size());
        assertEquals("channelInfo=vivo", ShadowLog.getLogsForTag("====").get(0).msg);
        pay.action(1, call);
        // A purchase made after login uses the logged-in openid as extUid.
        assertEquals("openid_0001", VivoUnionSDK.getLastPayInfo().getExtUid());
    }

    @Test
    public void loginCancelRemindsUnlessCertification() throws Exception {
        start();
        idle(3500);
        // Cancelling login shows a toast and a tips dialog, and cancelling the tips reopens login.
        // Once isCertification is 1, cancelling leaves the same dialog as the latest one, with no
        // further reminder, so the total stays at two toasts.
        AlertDialog tips = click(latest(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("登录已取消，请登录后再游戏", ShadowToast.getTextOfLatestToast());
        assertEquals("登录提示", shadowOf(tips).getTitle());
        AlertDialog login = click(tips, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("登录", login.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        setting("isCertification", 1);
        assertSame(login, click(login, AlertDialog.BUTTON_NEGATIVE));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void purchaseSendsSignedOrderAndReportsUnpaid() {
        start().action(1, call);
        VivoPayInfo info = VivoUnionSDK.getLastPayInfo();
        // Code 1 builds a product with amount 600 for the configured app id.
        assertEquals("新手礼包 金币x1000与道具x3 600 100000001", info.getProductName() + " " + info.getProductDesc()
                + " " + info.getOrderAmount() + " " + info.getAppId());
        // The signed map holds exactly these five keys, and it is signed with the sign key from
        // config.
        Map<String, String> map = new HashMap<>();
        map.put("appId", "100000001");
        map.put("cpOrderNumber", info.getCpOrderNo());
        map.put("orderAmount", "600");
        map.put("productDesc", "金币x1000与道具x3");
        map.put("productName", "新手礼包");
        assertEquals(VivoSignUtils.getVivoSign(map, "placeholder_sign_key"), info.getVivoSignature());
        idle(0);
        // The order is not paid, so the game gets a toast and a single "false 600".
        assertEquals("支付失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals("[false 600]", calls.toString());
    }

    @Test
    public void paidAnswerIsReportedComplete() {
        IPay pay = start();
        // The next order is marked paid, so code 3 reports "true 1800". Pressing login keeps the
        // same dialog as the latest one, so no further dialog follows.
        VivoUnionSDK.payNextOrder();
        pay.action(3, call);
        idle(3500);
        assertEquals("[true 1800]", calls.toString());
        AlertDialog login = latest();
        assertSame(login, click(login, AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void quickSecondTapIsIgnored() {
        IPay pay = start();
        pay.action(1, call);
        // A second tap straight after the first is dropped, leaving one result.
        pay.action(2, call);
        idle(0);
        assertEquals("[false 600]", calls.toString());
    }

    @Test
    public void unknownCodeSendsNoOrder() {
        // Code 99 maps to no product, so nothing is sent, reported or toasted.
        start().action(99, call);
        idle(0);
        assertNull(VivoUnionSDK.getLastPayInfo());
        assertEquals(0, calls.size() + ShadowToast.shownToastCount());
    }

    @Test
    public void missedOrderFoundAfterLoginIsHandedToGame() {
        IPay pay = start();
        // Code 2 first reports "false 1200". The same order is then paid directly, outside the
        // game's flow. After login, the order tips dialog hands it over as "true 1200", and a
        // second query brings no new dialog.
        pay.action(2, call);
        VivoUnionSDK.payNextOrder();
        VivoUnionSDK.payV2(main, VivoUnionSDK.getLastPayInfo(), (code, info) -> { });
        idle(3500);
        AlertDialog tips = click(latest(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("订单提示", shadowOf(tips).getTitle());
        click(tips, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("[false 1200, true 1200]", calls.toString());
        VivoUnionSDK.queryMissOrderResult("openid_0001");
        idle(0);
        assertSame(tips, latest());
    }

    @Test
    public void signatureOfFixedInput() {
        Map<String, String> map = new HashMap<>();
        map.put("productName", "金币");
        map.put("orderAmount", "600");
        // The empty extUid is in the map but absent from the signed string below, so empty values
        // are skipped and the other keys are joined in sorted order.
        map.put("extUid", "");
        map.put("appId", "100");
        // md5("appId=100&orderAmount=600&productName=金币&" + md5("k")), worked out with md5sum
        assertEquals("372750b59638ff3ba11c7ad46f409d5c", VivoSignUtils.getVivoSign(map, "k"));
    }
}
