/*
 * Shows the activity's interstitial ad as soon as loading finishes, through the activity's
 * package-visible interstitialAd field.
 */
package fr.brimetix.android.base.ui.lexique;

import com.google.android.gms.ads.AdListener;

class LexiqueAdListener extends AdListener {
    final LexiqueActivity activity;

    LexiqueAdListener(LexiqueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.interstitialAd.show();
    }
}
