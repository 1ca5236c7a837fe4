/*
 * Lifecycle states of a discovered service, each with a three-character label for fixed-width log
 * columns.
 */
package tv.belsario.discovery.instance;

public enum InstanceState {
    ON("ON "), OFF("OFF"), INVALID("INV"), VERIFYING("???");

    private final String label;

    InstanceState(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
