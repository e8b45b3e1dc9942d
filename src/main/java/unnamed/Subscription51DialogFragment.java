/*
 * Gives BaseDialogFragment its layout and a 200 dp height, then wires the close button and records
 * that the dialog was shown.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The follow-up offer, shown once after the subscription offer was closed without buying.
 */
public class Subscription51DialogFragment extends BaseDialogFragment {
    @Override
    public final int getLayoutId() {
        return R.layout.subscription_51_layout;
    }

    @Override
    public final int getHeightDp() {
        return 200;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Closing only dismisses the dialog; nothing is bought or stored here.
        view.findViewById(R.id.close_button).setOnClickListener(v -> dismiss());
        // The dialog is marked as shown every time its view is created, including after
        // recreation, before the user does anything.
        Subscription52Helper.getInstance().setShownOnce(getContext());
        return view;
    }
}
