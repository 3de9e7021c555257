/*
 * Launch activity that sends the player either straight to GameMain or first through
 * ProtocolActivity. A positive "enterCount" in the "Album" preferences marks the protocol as
 * agreed, and once agreed onCreate starts GameMain and finishes. Otherwise onResume, for intents
 * that carry an action, opens ProtocolActivity while permissions or agreement are missing and sets
 * isJump. A later resume after agreement then starts GameMain.
 */
package com.game.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.callevex.protocol.PermissionUtil;
import com.callevex.protocol.ProtocolActivity;
import com.callevex.protocol.SharedInfoService;
import com.callevex.util.Utils;

public class StartActivity extends Activity {
    SharedInfoService shareInfoService = null;
    /**
     * Set once ProtocolActivity is opened, so the next resume checks for agreement.
     */
    boolean isJump = false;

    void addSplash() {
        RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setBackgroundResource(Utils.getDrawableId(this, "logo_splash1"));
        addContentView(relativeLayout, params);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareInfoService = SharedInfoService.getInstance(this);

        SharedPreferences preferences = getSharedPreferences("Album", MODE_PRIVATE);
        int enterCount = preferences.getInt("enterCount", 0);
        // This only ever sets agreement to true and never clears it.
        if (enterCount > 0) shareInfoService.setIsAgreeProtocl(true);

        if (shareInfoService.getIsAgreeProtocol()) {
            startActivity(new Intent(this, GameMain.class));
            finish();
        }
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Intents without an action skip the permission and protocol check.
        if (getIntent().getAction() != null) {
            if (!PermissionUtil.verifyPermissions(this, PermissionUtil.PERMISSIONS) || !shareInfoService.getIsAgreeProtocol()) {
                Intent intent = new Intent(this, ProtocolActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent);
                isJump = true;
                return;
            }
        }
        if (isJump) {
            if (shareInfoService.getIsAgreeProtocol()) {
                isJump = false;
                startActivity(new Intent(this, GameMain.class));
                finish();
            }
        }
    }
}
