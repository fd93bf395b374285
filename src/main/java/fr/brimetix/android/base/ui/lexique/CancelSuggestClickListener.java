/*
 * Dismisses the suggestion dialog by cancelling the dialog whose negative button was pressed.
 */
package fr.brimetix.android.base.ui.lexique;

import android.content.DialogInterface;

class CancelSuggestClickListener implements DialogInterface.OnClickListener {
    CancelSuggestClickListener(LexiqueListFragment listFragment) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
