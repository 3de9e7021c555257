// Stand-in for the vivo union SDK (host service, not rebuilt): the channel query's answer.
package com.vivo.unionsdk.open;

public interface ChannelInfoCallback {
    void onReadResult(String channelInfo);
}
