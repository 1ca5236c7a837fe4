package tv.belsario.net.ssl;

/**
 * Dotted numeric version, such as "1.10.2", compared numerically part by part.
 */
public class Version implements Comparable {

    private String version;
    
    public final String getVersion() {
        return this.version;
    }
    
    /**
     * Checks is version1 is = to or newer than version2 
     * @param version1
     * @param version2
     * @return TRUE if version1 is = to / newer than version 2, FALSE otherwise 
     * @throws IllegalArgumentException
     */
    public static boolean isAtLeast(String version1, String version2)
            throws IllegalArgumentException {
        // Both strings must be valid versions or the constructor throws.
        Version v1 = new Version(version1);
        Version v2 = new Version(version2);
        return (v1.compareVersions(v2) >= 0);
    }

    public Version(String version) throws IllegalArgumentException {
        if (version == null)
            throw new IllegalArgumentException("Version can not be null");
        // Only digits separated by single dots are accepted; empty strings, "1." and "v1" are
        // rejected.
        if (!version.matches("[0-9]+(\\.[0-9]+)*"))
            throw new IllegalArgumentException("Invalid version format");
        this.version = version;
    }

    @Override
    public int compareTo(Object o) {
        // A non-Version argument throws ClassCastException.
        return compareVersions((Version) o);
    }

    /**
     * 
     * @param that
     * @return 1 if this > that
     *         0 if this == that
     *         -1 if this < that
     */
    public int compareVersions(Version that) {
        if (that == null) {
            // "this" is always newer than "that"
            return 1;
        }
        
        String[] thisParts = this.getVersion().split("\\.");
        String[] thatParts = that.getVersion().split("\\.");
        // Missing trailing parts count as 0, so "1.2" equals "1.2.0". Example: "1.10" vs "1.9"
        // compares 10 > 9 and returns 1.
        int length = Math.max(thisParts.length, thatParts.length);
        for(int i = 0; i < length; i++) {
            // Parts too large for int make parseInt throw NumberFormatException even though the
            // format check passed.
            int thisPart = i < thisParts.length ?
                    Integer.parseInt(thisParts[i]) : 0;
            int thatPart = i < thatParts.length ?
                    Integer.parseInt(thatParts[i]) : 0;
            if(thisPart < thatPart)
                return -1;
            if(thisPart > thatPart)
                return 1;
        }
        return 0;
    }



    /**
     * Equality follows numeric comparison, so "1.0" equals "1"; hashCode is not overridden to
     * match.
     */
    @Override
    public boolean equals(Object that) {
        if (this == that)
            return true;
        if (that == null)
            return false;
        if (this.getClass() != that.getClass())
            return false;
        return this.compareVersions((Version) that) == 0;
    }

}
