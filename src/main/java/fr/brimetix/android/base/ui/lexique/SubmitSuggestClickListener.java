/*
 * When the dialog's positive button is pressed, stores the typed suggestion through the content
 * resolver, starts the word suggestion sync and confirms with a toast.
 */
package fr.brimetix.android.base.ui.lexique;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import fr.brimetix.android.base.network.service.ContentIntentService;
import fr.brimetix.android.base.provider.suggestion.SuggestionValuesBuilder;
import fr.brimetix.android.lexique.R;

import java.util.Date;

class SubmitSuggestClickListener implements DialogInterface.OnClickListener {


    final LexiqueListFragment fragment;
    final EditText suggestionText;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Read at click time, so it holds whatever was typed; an empty field still yields a row
        // with an empty name.
        String text = suggestionText.getText().toString();

        SuggestionValuesBuilder builder = new SuggestionValuesBuilder();
        builder.setName(text);
        builder.setTimestampAdded(new Date());
        builder.insert(fragment.getContext().getContentResolver());
        // Started after the insert returns, so the new row is already in the provider.
        ContentIntentService.startWordSuggestionSync(fragment.getContext());

        Toast.makeText(fragment.getContext(), R.string.lexique_suggestion_submitted_feedback, Toast.LENGTH_LONG).show();
    }

    SubmitSuggestClickListener(LexiqueListFragment fragment, EditText editText) {
        this.fragment = fragment;
        suggestionText = editText;
    }
}
