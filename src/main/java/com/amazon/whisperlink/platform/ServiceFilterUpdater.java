/*
 * Runnable that adds or removes a map of service filters on the endpoint discovery service over a
 * short-lived Thrift connection. It connects to the discovery service description held statically
 * by DiscoveryManagerImpl. It then calls addServiceFilter or removeServiceFilter with the filters
 * and the callback currently registered in the manager's callback holder, and closes the
 * connection in the finally block. Thrift failures are logged and not rethrown, so whoever
 * scheduled this gets no signal that the update failed.
 */
package com.amazon.whisperlink.platform;

import com.amazon.whisperlink.service.EndpointDiscovery;
import com.amazon.whisperlink.util.Connection;
import com.amazon.whisperlink.util.Log;

import java.util.Map;

import org.apache.thrift.TException;

public final class ServiceFilterUpdater implements Runnable {
    public final DiscoveryManagerImpl serviceManager;
    public final Map filters;
    /**
     * True selects addServiceFilter and false selects removeServiceFilter; the same filter map is
     * sent in both cases.
     */
    public final boolean addFilter;

    public ServiceFilterUpdater(DiscoveryManagerImpl discoveryManagerImpl, Map map, boolean addFilter) {
        this.serviceManager = discoveryManagerImpl;
        this.filters = map;
        this.addFilter = addFilter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DiscoveryManagerImpl discoveryManagerImpl = this.serviceManager;
        Object[] objArr = {this.filters};
        Log.debug("DiscoveryManagerImpl", String.format("addOrRemoveServiceFilterAsync: %s", objArr));
        // This stays null unless connect succeeds, which tells the finally block whether there is
        // anything to close.
        Connection<EndpointDiscovery.Client, EndpointDiscovery.Client.Factory> connection = null;
        try {
            EndpointDiscovery.Client.Factory factory = new EndpointDiscovery.Client.Factory();
            Connection<EndpointDiscovery.Client, EndpointDiscovery.Client.Factory> newConnection =
                    new Connection<>(DiscoveryManagerImpl.discoveryServiceDescription, factory);
            newConnection.connect();
            // Only a connection that connected successfully is closed afterwards.
            connection = newConnection;
            if (this.addFilter) {
                Log.info("DiscoveryManagerImpl", String.format("sdk addFilter for %s", this.filters));
                // The registered callback is read when run executes, not when this runnable is
                // built, so it is whatever the holder has at that moment.
                connection.getClient().addServiceFilter(this.filters, discoveryManagerImpl.callbackHolder.getRegisteredCallback());
            } else {
                Log.info("DiscoveryManagerImpl", String.format("sdk removeFilter for %s", this.filters));
                connection.getClient().removeServiceFilter(this.filters, discoveryManagerImpl.callbackHolder.getRegisteredCallback());
            }
        } catch (TException e) {
            Log.error("DiscoveryManagerImpl", "Exception when adding service filter:", e);
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
    }
}
