// Stand-in for the ad SDK's banner sizes, which are not served: only the height is kept.
package com.google.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
