/*
 * Parent flow that first runs the cast introduction as its child and, when that child ends without
 * passing on a next flow, starts the app-install presenter; any other end finishes this flow.
 */
package tv.belsario.ui.flow.intro;

import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.ParentFlow;
import tv.belsario.ui.extendplayer.appinstall.AppInstallPresenter;

public class CastIntroEntryFlow extends ParentFlow {

    public CastIntroEntryFlow(NodeFlow parent) {
        super(parent);
    }

    @Override
    public boolean onStart(NodeFlow parent) {
        if (!super.onStart(parent)) {
            return false;
        }

        startChild(CastIntroFlow.class);

        return true;
    }

    @Override
    public boolean handleCardChild(NodeFlow child) {
        if (!super.handleCardChild(child)) {
            return false;
        }

        // A non-null child is a next flow handed back by the finished child, so it is passed up as
        // this flow's result.
        if (child != null) {
            onFinish(child);
            return true;
        }

        if (this.child instanceof CastIntroFlow) {
            startChild(AppInstallPresenter.class);
            return true;
        }

        finish();
        return true;
    }
}
