/*
 * Links flows into a parent/child tree in which each flow knows its depth and the number of the
 * root it belongs to. Finishing or failing a node clears its child link and resumes its parent,
 * and stopping cascades down to the child first. The public start, resume and finish route through
 * onStart, onResume and onFinish with a null argument, so subclasses override the on-methods to
 * see the flow involved.
 */
package tv.belsario.ui.flow.base;

import java.util.Locale;

public abstract class NodeFlow extends PresentableFlow {
    private static int instanceCount = 0;

    private int rootIndex;
    private int depth;
    protected NodeFlow parent;
    protected NodeFlow child;

    public NodeFlow(NodeFlow parent) {
        this.parent = parent;

        if (this.parent == null) {
            this.depth = 1;
            // Each new root takes the next number from a counter shared by all instances; children
            // inherit it, so the log lines of one tree share a [n] prefix.
            this.rootIndex = ++instanceCount;
        } else {
            this.depth = this.parent.depth + 1;
            this.rootIndex = this.parent.rootIndex;
        }
    }

    public boolean onStart(NodeFlow child) {

        if (!markStarted()) {
            return false;
        }

        return true;
    }

    public boolean onFinish(NodeFlow flow) {

        if (!finishIfActive()) {
            return false;
        }

        child = null;

        if (parent != null) {
            // Passes the finishing flow on (null when reached through finish()) so the parent's
            // onResume can react to what finished.
            parent.onResume(flow);
        }

        return true;
    }

    public boolean onResume(NodeFlow child) {

        if (!markResumed()) {
            return false;
        }

        return true;
    }

    @Override
    public boolean fail() {

        boolean failed = failIfStarted();
        if (!failed) {
            return false;
        }

        // Notify Parent
        child = null;

        if (parent != null) {
            // Resumes the parent with no argument; the parent still points at this now FAILED
            // flow, which ParentFlow.onResume turns into its own failure.
            parent.resume();
        }
        return true;
    }

    @Override
    public String getLogName() {
        // Indents by three spaces per level: depth 2 in root 3 gives "[3] ", then six spaces, then
        // the padded name.
        StringBuilder buf = new StringBuilder(depth * 3);
        for (int i = 0; i < depth * 3; i += 1) {
            buf.append(" ");
        }

        return String.format(Locale.US, "[%d] %s %s", rootIndex, buf.toString(), super.getLogName());
    }

    @Override
    public boolean stop() {

        if (child != null) {
            // Stops the child first, so the tree stops bottom-up.
            child.stop();
        }

        return stopIfStarted();
    }

    @Override
    public boolean start() {
        return onStart(null);
    }

    @Override
    public boolean resume() {
        return onResume(null);
    }

    @Override
    public boolean finish() {
        return onFinish(null);
    }

    public NodeFlow getRoot() {
        if (parent == null) {
            return this;
        }
        return parent.getRoot();
    }

    public NodeFlow getChild() {
        return child;
    }
}
