// Small working replacement for the maker's library com.xy.httpreq: the statistics server can't be had, so events are kept in order and logged.
package com.xy.httpreq;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AdReqUtils {
    private static AdReqUtils instance;
    private final List<String> events = new ArrayList<String>();

    public static AdReqUtils getInstance() {
        if (instance == null) {
            instance = new AdReqUtils();
        }
        return instance;
    }

    /** e.g. "banner show unknown <posId>" (the 4th value only when given). */
    public void setRecord(AdType ad, AdType event, AdType location, String extra, String posId) {
        add(ad + " " + event + " " + location + (extra == null ? "" : " " + extra) + " " + posId);
    }

    public void setEventsOther(Action type, Action event) {
        add(type + " " + event);
    }

    public String getPlatform() {
        return "vivo";
    }

    /** The recorded events, oldest first (the live list). */
    public List<String> getEvents() {
        return events;
    }

    private void add(String event) {
        events.add(event);
        Log.d("AdReqUtils", event);
    }
}
