/*
 * Stand-in for the custom OS's own feature class, which only that OS ships. It changes nothing on
 * the device: it keeps what the app set, so that the app's calls can run and be seen.
 */
package com.android.internal.stellar.feature;

public class StellarFeature {
    private static StellarFeature instance;

    private boolean globalVpnEnabled;
    private int bootAnimation;

    private StellarFeature() {}

    public static synchronized StellarFeature getInstance() {
        if (instance == null) {
            instance = new StellarFeature();
        }
        return instance;
    }

    public void enableGlobalVpn(boolean enabled) {
        globalVpnEnabled = enabled;
    }

    public boolean isGlobalVpnEnabled() {
        return globalVpnEnabled;
    }

    public void setBootAnimation(int animation) {
        bootAnimation = animation;
    }

    public int getBootAnimation() {
        return bootAnimation;
    }
}
