/*
 * Subclasses supply a layout and a height in dp. onCreateView inflates the layout, and onStart
 * sizes the dialog window to full width and that height.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment that shows the layout of getLayoutId() in a window getHeightDp() high.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public abstract int getLayoutId();

    public abstract int getHeightDp();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, because the fragment manager adds the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is shown embedded instead of as a dialog; the window
        // is then left alone.
        if (dialog != null) {
            float density = getResources().getDisplayMetrics().density;
            // dp to px, truncated: 300 dp at density 2.75 gives 825 px.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (getHeightDp() * density));
        }
    }
}
