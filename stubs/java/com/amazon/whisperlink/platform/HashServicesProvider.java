// Stand-in for the Amazon WhisperLink SDK's service-hash provider (served by no registry).
package com.amazon.whisperlink.platform;

public interface HashServicesProvider {
}
