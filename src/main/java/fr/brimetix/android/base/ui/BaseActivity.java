/*
 * An empty abstract AppCompatActivity subclass for activities to extend; it adds no behavior.
 */
package fr.brimetix.android.base.ui;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
}
