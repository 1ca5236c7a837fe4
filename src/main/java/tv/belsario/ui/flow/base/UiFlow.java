/*
 * Runs the flow lifecycle on the main thread and finishes the flow when a card-dismissed broadcast
 * arrives. On the main thread, onStart, onResume, onFinish and finish each act at once and return
 * true; on any other thread they post a task through AsyncManager and return false, so false means
 * deferred rather than refused. The posted tasks and the dismiss receiver hold only weak
 * references to the flow, so they do nothing once it has been garbage collected.
 */
package tv.belsario.ui.flow.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;

import tv.belsario.ui.flow.card.CardFlow;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Logger;

public class UiFlow extends NodeFlow {

    public static void onCardDismissed(UiFlow flow) {
        flow.closeCardIfShowing();
    }

    public UiFlow(NodeFlow parent) {
        super(parent);
    }

    private void closeCardIfShowing() {

        if (card == null) {
            return;
        }

        if (visibility != CardVisibility.SHOWING) {
            return;
        }

        Logger.d(logTag, "Stopping because card controller was dismissed");
        // Finishes with a throwaway CardFlow child so that ParentFlow.handleCardChild in each
        // ancestor sees a card child and finishes that ancestor too.
        onFinish(new CardFlow(this));
    }

    @Override
    public boolean onFinish(NodeFlow flow) {
        if (AsyncManager.isMain()) {
            // The result of super is ignored; true only says the call ran on this thread.
            super.onFinish(flow);
            return true;
        }

        AsyncManager.runOnUI(new FinishTask(this, flow));
        return false;
    }

    @Override
    public boolean onResume(NodeFlow flow) {
        if (AsyncManager.isMain()) {
            super.onResume(flow);
            return true;
        }

        AsyncManager.runOnUI(new ResumeTask(this, flow));
        return false;
    }

    @Override
    public boolean onStart(NodeFlow flow) {
        if (AsyncManager.isMain()) {
            super.onStart(flow);
            return true;
        }

        AsyncManager.runOnUI(new StartTask(this, flow));
        return false;
    }

    @Override
    public void addListeners() {
        super.addListeners();

        IntentFilter cardDismissed = new IntentFilter("tv.belsario.action.CARD_DISMISSED");
        BroadcastReceiver receiver = new DismissReceiver(this);
        // Registered on each successful start and unregistered by ReceiverFlow on stop, fail or
        // finish.
        registerReceiver(receiver, cardDismissed);
    }

    @Override
    public boolean finish() {
        if (AsyncManager.isMain()) {
            // Goes through NodeFlow.finish, which calls onFinish(null) back on this class, now on
            // the main thread.
            super.finish();
            return true;
        }

        AsyncManager.runOnUI(new FinishTask(this, null));
        return false;
    }

    /**
     * TASK Definitions
     */

    public static class WeakTask implements Runnable {
        /**
         * Both references are weak. If the node has been collected by the time the task runs,
         * FinishTask and ResumeTask pass null and StartTask falls back to start(); the base run
         * does nothing.
         */
        final WeakReference<UiFlow> uiFlowRef;
        final WeakReference<NodeFlow> nodeRef;

        public WeakTask(UiFlow flow, NodeFlow node) {
            uiFlowRef = new WeakReference<>(flow);
            nodeRef = new WeakReference<>(node);
        }

        @Override
        public void run() {

        }
    }

    public static class FinishTask extends WeakTask {
        public FinishTask(UiFlow flow, NodeFlow node) {
            super(flow, node);
        }

        @Override
        public void run() {
            UiFlow flow = uiFlowRef.get();
            NodeFlow node = nodeRef.get();

            if (flow != null) {
                flow.onFinish(node);
            }
        }
    }

    public static class StartTask extends WeakTask {
        public StartTask(UiFlow flow, NodeFlow node) {
            super(flow, node);
        }

        @Override
        public void run() {
            UiFlow flow = uiFlowRef.get();
            NodeFlow node = nodeRef.get();

            if (flow != null) {
                if (node != null) {
                    flow.onStart(node);
                } else {
                    // start() reaches onStart(null) through NodeFlow, so this matches a deferred
                    // call made without a node.
                    flow.start();
                }
            }
        }
    }

    public static class ResumeTask extends WeakTask {
        public ResumeTask(UiFlow flow, NodeFlow node) {
            super(flow, node);
        }

        @Override
        public void run() {
            UiFlow flow = uiFlowRef.get();
            NodeFlow node = nodeRef.get();

            if (flow != null) {
                flow.onResume(node);
            }
        }
    }

    // Dismiss
    public static class DismissReceiver extends BroadcastReceiver {
        private final WeakReference<UiFlow> flowRef;

        /**
         * Private, so only UiFlow creates it. LocalBroadcastManager keeps the receiver, but the
         * receiver holds the flow only weakly.
         */
        private DismissReceiver(UiFlow flow) {
            flowRef = new WeakReference<>(flow);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            UiFlow flow = flowRef.get();
            if (flow != null) {
                onCardDismissed(flow);
            }
        }
    }
}
