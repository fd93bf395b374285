/*
 * Shows a cancelable dialog whose title, button label and body come in two variants, chosen by
 * isConstitution. onCreate reads that flag from the arguments that newConstitutionInstance sets.
 * onCreateView inflates the layout and keeps its toolbar, button and body views. onViewCreated
 * then fills those views and wires the close and buy listeners. The flag must be read before the
 * views are filled, which the lifecycle order onCreate, onCreateView, onViewCreated ensures.
 */
package fr.brimetix.android.base.amazon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fr.brimetix.android.base.util.LogTags;
import fr.brimetix.android.lexique.R;

public class AmazonDialogFragment extends DialogFragment {

    private static final String TAG = LogTags.tagFor(AmazonDialogFragment.class);

    private Toolbar toolbar;
    private Button buyButton;
    private TextView bodyView;

    /**
     * Package-visible so BuyClickListener can pick the matching link. It stays false unless the
     * arguments set it, so a fragment built without newConstitutionInstance shows the lexique
     * resources.
     */
    boolean isConstitution;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.amazon_dialog, container, false);

        toolbar = rootView.findViewById(R.id.toolbar);
        buyButton = rootView.findViewById(R.id.amazon_buy);
        bodyView = rootView.findViewById(R.id.amazon_body);

        getDialog().setCancelable(true);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The title, button label and body each pick the constitution or lexique resource from the
        // same flag.
        toolbar.setTitle(toolbar.getContext().getText(isConstitution ? R.string.amazon_dialog_title_constitution : R.string.amazon_dialog_title_lexique));
        toolbar.setNavigationIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(toolbar.getContext(), R.drawable.ic_close_white_24dp));
        toolbar.setNavigationOnClickListener(new CloseClickListener(this));

        buyButton.setText(isConstitution ? R.string.amazon_price_constitution : R.string.amazon_price_lexique);
        buyButton.setOnClickListener(new BuyClickListener(this));

        bodyView.setText(isConstitution ? R.string.amazon_body_constitution : R.string.amazon_body_lexique);
    }

    public static AmazonDialogFragment newConstitutionInstance() {
        Bundle args = new Bundle();
        args.putBoolean("INTENT_KEY_IS_CONSTITUTION", true);

        AmazonDialogFragment fragment = new AmazonDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Adds the fragment under a tag with no container, so it appears as a dialog rather than
     * inside a layout.
     */
    public void show(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, "AMAZON_FRAGMENT_TAG");
        transaction.commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the app theme without a window title, since the toolbar in the layout carries the
        // title.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
        setCancelable(true);

        Bundle extras = getArguments();
        if (extras != null) {
            isConstitution = extras.getBoolean("INTENT_KEY_IS_CONSTITUTION");
        }
    }
}
