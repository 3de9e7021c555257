/*
 * Main game activity: on creation it attaches floating views, records a game-main event and, when
 * the "ad_float" switch is open, shows the "vivo" float icon. It supplies PayVivo for payments and
 * sends the back key to the exit flow.
 */
package com.game.main;

import android.os.Bundle;
import android.view.KeyEvent;

import com.callevex.manager.vivo.FloatIconUtils;
import com.callevex.sdk.Configure;
import com.xy.customview.ViewUtils;
import com.xy.floatview.FloatUtils;
import com.xy.httpreq.Action;
import com.xy.httpreq.AdReqUtils;

public class GameMain extends BaseMain {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FloatUtils.addFloat(this);
        ViewUtils.setAuditview(this);

        AdReqUtils.getInstance().setEventsOther(Action.activity, Action.gamemain);
        if (Configure.isOpen(this, "ad_float")) {
            FloatIconUtils.getInstance(this).setFloatIcon(Configure.getIdModel("vivo").getFloaticon());
        }
    }


    @Override
    public boolean isOpen() {
        return false;
    }


    /**
     * Each call builds a new PayVivo, which also repoints PayVivo's static activity reference at
     * this activity.
     */
    public IPay getPay2() {
        return new PayVivo(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so super.onKeyDown never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitGame();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
