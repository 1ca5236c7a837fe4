/*
 * A UI flow that creates child flows by reflection and reacts when control comes back to it.
 * startChild pauses this flow, installs the new child and starts it. When that child later
 * finishes or fails, NodeFlow calls onResume here, which looks at the child's state to decide
 * whether to restart it, finish this flow as well or fail.
 */
package tv.belsario.ui.flow.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import tv.belsario.ui.UiManager;
import tv.belsario.ui.flow.card.CardFlow;
import tv.belsario.utils.Logger;

public class ParentFlow extends UiFlow {

    public ParentFlow(NodeFlow parent) {
        super(parent);
    }

    public void startChild(Class cls) {

        NodeFlow createdChild = createChild(cls);
        if (createdChild != null) {
            // Pausing before the child starts means its later finish resumes this flow from PAUSED.
            pause();
            child = createdChild;
            child.start();
        } else {
            Logger.e(logTag, "Error starting child");
            // Only takes effect if this flow is STARTED or RESUMED.
            fail();
        }
    }

    @VisibleForTesting
    @Nullable
    public NodeFlow createChild(@NonNull Class cls) {

        // UiManager may substitute the requested class. The resolved class must declare a
        // constructor taking exactly one NodeFlow, which receives this flow as parent. Reflection
        // errors are printed and yield null, which startChild treats as failure.
        Class actualClass = UiManager.getInstance().resolveFlowClass(cls);

        NodeFlow childFlow = null;
        try {
            Constructor cons = actualClass.getDeclaredConstructor(NodeFlow.class);
            childFlow = (NodeFlow) cons.newInstance(this);
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return childFlow;
    }

    public boolean handleCardChild(NodeFlow child) {
        // a finished card child finishes this flow as well
        if (child instanceof CardFlow) {
            onFinish(child);
            return false;
        }
        return true;
    }

    @Override
    public boolean onResume(NodeFlow child) {
        // Off the main thread UiFlow defers the resume and returns false, so the switch below runs
        // later, when the posted task calls onResume again.
        if (!super.onResume(child)) {
            return false;
        }

        if (this.child == null) {
            Logger.d(logTag, "Resume called when child is nil!");
            return false;
        }

        // Switches on the stored child, but the FINISHED case passes the onResume argument, which
        // shadows the field; that argument is null when the child finished through finish().
        switch (this.child.state) {
            case IDLE:
                this.child.start();
                break;

            case RESUMED:
                Logger.d(logTag, "Resume called when child is resumed!");
                break;

            case STARTED:
                break;

            case FINISHED:
                handleCardChild(child);
                break;

            case STOPPED:
                Logger.d(logTag, "Resume called when child is stopped!");
                break;

            case PAUSED:
                break;

            case FAILED:
                // This flow is RESUMED by now, so the fail goes through and in turn resumes its
                // own parent, spreading the failure up the tree.
                clearChildAndFail();
                break;
        }

        return true;
    }

    public void clearChildAndFail() {
        child = null;
        fail();
    }
}
