/*
 * Full-window dialog offering a subscription purchase. onAttach requires the host activity to
 * implement Subscription51Callback. onCreate reads the comes-from source and fetches the account
 * and settings helpers. onCreateView wires the buy and close buttons and starts a background
 * loader thread, and lists passed to updateItems go to the UI thread. A buy tap sets
 * purchaseStarted, which onDismiss checks before offering the follow-up Subscription_51 dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlerel.msdict.viewer.MainActivity;

import java.util.List;

public class SubscriptionDialogFragment extends BaseDialogFragment implements View.OnClickListener, BillingListener {
    public static final int REQUEST_CODE = 0;
    public AccountHelper accountManager;
    public Button buyButton;
    public ImageView closeButton;
    /**
     * Set by a buy tap and reset in onCreate; while it is true, dismissing does not chain the
     * follow-up dialog.
     */
    public boolean purchaseStarted;
    public SettingsHelper settingsManager;
    /**
     * Analytics source taken from the comes-from argument; it stays null when that argument is
     * absent.
     */
    public String source;
    public TextView titleView;
    public Subscription51Callback callback;

    @Override
    public final int getLayoutId() {
        return R.layout.subscription_hundred_layout;
    }

    @Override
    public final void updateItems(List list) {
        // Items go to the UI thread only while the fragment is added and has an activity;
        // otherwise they are dropped.
        if (getActivity() != null && isAdded()) {
            getActivity().runOnUiThread(new UiRunnable(23, this, list));
        }
    }

    @Override
    public final int getHeightDp() {
        return 350;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Any other host fails at once. onDismiss later casts the stored callback to MainActivity
        // to open the follow-up dialog.
        if (getActivity() instanceof Subscription51Callback) {
            this.callback = (Subscription51Callback) getActivity();
            return;
        }
        Failures.illegalState("The activity that shows this dialog must implement Subscription51Callback");
    }

    @Override
    public void onClick(View v) {
        if (v == this.buyButton) {
            this.purchaseStarted = true;
            // The event is logged before the activity check, so it is recorded even when the host
            // cannot start a purchase.
            Analytics.logEvent(getActivity(), AnalyticsEvents.fromSource(this.source));
            if (getActivity() instanceof BillingListener) {
                ((BillingActivity) getActivity()).startPurchase(6);
                return;
            }
            Failures.illegalState("BuyFragment must be called from activity that implements BillingListener.");
        } else if (v == this.closeButton) {
            dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("comes-from")) {
            this.source = getArguments().getString("comes-from");
        }
        this.purchaseStarted = false;
        // Helpers are fetched only when not already set, so existing ones are kept.
        if (this.accountManager == null) {
            this.accountManager = AccountHelper.getInstance(getContext());
        }
        if (this.settingsManager == null) {
            this.settingsManager = SettingsHelper.getInstance(getContext());
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = new Dialog(getActivity());
        // With no title, a transparent background and a MATCH_PARENT layout, the inflated view
        // fills the whole window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(relativeLayout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ScrollView scrollView = view.findViewById(R.id.scrollView);
        // Posted to the scroll view's queue rather than run during view creation.
        scrollView.post(new ViewRunnable(scrollView, 3));
        this.buyButton = view.findViewById(R.id.buy_button);
        this.closeButton = view.findViewById(R.id.close_button);
        this.titleView = view.findViewById(R.id.title);
        this.closeButton.setOnClickListener(this);
        this.buyButton.setOnClickListener(this);
        new Thread(new LoaderRunnable(this, 26)).start();
        return view;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!this.purchaseStarted && this.callback != null) {
            Context context = getActivity();
            // The follow-up dialog appears only while the shown-once preference is false, which is
            // also its value when unset.
            if (!context.getSharedPreferences(Subscription52Helper.PREFS, Context.MODE_PRIVATE).getBoolean(Subscription52Helper.KEY_SHOWN_ONCE, false)) {
                MainActivity mainActivity = (MainActivity) this.callback;
                mainActivity.showDialogFragment(new Subscription51DialogFragment(), "nz1", "Subscription_51");
            }
        }
    }
}
