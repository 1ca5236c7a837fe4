/*
 * Contract for turning a resolved service into a non-null device record.
 */
package tv.belsario.discovery.mdns.parser;

import android.net.nsd.NsdServiceInfo;

import androidx.annotation.NonNull;

import tv.belsario.discovery.instance.SsdpInstance;

public interface ServiceParser<T extends SsdpInstance> {

    @NonNull
    T parse(@NonNull NsdServiceInfo serviceInfo);

}
