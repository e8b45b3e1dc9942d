/*
 * Immutable holder of one fragment for listeners that need it.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Holds the fragment a listener works for.
 */
public final class FragmentRef {
    public final Fragment fragment;

    public FragmentRef(Fragment fragment) {
        this.fragment = fragment;
    }
}
