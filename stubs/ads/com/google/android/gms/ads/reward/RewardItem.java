// Stand-in for the Google Mobile Ads RewardItem: the app only receives it.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
