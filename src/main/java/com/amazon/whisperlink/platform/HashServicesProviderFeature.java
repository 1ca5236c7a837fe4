/*
 * Exposes the platform's hash services provider through the persistent-discovery feature
 * interface.
 */
package com.amazon.whisperlink.platform;

import com.amazon.whisperlink.core.platform.PersistentDiscoveryFeature;

public final class HashServicesProviderFeature implements PersistentDiscoveryFeature {
    public final GenericAndroidPlatform platform;

    public HashServicesProviderFeature(GenericAndroidPlatform genericAndroidPlatform) {
        this.platform = genericAndroidPlatform;
    }

    @Override // com.amazon.whisperlink.core.platform.PersistentDiscoveryFeature
    public final HashServicesProvider getHashServicesProvider() {
        // The platform field is read on each call rather than cached here, so a provider set on
        // the platform later is seen.
        return this.platform.hashServicesProvider;
    }
}
