package labels;

/** String helper: a count and a value, each after its label. */
public class LabelJoiner {

    public static String join(int count, String countLabel, String valueLabel, String value) {
        // Example: join(3, "n=", ", v=", "x") gives "n=3, v=x".
        return countLabel + count + valueLabel + value;
    }
}
