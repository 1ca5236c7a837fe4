/*
 * Tracks the local broadcast receivers a flow registers, so they stay registered only while the
 * flow runs. markStarted calls the addListeners hook after a successful start, and a successful
 * fail, finish or stop unregisters every tracked receiver. Resuming does not call addListeners, so
 * receivers dropped by stop are not added back on resume.
 */
package tv.belsario.ui.flow.base;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Set;

import tv.belsario.api.BelsarioContext;
import tv.belsario.utils.Logger;

public abstract class ReceiverFlow extends BaseFlow {
    protected HashMap<BroadcastReceiver, IntentFilter> receivers = new HashMap<>();

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        // The map is keyed by receiver, so registering the same receiver twice keeps one entry and
        // removeListeners unregisters it once.
        receivers.put(receiver, intentFilter);
        LocalBroadcastManager.getInstance(BelsarioContext.getInstance().getContext())
                .registerReceiver(receiver, intentFilter);
    }

    @Override
    public boolean failIfStarted() {
        if (super.failIfStarted()) {
            removeListeners();
            return true;
        }
        return false;
    }

    @Override
    public boolean finishIfActive() {
        if (super.finishIfActive()) {
            removeListeners();
            return true;
        }
        return false;
    }

    public void addListeners() {
        Logger.d(logTag, "Adding listeners");
    }

    @Override
    public boolean stopIfStarted() {
        if (super.stopIfStarted()) {
            removeListeners();
            return true;
        }
        return false;
    }

    @Override
    public boolean markStarted() {
        if (super.markStarted()) {
            addListeners();
            return true;
        }
        return false;
    }

    public void removeListeners() {
        Logger.d(logTag, "Removing listeners");
        Set<BroadcastReceiver> receivers = this.receivers.keySet();
        for (BroadcastReceiver receiver: receivers) {
            LocalBroadcastManager.getInstance(BelsarioContext.getInstance().getContext())
                    .unregisterReceiver(receiver);
        }
        // Cleared after the loop, because clearing while iterating the key set would throw
        // ConcurrentModificationException.
        this.receivers.clear();
    }
}
