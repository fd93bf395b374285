/*
 * Opens the buy link for the dialog's variant through a view intent. The flag is read from the
 * fragment the listener was created with.
 */
package fr.brimetix.android.base.amazon;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import fr.brimetix.android.lexique.R;

class BuyClickListener implements View.OnClickListener {
    final AmazonDialogFragment fragment;

    BuyClickListener(AmazonDialogFragment dialogFragment) {
        this.fragment = dialogFragment;
    }

    @Override
    public void onClick(View view) {
        Uri url;
        if (fragment.isConstitution) {
            url = Uri.parse(fragment.getActivity().getString(R.string.amazon_buy_constitution));
        } else {
            url = Uri.parse(fragment.getActivity().getString(R.string.amazon_buy_lexique));
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(url);

        // If no installed app can open the link, the exception is swallowed and the click has no
        // effect.
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {

        }
    }
}
