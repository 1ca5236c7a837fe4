// Stand-in for the Amazon WhisperLink SDK's Android platform (served by no registry): holds the
// provider of the hashes of this device's services.
package com.amazon.whisperlink.platform;

public class GenericAndroidPlatform {
    public HashServicesProvider hashServicesProvider;
}
