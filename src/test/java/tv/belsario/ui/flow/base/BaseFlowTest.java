/*
 * Drives a bare subclass of BaseFlow through its state changes, asserting which calls report
 * success and the state each call leaves. A parent-and-child case shows that a failed child build
 * fails the flow and resumes its parent.
 */
package tv.belsario.ui.flow.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The lifecycle rules every casting flow and card rests on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFlowTest {

    /**
     * Adds nothing to BaseFlow and has only the implicit no-argument constructor, which the last
     * test relies on.
     */
    private static final class Flow extends BaseFlow {
    }

    @Test
    public void onlyAStartedOrStoppedFlowFinishes() {
        Flow idle = new Flow();
        assertFalse(idle.finish());
        assertEquals(BaseFlow.State.IDLE, idle.state);

        Flow stopped = new Flow();
        stopped.start();
        assertTrue(stopped.stop());
        assertTrue(stopped.finish());
        assertEquals(BaseFlow.State.FINISHED, stopped.state);
    }

    @Test
    public void failAndStopNeedARunningFlow() {
        Flow flow = new Flow();
        flow.start();
        flow.pause();
        assertFalse(flow.fail());
        assertFalse(flow.stop());
        assertEquals(BaseFlow.State.PAUSED, flow.state);

        flow.resume();
        assertTrue(flow.fail());
        assertEquals(BaseFlow.State.FAILED, flow.state);
        // A failed flow no longer finishes.
        assertFalse(flow.finish());
    }

    @Test
    public void aChildThatCannotBeBuiltFailsTheFlowAndResumesItsParent() {
        ParentFlow parent = new ParentFlow(null);
        // The parent starts PAUSED, so RESUMED below can only come from the child's failure.
        parent.setState(BaseFlow.State.PAUSED);
        ParentFlow flow = new ParentFlow(parent);
        flow.setState(BaseFlow.State.STARTED);

        // Flow has no constructor that takes its parent
        flow.startChild(Flow.class);
        assertEquals(BaseFlow.State.FAILED, flow.state);
        assertEquals(BaseFlow.State.RESUMED, parent.state);
    }
}
