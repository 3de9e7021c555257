/*
 * Checks, under Robolectric on GameMain, the older BannerUtils and InterstUtils calls and the
 * rules the ads follow. These cover how native ids are split and taken in turn, how often failed
 * loads retry, the native banner's reload time and height, and the action text for each app
 * status. Each start sets adtype, builds the activity and clears the AdReqUtils events, so only
 * what the test itself asks for is counted. An event reads as kind, then action, then details,
 * with the position id as the last word.
 */
package com.callevex.manager.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.callevex.manager.SdkManager;
import com.callevex.util.Utils;
import com.game.main.AppTestBase;
import com.game.main.GameMain;
import com.vivo.ad.nativead.NativeResponse;
import com.xy.httpreq.AdReqUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The older API, and the rules the ad helpers rest on. */
public class AdRulesTest extends AppTestBase {
    private GameMain game;

    private void start(int adtype) throws Exception {
        setting("adtype", adtype);
        game = Robolectric.buildActivity(GameMain.class).setup().get();
        // Clearing after setup drops the events from the activity's own start-up, so the counts
        // cover only the test's calls.
        AdReqUtils.getInstance().getEvents().clear();
    }

    /** The position ids requested for one kind of ad, in order. */
    private static List<String> ids(String kind) {
        List<String> ids = new ArrayList<>();
        for (String e : AdReqUtils.getInstance().getEvents()) {
            // A request event ends with its position id, so its last word, after the final space,
            // is kept.
            if (e.startsWith(kind + " request ")) ids.add(e.substring(e.lastIndexOf(' ') + 1));
        }
        return ids;
    }

    private String text(String id) {
        return ((TextView) game.findViewById(Utils.getfindId(game, id))).getText().toString();
    }

