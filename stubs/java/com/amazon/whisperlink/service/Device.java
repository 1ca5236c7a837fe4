// Stand-in for the Amazon WhisperLink SDK's device record (served by no registry): a device's id,
// the host it is reached at, and what it reports about itself.
package com.amazon.whisperlink.service;

public class Device {
    public String uuid;
    public String host;
    public ExtendedInfo exInfo;

    public Device(String uuid, String host) {
        this.uuid = uuid;
        this.host = host;
    }

    public String getUuid() {
        return uuid;
    }

    public ExtendedInfo getExInfo() {
        return exInfo;
    }
}
