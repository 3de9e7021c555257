// Small working replacement for the maker's library com.xy.httpreq: app events recorded by AdReqUtils.
package com.xy.httpreq;

public enum Action {
    activity, application, splash, gamemain, indulge, indulgeshow, indulgecome, indulgeexit
}
