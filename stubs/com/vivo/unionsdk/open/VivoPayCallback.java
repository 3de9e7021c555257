// Stand-in for the vivo union SDK (host service, not rebuilt): the pay result.
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int resultCode, OrderResultInfo resultInfo);
}
