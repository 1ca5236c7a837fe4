/*
 * Stand-in for comScore's Configuration (the served artifact is native code only): keeps the
 * clients, the labels added on top of theirs and the validation-mode flag; nothing is sent.
 */
package com.comscore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Configuration {
    private final List<PublisherConfiguration> clients = new ArrayList<>();
    private final Map<String, String> persistentLabels = new HashMap<>();
    private boolean implementationValidationMode;

    public void addClient(PublisherConfiguration client) {
        clients.add(client);
        persistentLabels.putAll(client.getPersistentLabels());
    }

    public void addPersistentLabels(Map<String, String> labels) {
        persistentLabels.putAll(labels);
    }

    public void enableImplementationValidationMode() {
        implementationValidationMode = true;
    }

    public List<PublisherConfiguration> getPublisherConfigurations() {
        return clients;
    }

    public Map<String, String> getPersistentLabels() {
        return persistentLabels;
    }

    public boolean isImplementationValidationModeEnabled() {
        return implementationValidationMode;
    }
}
