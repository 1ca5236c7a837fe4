/*
 * Packs one of four small deferred actions into a Runnable, chosen by the integer kind and applied
 * to payload and arg when run, so any of them can be posted to an executor or handler. Kind 0
 * detaches a listener from a player. Kind 1 runs a Runnable and then calls a() on an a_2, even
 * when the Runnable throws. Kind 2 resolves the host of a loaded resource and hands its address to
 * a Conviva player. Any other kind forwards a location to a registration if one is present.
 */
package media.playback;

import android.location.Location;
import android.util.Log;

import androidx.core.location.LocationManagerCompat;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.source.LoadEventInfo;

import com.conviva.playerinterface.CVMediaExoPlayerListener;
import com.conviva.playerinterface.ConvivaSDKExoPlayer;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * A generic class that calls a selected method on given receivers.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); every value other than 0, 1 and 2 takes the location branch.
     */
    public final int kind;
    public final Object payload;
    public final Object arg;

    /**
     * Both objects are cast only in run() according to kind, so a pair that does not match the
     * kind fails there with ClassCastException, not here.
     */
    public DispatchRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.payload = obj;
        this.arg = obj2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                androidx.media3.exoplayer.ima.a_2 listener = (androidx.media3.exoplayer.ima.a_2) payload;
                ((Player) arg).removeListener(listener);
                return;
            case 1:
                androidx.appcompat.app.e_2.a_2 a_22 = (androidx.appcompat.app.e_2.a_2) payload;
                // getClass() throws NullPointerException on a null payload before arg runs, so the
                // finally block is never reached with a null receiver.
                a_22.getClass();
                try {
                    ((Runnable) arg).run();
                    return;
                } finally {
                    a_22.a();
                }
            case 2:
                LoadEventInfo loadEventInfo = (LoadEventInfo) arg;
                String version = CVMediaExoPlayerListener.version;
                ConvivaSDKExoPlayer player = (CVMediaExoPlayerListener) payload;
                // getByName may block on a DNS lookup, and an unresolvable host throws
                // UnknownHostException, which is caught here so nothing is logged or reported.
                try {
                    // Resolve the CDN host of the loaded resource and report its IP address
                    InetAddress byName = InetAddress.getByName(loadEventInfo.uri.getHost());
                    if (byName != null) {
                        String hostAddress = byName.getHostAddress();
                        Log.d(CVMediaExoPlayerListener.v,
                                "[CDN IP Addr] " + byName.getHostAddress() + " [Host] " + byName.getHostName());
                        // The log line prints the address even when it is empty, but only a
                        // non-empty address is passed to setCDNServerIP.
                        if (hostAddress != null && !hostAddress.isEmpty()) {
                            player.setCDNServerIP(hostAddress);
                        }
                    }
                } catch (UnknownHostException e) {}
                return;
            default:
                LocationManagerCompat.j_2 transport = (LocationManagerCompat.j_2) payload;
                Location location = (Location) arg;
                LocationManagerCompat.i_2 registration = transport.a;
                // When transport.a is null the location is dropped without error.
                if (registration != null) {
                    registration.b.onLocationChanged(location);
                }
                return;
        }
    }
}
