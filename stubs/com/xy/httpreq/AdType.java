// Small working replacement for the maker's library com.xy.httpreq: ad kinds, ad events and splash positions recorded by AdReqUtils.
package com.xy.httpreq;

public enum AdType {
    banner, nativebanner, spot, nativespot, videospot, spot1280, templatenat, floaticon, exitad, reward, rewardsplash, splash,
    request, show, onclick,
    unknown, first, onRestart
}
