// Stand-in for the Amazon WhisperLink SDK's service description (served by no registry): a service id.
package com.amazon.whisperlink.service;

public class Description {
    public String sid;

    public Description(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }
}
