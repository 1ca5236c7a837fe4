// Stand-in for the Amazon WhisperLink SDK's service description (served by no registry): a service id
// and the port it listens on on this device.
package com.amazon.whisperlink.service;

public class Description {
    public String sid;
    public int port;

    public Description(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }
}
