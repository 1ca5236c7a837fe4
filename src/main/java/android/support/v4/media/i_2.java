package android.support.v4.media;

/** String helper: the three parts joined in order. */
public class i_2 {

    public static String a(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }
}
