/*
 * Inflates a layout with a share button, attaches the drag handler and click listener, and sets
 * visibility from the stored preference. MainActivity's menu and FlingAnimationListener call
 * setCircleShareEnabled to show or hide the button; a click opens the system share chooser.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The floating share button, shown while the circle_share preference is set (default true). A
 * click shares a short text about the app; dragging is done by FloatingButtonDragListener.
 */
public class CircleShareFragment extends Fragment implements View.OnClickListener {
    public View shareButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.circle_share, container, false);
        shareButton = root.findViewById(R.id.share_button);
        // The drag handler gets this fragment, the button and a FragmentRef, so it can hide the
        // button or reach its activity.
        shareButton.setOnTouchListener(new FloatingButtonDragListener(this, shareButton, new FragmentRef(this)));
        shareButton.setOnClickListener(this);
        // Runs after shareButton is set, because setCircleShareEnabled dereferences it; calling
        // that method before onCreateView throws.
        setCircleShareEnabled(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("circle_share", true));
        return root;
    }

    public void setCircleShareEnabled(boolean enabled) {
        // GONE and not INVISIBLE, so the hidden button takes no space and gets no touches.
        shareButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
        // createChooser makes the user pick a target each time rather than using a stored default.
        startActivity(Intent.createChooser(send, getString(R.string.share)));
    }
}
