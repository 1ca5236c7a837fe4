/*
 * Wraps one delegate object that plays a different role for each of the three interfaces it
 * implements, and each method casts delegate to the type it needs. Requirement-state changes go to
 * a DownloadManager's b method, and listener events report a SimpleBasePlayer.State's volume to a
 * Player.Listener. Corner sizes become RelativeCornerSize values measured against a RectF. A
 * method called on an instance whose delegate has a different type throws ClassCastException.
 */
package app.download;

import android.graphics.RectF;

import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.scheduler.RequirementsWatcher;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class MultiEventAdapter implements RequirementsWatcher.Listener, ListenerSet.Event, ShapeAppearanceModel.CornerSizeUnaryOperator {

    public final Object delegate;

    public MultiEventAdapter(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int requirementsState) {
        DownloadManager self = (DownloadManager) delegate;
        self.b(requirementsWatcher, requirementsState);
    }

    @Override
    public void invoke(Object listener) {
        // Used as a ListenerSet.Event, this is invoked once per registered listener, each cast to
        // Player.Listener.
        SimpleBasePlayer.State self = (SimpleBasePlayer.State) delegate;
        ((Player.Listener) listener).onVolumeChanged(self.volume);
    }

    @Override
    public CornerSize apply(CornerSize cornerSize) {
        RectF self = (RectF) delegate;
        return RelativeCornerSize.createFromCornerSize(self, cornerSize);
    }

}
