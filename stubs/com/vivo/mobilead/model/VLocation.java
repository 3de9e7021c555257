// Stand-in for the vivo ad SDK (host service, not rebuilt): a location the app may hand to the SDK.
package com.vivo.mobilead.model;

public class VLocation {
}
