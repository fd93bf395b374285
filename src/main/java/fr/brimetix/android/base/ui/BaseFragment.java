/*
 * An empty abstract Fragment subclass for fragments to extend; it adds no behavior.
 */
package fr.brimetix.android.base.ui;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {}
