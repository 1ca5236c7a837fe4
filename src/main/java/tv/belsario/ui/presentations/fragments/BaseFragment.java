/*
 * Base for the app's fragments. It logs lifecycle callbacks, keeps its instance across
 * configuration changes, and holds a controller that is told when the fragment is destroyed. After
 * each fragment transition it hides the hosting RemoteActivity's action bar when the presentation
 * manager's current fragment is an OverlayFragment, and shows it otherwise. This check runs when
 * the transition animation ends, or at once when there is no animation. The controller is read,
 * written and notified under this fragment's monitor.
 */
package tv.belsario.ui.presentations.fragments;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import tv.belsario.api.RemoteActivity;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.presentations.overlay.OverlayFragment;
import tv.belsario.utils.Logger;

public class BaseFragment<CONTROLLER extends FragmentDestroyListener> extends Fragment {

    /**
     * Taken from the runtime class, so logs name the concrete subclass.
     */
    private final String tag = getClass().getSimpleName();
    /**
     * Null until setController; access is guarded by this fragment's monitor.
     */
    private CONTROLLER controller;

    @Nullable
    public CONTROLLER getController() {
        synchronized (this) {
            return controller;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(tag, "In onAttach");
    }

    /**
     * While detached, getActivity() is null and the runnable is dropped silently; on the UI thread
     * it runs at once.
     */
    public void runOnUi(Runnable runnableMessage) {
        Activity a = getActivity();
        if (a != null) {
            a.runOnUiThread(runnableMessage);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.v(tag, "In onAttach");
    }

    public void showToast(final String msg) {
        // The activity is captured at call time and the runnable uses that reference, not a later
        // getActivity().
        final Activity a = getActivity();
        if (a != null) {
            this.runOnUi(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(a, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void setController(@NonNull CONTROLLER controller) {
        synchronized (this) {
            this.controller = controller;
        }
    }

    /**
     * Hides the actionbar when it is disabled and currently showing
     *
     * @param enable false to hide the actionbar
     */
    public void setActionBarEnabled(boolean enable) {
        // Only ever hides: enable=true, or a bar that is already hidden, leaves it unchanged.
        Logger.v("BaseFragment", " enableActionBar " + enable);
        ActionBar actionBar = getActionBar();
        boolean isHideActionBar = (actionBar != null && !enable && actionBar.isShowing());
        if (isHideActionBar) {
            hideActionBar();
        }
    }

    private void hideActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();
    }

    @Nullable
    private ActionBar getActionBar() {
        // Stays null unless the host is a RemoteActivity, which includes the detached case where
        // getActivity() is null.
        ActionBar actionBar = null;
        FragmentActivity activity = getActivity();
        if (activity instanceof RemoteActivity) {
            actionBar = ((RemoteActivity) activity).getSupportActionBar();
        }
        return actionBar;
    }

    /**
     * Registers this fragment with the presentation manager when it is a card
     */
    public void registerWithController() {
        if (this instanceof CardPresentation) {
            UiManager.getPresentationManager().removePresentation((CardPresentation) this);
        }
    }

    /**
     * @return The current device.
     */
    public DeviceInstance getCurrentDevice() {
        // The selected device, which need not match getConnectedDevice().
        return DeviceStateManagerProvider.getInstance()
                .getSelectedDevice();
    }

    /**
     * @return The connected device (if any).
     */
    public DeviceInstance getConnectedDevice() {
        return DeviceStateManagerProvider.getInstance()
                .getConnectedDevice();
    }

    public void showActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.v(tag, "In onConfigurationChanged");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(tag, "In onCreate");
        // Keeping the instance across configuration changes means the controller field survives
        // activity recreation.
        setRetainInstance(true);
    }

    @Override
    public Animator onCreateAnimator(int transit, final boolean enter,
                                     int nextAnim) {
        Logger.v(tag, "In onCreateAnimator");

        Animator anim = null;
        try {
            // A zero or unknown nextAnim raises NotFoundException, which is swallowed. anim stays
            // null and the no-animation branch below runs.
            anim = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
        } catch (Resources.NotFoundException exception) {
        }

        if (anim != null) {
            // Captured because inside the listener, this refers to the listener, not the fragment.
            final Fragment self = this;
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    Logger.v("BaseFragment", "onAnimationStart()");
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    Logger.v("BaseFragment",
                            "onAnimationEnd()");
                    // Checked at animation end, so the decision uses whatever fragment is current
                    // after the transition. Example: an overlay animating out while a normal card
                    // is current shows the bar.
                    Fragment currentFragment = UiManager.getPresentationManager()
                            .getCurrentFragment();
                    // hide when an overlay fragment is shown, or when nothing is shown and this is an overlay
                    if (currentFragment instanceof OverlayFragment
                            || (currentFragment == null && self instanceof OverlayFragment)) {
                        hideActionBar();
                    } else {
                        showActionBar();
                    }
                }
            });
        } else {
            Logger.v("BaseFragment", "No animation");

            // Same rule as the animation-end handler, applied at once.
            Fragment currentFragment = UiManager.getPresentationManager().getCurrentFragment();
            // hide when an overlay fragment is shown, or when nothing is shown and this is an overlay
            if (currentFragment instanceof OverlayFragment
                    || (currentFragment == null && this instanceof OverlayFragment)) {
                hideActionBar();
            } else {
                showActionBar();
            }
        }

        // Null leaves the transition unanimated.
        return anim;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        Logger.v(tag, "In onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.v(tag, "In onDestroy");
        // Notified after super.onDestroy() and under the same lock as setController. The reference
        // is not cleared afterward.
        synchronized (this) {
            if (controller != null)
                controller.onFragmentDestroyed(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(tag, "In onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.v(tag, "In onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(tag, "In onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(tag, "In onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.v(tag, "In onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(tag, "In onStop");
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(tag, "In onViewCreated");
    }
}