    @Test
    public void olderApiShowsBannerInGivenContainerAndInterstitial() throws Exception {
        start(0);
        FrameLayout given = new FrameLayout(game);
        game.addContentView(given, new FrameLayout.LayoutParams(-1, -1));
        // The older API takes the position id as an argument and shows the ad in the container it
        // is given.
        BannerUtils.getInstance(game).setBannerView("old_banner", given);
        InterstUtils.getInstance(game).setInterst("old_spot");
        idle(100);
        assertEquals(1, given.getChildCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        List<String> events = AdReqUtils.getInstance().getEvents();
        // The event carries the id that was passed in, here old_banner.
        assertTrue(events.contains("banner show unknown old_banner"));
        assertTrue(events.contains("spot show unknown old_spot"));
    }

    /** Each kind takes its own ids in turn (also in GameMain again in the same process); no ids: the native id. */
    @Test
    public void nativeIdsAreSplitAndTakenInTurn() throws Exception {
        // The second run checks that the turn starts over the same way in a new GameMain within
        // the same process.
        for (int run = 0; run < 2; run++) {
            start(3);
            SdkManager.getInstance().showBanner();
            // The banner is shown only once but reloads every 15 s by default, so the four 15 s
            // waits give it at least four requests, like the four interstitials.
            for (int i = 0; i < 4; i++) {
                SdkManager.getInstance().showSpot();
                idle(15000);
            }
            List<String> all = new ArrayList<>();
            for (String kind : new String[]{"nativebanner", "nativespot"}) {
                List<String> ids = ids(kind);
                // Neighbouring requests use different ids, and requests 3 and 4 repeat 1 and 2, so
                // each kind cycles through two ids.
                assertNotEquals(ids.get(0), ids.get(1));
                assertEquals(ids.subList(0, 2), ids.subList(2, 4));
                all.addAll(ids.subList(0, 2));
            }
            Collections.sort(all);
            // Together the two kinds use four distinct ids, so the list is split between them and
            // no id is shared.
            assertEquals("[placeholder_native_1, placeholder_native_2, placeholder_native_3, placeholder_native_4]",
                    all.toString());
        }
        resetStatics();
        // With an empty nativeidList, both kinds fall back to the single nativeid.
        setting("vivo.nativeidList", new JSONArray());
        start(3);
        SdkManager.getInstance().showBanner();
        SdkManager.getInstance().showSpot();
        idle(100);
        assertEquals(Collections.singletonList("placeholder_native"), ids("nativebanner"));
        assertEquals(Collections.singletonList("placeholder_native"), ids("nativespot"));
    }

    /** With empty ids, each flavour (and the older API) asks a bounded number of times, then stops. */
    @Test
    public void failedLoadsRetryWithinTheirLimitsThenStop() throws Exception {
        // Each string gives the request count per kind and then the RecordAd counts, for the run
        // with the same index. For example, run 2 (template) tries its banner 3 times and its
        // interstitial 4 times, and records only banner events.
        String[] expected = {
                "{banner=4, spot=4} {Banner_fail=4, Banner_req=4, Spot_fail=4, Spot_req=4}",
                "{banner=4, videospot=4} {Banner_fail=4, Banner_req=4}",
                "{nativebanner=3, templatenat=4} {Banner_fail=3, Banner_req=3}",
                "{nativebanner=3, nativespot=3} {Banner_fail=3, Banner_req=3, SpotNat_fail=3, SpotNat_req=3}",
                "{nativebanner=5, nativespot=5} {Banner_fail=5, Banner_req=5, SpotNat_fail=5, SpotNat_req=5}",
                "{banner=5, spot=5} {Banner_fail=5, Banner_req=5, Spot_fail=5, Spot_req=5}"};
        // Runs 3 and 4 are both native, one with a list of two empty ids and one with an empty
        // list, and run 5 uses the older API with adtype 0.
        int[] adtype = {0, 1, 2, 3, 3, 0};
        for (int run = 0; run < expected.length; run++) {
            // Every id is set empty so that every load fails.
            for (String k : new String[]{"bid", "spoid", "spoidvideo", "nativeid", "templateid"}) setting("vivo." + k, "");
            // Run 4 gets an empty list, and its expected counts of 5 differ from the 3 of run 3,
            // which has two empty ids.
            setting("vivo.nativeidList", new JSONArray(run == 4 ? "[]" : "[\"\", \"\"]"));
            setting("ad_float", 0);
            start(adtype[run]);
            SharedPreferences record = game.getSharedPreferences("RecordAd", 0);
            // commit empties the record at once, before the ads start.
            record.edit().clear().commit();
            if (run == 5) {
                BannerUtils.getInstance(game).setBannerView("", new FrameLayout(game));
                InterstUtils.getInstance(game).setInterst("");
            } else {
                SdkManager.getInstance().showBanner();
                SdkManager.getInstance().showSpot();
            }
            // The long idle lets every retry run out, so the counts are final.
            idle(120000);
            Map<String, Integer> requests = new TreeMap<>();
            // Events are counted by their first word, the kind, so "banner show ..." adds one to
            // banner.
            for (String e : AdReqUtils.getInstance().getEvents()) requests.merge(e.split(" ")[0], 1, Integer::sum);
            // TreeMap sorts both maps by key, so their text matches the expected strings exactly.
            assertEquals(expected[run], requests + " " + new TreeMap<>(record.getAll()));
            resetStatics();
        }
    }

    /** The native banner reloads every refTime s (15 when unset) at bannerh dp high (72 when unset). */
    @Test
    public void nativeBannerRefTimeAndHeight() throws Exception {
        start(3);
        // The first pass leaves both values unset, and the second sets refTime 5 and bannerh 50.
        for (Integer[] set : new Integer[][]{{null, null}, {5, 50}}) {
            setting("refTime", set[0]);
            setting("bannerh", set[1]);
            // Unset values fall back to 15 s and 72 dp, while the second pass gives 5 s and 50 dp.
            int refTime = set[0] == null ? 15 : set[0], high = set[1] == null ? 72 : set[1];
            AdReqUtils.getInstance().getEvents().clear();
            SdkManager.getInstance().showBanner();
            // 100 ms before the reload only the first request exists, and 200 ms later, past
            // refTime, the second one has arrived.
            idle(refTime * 1000 - 100);
            View banner = game.findViewById(Utils.getfindId(game, "native_banner_vivolay"));
            // The height is the dp value converted to pixels for the device.
            assertEquals(com.xy.utils.Utils.dip2px(game, high), banner.getLayoutParams().height);
            assertEquals(1, ids("nativebanner").size());
            idle(200);
            assertEquals(2, ids("nativebanner").size());
        }
    }

    /** Action text by app status: banner_typ1..3 on the banner, fixed labels on the interstitial. */
    @Test
    public void actionTextFollowsAppStatus() throws Exception {
        start(3);
        String[] spot = {"点击安装", "立即打开", "查看详细"};
        for (int status = 0; status < 3; status++) {
            // NativeResponse's static appStatus is set to 0, 1 and then 2 before each pair of
            // shows.
            NativeResponse.appStatus = status;
            SdkManager.getInstance().showBanner();
            SdkManager.getInstance().showSpot();
            idle(100);
            // The banner text comes from the string resources banner_typ1 to banner_typ3, so
            // status 0 gives banner_typ1.
            assertEquals(game.getString(Utils.getStringId(game, "banner_typ" + (status + 1))), text("native_banner_comeon"));
            // The interstitial uses fixed labels picked by status.
            assertEquals(spot[status], text("native_comeon"));
        }
    }
}
