// Stand-in for the Facebook Audience Network AdView: an empty 50 dp strip; loadAd has nothing to report.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * context.getResources().getDisplayMetrics().density)));
    }

    public void loadAd() {
    }
}
