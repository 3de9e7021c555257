/*
 * Builds its layout in code without a layout resource: the consent text from TEXT, which
 * MyProtocolDialog also shows, then an agree button and a decline button in a centred vertical
 * column. Consent is stored before the permission request, so it stays recorded whatever the user
 * grants.
 */
package com.callevex.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The consent screen: agreeing records consent and asks for the permissions, then finishes;
 * declining leaves the app.
 */
public class ProtocolActivity extends Activity {
    static final String TEXT = "欢迎使用本游戏！请您阅读并同意《用户协议》和《隐私政策》，我们将据此为您提供服务。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(48, 48, 48, 48);
        TextView text = new TextView(this);
        text.setText(TEXT);
        layout.addView(text);
        Button agree = new Button(this);
        agree.setText("同意");
        agree.setOnClickListener(v -> {
            SharedInfoService.getInstance(this).setIsAgreeProtocl(true);
            // Request code 1 is never checked when the result comes back.
            requestPermissions(PermissionUtil.PERMISSIONS, 1);
        });
        layout.addView(agree);
        Button decline = new Button(this);
        decline.setText("不同意");
        // finishAffinity closes this activity together with the activities below it in the task
        // that share its affinity.
        decline.setOnClickListener(v -> finishAffinity());
        layout.addView(decline);
        setContentView(layout);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Finishes whatever the user granted or denied, without reading the grant results.
        finish();
    }
}
