// Stand-in for the vivo union SDK (host service, not rebuilt): constants (jump targets).
package com.vivo.unionsdk.open;

public class VivoConstants {
    public enum JumpType { FORUM }
}
