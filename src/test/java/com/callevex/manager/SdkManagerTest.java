/*
 * Runs GameMain under Robolectric with each adtype and checks the ads through the views and the
 * AdReqUtils event list. start sets the flavour, builds the activity, asks for a banner and an
 * interstitial, then calls idle(100), and each test begins with it. A show is detected by an event
 * that begins with the ad kind followed by " show ". bannerCloseAndSplash repeats the same checks
 * for every flavour: where the container sits, what closing the banner does, and that the splash
 * starts.
 */
package com.callevex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.callevex.manager.vivo.BannerNewUtils;
import com.callevex.manager.vivo.VivoSplash;
import com.callevex.util.Utils;
import com.game.main.AppTestBase;
import com.game.main.GameMain;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.xy.httpreq.AdReqUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Each flavour as the game runs it: SdkManager on GameMain, flavour picked by the setting "adtype". */
public class SdkManagerTest extends AppTestBase {
    private GameMain game;
    private ViewGroup content;

    /** GameMain with the flavour of adtype, after the game asked for a banner and an interstitial. */
    private void start(int adtype) throws Exception {
        // The setting has to be in place before the activity is built, because SdkManager.init
        // reads adtype during onCreate.
        setting("adtype", adtype);
        // setup runs create, start and resume, so BaseMain.onCreate has set up SdkManager before
        // the shows below run.
        game = Robolectric.buildActivity(GameMain.class).setup().get();
        content = game.findViewById(android.R.id.content);
        SdkManager.getInstance().showBanner();
        SdkManager.getInstance().showSpot();
        idle(100);
    }

    private boolean shown(String event) {
        // startsWith keeps "spot" from matching "videospot show ...", and the trailing space
        // requires more text after the word show.
        for (String e : AdReqUtils.getInstance().getEvents()) if (e.startsWith(event + " show ")) return true;
        return false;
    }

    private String text(String id) {
        // The id name is resolved at run time, and a missing view makes findViewById return null,
        // so the cast line throws.
        return ((TextView) game.findViewById(Utils.getfindId(game, id))).getText().toString();
    }

    private static View close(View ad) {
        ArrayList<View> found = new ArrayList<>();
        // Finds the close button by its content description "close", and get(0) throws when the ad
        // has none.
        ad.findViewsWithText(found, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /**
     * The banner lies at the bottom of SdkManager's own full-size container over the game's views;
     * closing it empties the container and leaves the rest; the splash opens VivoSplash.
     */
    private void bannerCloseAndSplash(String kind) {
        // The content's first child is taken as SdkManager's container, which must fill the full
        // height.
        ViewGroup box = (ViewGroup) content.getChildAt(0);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, box.getLayoutParams().height);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) box.getChildAt(0).getLayoutParams();
        // Masking keeps only the vertical gravity, so a banner that is also centred horizontally
        // still passes.
        assertEquals(Gravity.BOTTOM, params.gravity & Gravity.VERTICAL_GRAVITY_MASK);
        assertTrue(shown(kind));
        // The child count taken before closing shows that closing empties the container but does
        // not remove it.
        int views = content.getChildCount();
        SdkManager.getInstance().closeBanner();
        assertEquals(0, box.getChildCount());
        assertEquals(views, content.getChildCount());
        SdkManager.getInstance().showSplash();
        // The splash is checked as the next started activity, not as a view.
        assertEquals(VivoSplash.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newFlavour() throws Exception {
        start(0);
        // The new flavour shows its interstitial as a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shown("spot"));
        // Exactly one interstitial show is counted, under the key Spot_show.
        assertEquals(1, game.getSharedPreferences("RecordAd", 0).getInt("Spot_show", 0));
        bannerCloseAndSplash("banner");
    }

    /** The banner moves to another container of the same GameMain, and is made anew on a new GameMain. */
    @Test
    public void bannerMovesToAnotherContainerAndANewGameMain() throws Exception {
        start(0);
        FrameLayout other = new FrameLayout(game);
        game.addContentView(other, new FrameLayout.LayoutParams(-1, -1));
        BannerNewUtils.getInstance(game).setBannerView("other_banner", other);
        idle(100);
        assertEquals(1, other.getChildCount());
        // Starting again builds a new GameMain, and the banner view inside the new container has
        // that new activity as its context, so it was made anew.
        start(0);
        ViewGroup box = (ViewGroup) content.getChildAt(0);
        assertEquals(game, ((ViewGroup) box.getChildAt(0)).getChildAt(0).getContext());
    }

    @Test
    public void videoFlavour() throws Exception {
        start(1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // In the video flavour the interstitial's event kind is videospot.
        assertTrue(shown("videospot"));
        bannerCloseAndSplash("banner");
    }

    @Test
    public void templateFlavour() throws Exception {
        start(2);
        // The template interstitial is the last child added to the content, and its second child
        // holds the express view.
        ViewGroup overlay = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        View ad = ((ViewGroup) overlay.getChildAt(1)).getChildAt(0);
        assertTrue(ad instanceof VivoNativeExpressView);
        assertTrue(shown("templatenat"));
        close(ad).performClick();
        // Clicking close detaches the whole overlay from the content.
        assertEquals(null, overlay.getParent());
        assertEquals("广告标题", text("native_banner_title"));
        bannerCloseAndSplash("nativebanner");
    }

    @Test
    public void nativeFlavour() throws Exception {
        start(3);
        View spot = game.findViewById(Utils.getfindId(game, "native_lay"));
        // The native interstitial is added directly to the content, not into SdkManager's
        // container.
        assertEquals(content, spot.getParent());
        assertEquals("广告描述", text("native_details"));
        // The interstitial and the banner show the same description.
        assertEquals("广告描述", text("native_banner_details"));
        assertTrue(shown("nativespot"));
        close(spot).performClick();
        // Clicking close removes the interstitial from the content.
        assertEquals(null, spot.getParent());
        bannerCloseAndSplash("nativebanner");
    }
}
