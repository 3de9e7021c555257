/*
 * Tests the vivo native ad containers that put either a custom card or a 1280x720 picture on top
 * of the game's content view. It checks the size and row layout, closing by the close control or a
 * click, ads with no picture, and the fallback between ad ids. Each test starts GameMain with
 * phone-state and storage permissions granted. The listener appends "success" or "failed" to
 * heard, which the tests compare as an ordered list.
 */
package com.callevex.nativead.vivo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevex.nativead.common.container.ADLoadListener;
import com.game.main.AppTestBase;
import com.game.main.GameMain;
import com.ly.common.view.CloseImageView;
import com.vivo.ad.nativead.NativeResponse;
import com.xy.httpreq.AdReqUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class NativeCustomTest extends AppTestBase {
    /**
     * Callbacks are appended in the order they arrive, so the list shows both the count and the
     * order.
     */
    private final List<String> heard = new ArrayList<>();
    private final ADLoadListener listener = new ADLoadListener() {
        public void onADLoadSuccess() {
            heard.add("success");
        }

        public void onADLoadFailed(String msg) {
            heard.add("failed");
        }
    };
    private Activity game;

    @Before
    public void startGame() {
        // Both permissions are granted before GameMain is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        game = Robolectric.buildActivity(GameMain.class).setup().get();
    }

    /** The view last put on the game's screen. */
    private ViewGroup shown() {
        ViewGroup content = game.findViewById(android.R.id.content);
        // The last child of the content view is taken as the ad, since it is the view most
        // recently added on top of the game's own views.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    private ViewGroup card() {
        // Asks for a 600 by 400 card, then waits 100 ms so the load callback runs and the view is
        // attached.
        new VivoNativeCustomContainer().loadNativeAD(game, 600, 400, listener);
        idle(100);
        return shown();
    }

    @Test
    public void cardShowsAndClosesByItsControlOrAClick() {
        ViewGroup card = card();
        assertEquals(asList("success"), heard);
        assertEquals(600, card.getLayoutParams().width);
        assertEquals(400, card.getLayoutParams().height);
        // The card holds one child, which holds a column of three rows: the top row has the
        // description text and the close control, and the bottom row has the icon and the title.
        ViewGroup rows = (ViewGroup) ((ViewGroup) card.getChildAt(0)).getChildAt(0);
        ViewGroup top = (ViewGroup) rows.getChildAt(0), bottom = (ViewGroup) rows.getChildAt(2);
        assertEquals("广告描述", ((TextView) top.getChildAt(0)).getText());
        assertNotNull(((ImageView) bottom.getChildAt(0)).getDrawable());
        assertEquals("广告标题", ((TextView) bottom.getChildAt(1)).getText());
        // The three rows must be laid out top to bottom without overlapping.
        assertTrue(top.getBottom() <= rows.getChildAt(1).getTop() && rows.getChildAt(1).getBottom() <= bottom.getTop());
        ((CloseImageView) top.getChildAt(1)).performClick();
        // Closing removes the card from its parent.
        assertNull(card.getParent());
        // A fresh card is loaded; clicking the ad's body also removes it and logs an onclick
        // event.
        card = card();
        card.getChildAt(0).performClick();
        assertNull(card.getParent());
        assertTrue(AdReqUtils.getInstance().getEvents().contains("nativespot onclick unknown placeholder_native"));
    }

    @Test
    public void picShowsAtTheRatioAndCloses() {
        new VivoNativeCustomOnePic1280x720Container().loadNativeAD(game, 640, 400, listener);
        idle(100);
        ViewGroup pic = shown();
        assertEquals(asList("success"), heard);
        assertEquals(640, pic.getLayoutParams().width);
        // At 1280:720, a width of 640 gives a height of 640 × 720 / 1280 = 360, so the requested
        // 400 is not used.
        assertEquals(360, pic.getLayoutParams().height);
        // In the picture, child 0 fills the width, child 1 is the close control, and child 2 holds
        // the image.
        ViewGroup ad = (ViewGroup) pic.getChildAt(0);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ad.getChildAt(0).getLayoutParams().width);
        assertNotNull(((ImageView) ad.getChildAt(2)).getDrawable());
        ((CloseImageView) ad.getChildAt(1)).performClick();
        assertNull(pic.getParent());
    }

    @Test
    public void adsWithoutAPictureStillShow() {
        // This static flag on NativeResponse makes responses come without a picture.
        // NativeResponse is in AppTestBase's reset list, so the flag does not carry into other
        // tests.
        NativeResponse.noPicture = true;
        card();
        new VivoNativeCustomOnePic1280x720Container().loadNativeAD(game, 640, 400, listener);
        idle(100);
        assertEquals(asList("success", "success"), heard);
    }

    @Test
    public void picFallsBackToTheNativeIdThenToASpot() throws Exception {
        // With only nat1280id emptied, the first load succeeds through a "spot1280" request on the
        // native id. After nativeid is emptied as well, the second load makes an interstitial spot
        // request and reports "failed".
        setting("vivo.nat1280id", "");
        new VivoNativeCustomOnePic1280x720Container().loadNativeADTemplet1280x720(game, 640, listener);
        setting("vivo.nativeid", "");
        new VivoNativeCustomOnePic1280x720Container().loadNativeADTemplet1280x720(game, 640, listener);
        idle(100);
        assertEquals(asList("success", "failed"), heard);
        List<String> events = AdReqUtils.getInstance().getEvents();
        assertTrue(events.contains("spot1280 request unknown placeholder_native"));
        assertTrue(events.contains("spot request unknown placeholder_interstitial"));
    }
}
