package com.game.main;

import android.app.Activity;
import android.os.Bundle;

import com.callevex.manager.SdkManager;
import com.xy.utils.SpUtils;

/**
 * The game's main activity base: creates the channel's pay and sets up the ads on this activity.
 */
public abstract class BaseMain extends Activity {
    protected IPay pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The run's launch is past: a later splash only finishes, back to this activity.
        SpUtils.put(this, "issplash", true);
        // The pay is created and initialised before SdkManager lays its container over this
        // activity.
        pay = getPay2();
        pay.init();
        // Each new main activity replaces SdkManager's flavour and container with its own.
        SdkManager.getInstance().init(this);
    }

    public abstract boolean isOpen();

    public abstract IPay getPay2();

    public void exitGame() {
        // The activity finishes only if the pay calls the listener; IPay's default exit never
        // calls it.
        pay.exit(this::finish);
    }

    public void runOnGLThread(Runnable runnable) {
        // No game engine here: the game's work runs on the UI thread.
        runOnUiThread(runnable);
    }

    /**
     * A missed order was paid: the game's purchase callback is told that the item of actionCode is paid.
     */
    public void payResultByLost(int actionCode) {
        // Does nothing for an unknown actionCode, or when no purchase has been made yet and there
        // is no callback.
        PayEntity entity = pay.pays.get(actionCode);
        if (entity != null && pay.myCall != null) {
            // Reported as a success, with the pay point's price in fen.
            pay.myCall.call(this, true, "0", entity.getPrice(), "", "", "", "payResultByLost " + actionCode);
        }
    }
}
