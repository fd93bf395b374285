/*
 * Opens a dialog for suggesting a word when the list's suggest button is clicked. It builds a new
 * EditText each time and passes that same view to SubmitSuggestClickListener, which reads its text
 * when the positive button is pressed.
 */
package fr.brimetix.android.base.ui.lexique;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import fr.brimetix.android.lexique.R;

class OpenSuggestClickListener implements View.OnClickListener {
    final LexiqueListFragment fragment;

    OpenSuggestClickListener(LexiqueListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        EditText suggestionText = new EditText(fragment.getContext());
        // getDimension returns pixels as a float: 16.4 rounds to 16 px, applied on all four sides.
        int paddingSize = Math.round(fragment.getResources().getDimension(R.dimen.activity_horizontal_margin));
        // Prefilled with the fragment's current search text, which may be null.
        suggestionText.setText(fragment.searchQuery);
        suggestionText.setHint(R.string.lexique_suggest_dialog_hint);
        suggestionText.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        builder.setTitle(R.string.lexique_suggest_dialog_title)
                .setMessage(R.string.lexique_suggest_dialog_message)
                .setCancelable(true)
                .setView(suggestionText)
                .setPositiveButton(R.string.lexique_suggest_dialog_positive, new SubmitSuggestClickListener(fragment, suggestionText))
                .setNegativeButton(R.string.lexique_suggest_dialog_negative, new CancelSuggestClickListener(fragment));

        builder.create().show();
    }
}
