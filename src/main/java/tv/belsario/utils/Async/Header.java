/*
 * Holds one header as a name and a single value string; a list of values is stored joined.
 */
package tv.belsario.utils.Async;

import java.util.List;

/**
 * An HTTP response header: its name and its values joined by commas.
 */
public class Header {

    private final String name;
    private final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public Header(String name, List<String> values) {
        // A null list gives a null value, an empty list gives "", and ["a","b"] gives "a,b" with
        // no space.
        this(name, values == null ? null : String.join(",", values));
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
