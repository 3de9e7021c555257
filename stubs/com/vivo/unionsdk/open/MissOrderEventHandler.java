// Stand-in for the vivo union SDK (host service, not rebuilt): receives the paid orders not yet reported complete.
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> missOrderResults);
}
