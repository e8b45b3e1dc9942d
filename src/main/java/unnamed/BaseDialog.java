/*
 * Loads its layout and registers a dismiss handler as soon as it is built.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A dialog whose layout holds a hidden view that may be shown when it closes.
 */
public class BaseDialog extends AppCompatDialog {
    public BaseDialog(Context context) {
        super(context);
        setContentView(R.layout.base_dialog);
        // Set in the constructor, so every instance handles its own dismissal.
        setOnDismissListener(new DismissCallback(this, 2));
    }
}
