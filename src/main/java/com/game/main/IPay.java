package com.game.main;

import android.app.Activity;

import com.zl.properties.ICall;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * A channel's pay: the pay points from assets/pays.json by action code, and the purchase calls.
 */
public abstract class IPay {
    /**
     * Filled by parse() and empty until then.
     */
    public Map<Integer, PayEntity> pays = new HashMap<>();
    /** The game's purchase callback, as last handed to action. */
    ICall myCall;

    public interface ExitListener {
        void onExit();
    }

    public void parse(Activity activity) {
        try (InputStream in = activity.getAssets().open("pays.json")) {
            // Each entry needs code, name, desc and price. A missing field throws and stops the
            // parse, but entries read before it stay in pays.
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // A repeated code keeps the later entry.
                pays.put(o.getInt("code"), new PayEntity(o.getString("name"), o.getString("desc"), o.getInt("price")));
            }
        } catch (Exception e) {
            // A missing or malformed pays.json fails loudly.
            throw new IllegalStateException("pays.json", e);
        }
    }

    public abstract void init();

    /** The channel's exit flow; a channel without one has nothing to add here. */
    public void exit(ExitListener exitListener) {
    }

    public abstract void action(int actionCode, ICall call);

    public abstract void onDestroy();

    public abstract String getPayCode(int index);

    public abstract int getPayType();
}
