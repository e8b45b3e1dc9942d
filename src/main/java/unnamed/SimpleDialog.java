/*
 * Adds nothing to BaseDialog beyond a constructor that takes a context.
 */
package unnamed;

import android.content.Context;

/**
 * A BaseDialog whose hidden view is never shown.
 */
public class SimpleDialog extends BaseDialog {
    public SimpleDialog(Context context) {
        super(context);
    }
}
