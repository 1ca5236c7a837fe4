// Stand-in for the Amazon WhisperLink SDK's device details (served by no registry).
package com.amazon.whisperlink.service;

public class ExtendedInfo {
    public String manufacturer;
    public String model;
    public Dictionary capabilities;

    public String getManufacturer() {
        return manufacturer;
    }

    public Dictionary getCapabilities() {
        return capabilities;
    }
}
