// Stand-in for the ad service's banner: an empty view that inflates from a layout.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing, where the library's banner fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
