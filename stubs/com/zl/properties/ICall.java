// Small working replacement for the maker's library com.zl.properties: the game's purchase callback.
package com.zl.properties;

import android.app.Activity;

public interface ICall {
    void call(Activity activity, boolean ok, String code, int price, String extra, String cpOrderNumber, String transNo, String message);
}
