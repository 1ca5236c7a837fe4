// Stand-in for the Amazon WhisperLink SDK's name/value list (served by no registry).
package com.amazon.whisperlink.service;

import java.util.HashMap;
import java.util.Map;

public class Dictionary {
    public Map<String, String> entries = new HashMap<String, String>();

    public Map<String, String> getEntries() {
        return entries;
    }
}
