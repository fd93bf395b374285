/*
 * Shows the activity's interstitial ad as soon as it finishes loading, through the package-private
 * field of ConstitutionActivity.
 */
package fr.brimetix.android.base.ui.constitution;

import com.google.android.gms.ads.AdListener;

class InterstitialListener extends AdListener {
    final ConstitutionActivity activity;

    InterstitialListener(ConstitutionActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onAdLoaded() {
        activity.interstitialAd.show();
    }

}
