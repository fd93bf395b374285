/*
 * Dismisses its dialog fragment when the toolbar's navigation icon is tapped, as wired in
 * AmazonDialogFragment.
 */
package fr.brimetix.android.base.amazon;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final AmazonDialogFragment fragment;

    CloseClickListener(AmazonDialogFragment dialogFragment) {
        this.fragment = dialogFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
