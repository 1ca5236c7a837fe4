// Stand-in for the Amazon WhisperLink SDK's persistent-discovery feature (served by no registry).
package com.amazon.whisperlink.core.platform;

import com.amazon.whisperlink.platform.HashServicesProvider;

public interface PersistentDiscoveryFeature {
    HashServicesProvider getHashServicesProvider();
}
