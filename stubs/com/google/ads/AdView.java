// Stand-in for the ad SDK's banner view, which is not served: a grey band of the banner's height
// that loads no ads.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
        // Pixels here, though the SDK sizes banners in dp.
        setMinimumHeight(size.height);
        setBackgroundColor(Color.GRAY);
    }

    public void loadAd(AdRequest request) {
    }
}
