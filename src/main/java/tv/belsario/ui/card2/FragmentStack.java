/*
 * Keeps a Stack of card fragments that mirrors the activity's fragment container. A push adds a
 * fragment and hides the one below it; pop and dismiss remove one and show the fragment that
 * becomes top. Each transaction is committed with commitAllowingStateLoss and is skipped when the
 * activity is finishing, destroyed or changing configuration. Push, pop and dismiss update the
 * in-memory stack either way. Visibility changes run on the UI thread through AsyncManager, and
 * each operation ends by logging the stack from top to bottom.
 */
package tv.belsario.ui.card2;

import android.view.View;

import androidx.annotation.AnimatorRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Iterator;
import java.util.Stack;

import tv.belsario.AppResources;
import tv.belsario.ui.UiManager;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Logger;

class FragmentStack {

    private static final String TAG = "c";

    // --------
    // DATA

    /**
     *  FragmentStack holds a stack of Fragments displayed on the screen
     */
    private final Stack<Fragment> fragments = new Stack<>();

    // --------
    // INTERFACE

    public void clearActivity(FragmentActivity activity) {
        if (isActivityUsable(activity)) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

            // First remove any classes from the stack
            Iterator<Fragment> iterator = fragments.iterator();
            // Only fragments attached to this activity are removed, from both the stack and the
            // transaction; fragments of other activities stay. iterator.remove lets the stack
            // shrink during the loop.
            while (iterator.hasNext()) {
                Fragment f = iterator.next();

                if (activity.equals(f.getActivity())) {
                    transaction.remove(f);
                    try {
                        iterator.remove();
                    } catch (Exception e) {
                        Logger.w(TAG, e.getLocalizedMessage());
                    };
                }
            }

            // commitAllowingStateLoss lets the commit run even after the activity has saved its
            // state, but the change may not survive a state restore.
            transaction.commitAllowingStateLoss();
        }

        String msg;

        msg = "Reset stack";
        logStack(msg);
    }

    public void pushFragment(FragmentActivity activity, Fragment fragment) {
        pushFragment(activity, fragment, false);
    }

    public void pushFragment(FragmentActivity activity, Fragment fragment, boolean resetStack) {
        pushAnimated(activity, fragment, 0, resetStack);
    }

    public void pushAnimated(
            FragmentActivity activity,
            Fragment newFragment,
            @AnimatorRes int animation,
            boolean resetStack
    ) {

        if (isActivityUsable(activity)) {
            // The new fragment is tagged with its simple class name, so two fragments of the same
            // class share a tag.
            FragmentTransaction transaction =
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .add(AppResources.id.vzb_fragment_container, newFragment,
                                    newFragment.getClass().getSimpleName());
            // Old fragments are removed from this activity and forgotten here.
            if (resetStack) {
                Iterator<Fragment> iterator = fragments.iterator();
                while (iterator.hasNext()) {
                    Fragment oldFragment = iterator.next();
                    if (activity.equals(oldFragment.getActivity())) {
                        transaction.remove(oldFragment);
                    }
                }
                // Clears every entry, whatever activity it belongs to.
                fragments.clear();
            }

            transaction.commitAllowingStateLoss();
        }

        // The old top is hidden before the new fragment is added, so top() still returns it here.
        // This also happens when the activity was unusable and nothing was committed.
        setFragmentVisibility(top(), View.GONE);
        fragments.add(newFragment);
        // UiManager is told only after the stack already holds the new fragment.
        UiManager.getInstance().onFragmentPushed();

        String msg = "pushFragment(" + newFragment.getClass().getSimpleName() + ")";
        logStack(msg);
    }

    public void pop() {
        if (fragments.size() > 0) {
            Fragment currentFragment = fragments.pop();

            Fragment previous = top();
            // The popped fragment's own activity runs the transaction, since the stack does not
            // record which activity owns each entry.
            FragmentActivity previousActivity = currentFragment.getActivity();
            if (isActivityUsable(previousActivity)) {
                FragmentTransaction transaction =
                        previousActivity
                                .getSupportFragmentManager()
                                .beginTransaction()
                                .remove(currentFragment);
                // The revealed fragment becomes visible through a posted UI task, so this can land
                // after the method returns. It is skipped when the activity is unusable.
                setFragmentVisibility(previous, View.VISIBLE);
                transaction.commitAllowingStateLoss();
            }
        }

        String msg = "popFragment";
        logStack(msg);
    }

    /**
     * Dismisses a given card
     */
    public void dismiss(Fragment fragment) {
        // Whether the fragment was on top is checked before removal, because afterwards top()
        // already returns the fragment below. Only in that case is the new top shown again.
        boolean wasTop = fragment == top();
        fragments.remove(fragment);
        FragmentActivity activity = fragment.getActivity();
        if (isActivityUsable(activity)) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (wasTop) {
                setFragmentVisibility(top(), View.VISIBLE);
            }
            fragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }

        String msg = "dismissCard(" + fragment.getClass().getSimpleName() + ")";
        logStack(msg);
    }

    public void clear() {
        fragments.clear();
    }

    public Fragment top() {
        Fragment topFragment = null;
        try {
            // peek throws on an empty stack, so an empty stack yields null.
            topFragment = fragments.peek();
        }
        catch (Exception e) {
            // emptyStack Exception
        }
        return topFragment;
    }

    public int size() {
        return fragments.size();
    }

    /**
     * No fragment transaction is started on an activity that is finishing, destroyed or in the
     * middle of a configuration change.
     */
    private boolean isActivityUsable(FragmentActivity activity) {
        return activity != null
                && !activity.isFinishing()
                && !activity.isDestroyed()
                && !activity.isChangingConfigurations();
    }

    //--------------------------------------------------------------
    // IMPLEMENTATION

    private void logStack(String op) {
        StringBuilder builder = new StringBuilder();

        builder.append("\n* ----------------------------------------\n");
        builder.append("* Fragment Stack: " + op + "\n");
        builder.append("* ----------------------------------------\n");

        if (fragments.isEmpty()) {
            builder.append("* EMPTY\n");
        }

        // Prints from the highest index, the top, down to 0.
        for (int ii = fragments.size()-1; ii >= 0; ii--) {
            Fragment f = fragments.get(ii);
            final String displayName =
                    f != null? f.getClass().getSimpleName(): "NULL";
            builder.append(String.format("* [%d] %s\n", ii, displayName));
        }

        builder.append("* ----------------------------------------\n");
        Logger.d(TAG, builder.toString());
    }

    private void setFragmentVisibility(Fragment fragment, final int visibility) {
        // A null fragment, or one with no view yet, is skipped. The view is captured now, but its
        // visibility changes later on the UI thread.
        if (fragment != null) {
            final View view = fragment.getView();
            if (view != null) {
                AsyncManager.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(visibility);
                    }
                });
            }
        }
    }
}
