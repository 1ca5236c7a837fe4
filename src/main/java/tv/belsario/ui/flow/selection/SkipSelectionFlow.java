/*
 * Selection variant that shows a card instead of selecting the phone when there is no Wi-Fi or the
 * device cache is empty.
 */
package tv.belsario.ui.flow.selection;

import tv.belsario.ui.flow.base.NodeFlow;

public class SkipSelectionFlow extends SelectionFlowBase {

    public SkipSelectionFlow(NodeFlow parent) {
        super(parent);
    }

    @Override
    public void onNoWifi() {
        super.showCard();
    }

    @Override
    public void closeCardIfShowing() {
        super.showCard();
    }
}
