package tv.belsario.ui.presentations.fragments;

import androidx.fragment.app.Fragment;

/**
 * Told by BaseFragment from onDestroy once the fragment it controls is destroyed.
 */
public interface FragmentDestroyListener {
    void onFragmentDestroyed(Fragment fragment);
}
