/*
 * Holds a protocol version as major, minor and sub numbers plus a version string and an extra
 * query string, tracking which fields are present for comparison, equality and printing. Each int
 * field's TFieldMetadata isSetIndex names its slot in setFields, which the setters, unsetters and
 * IsSet methods read and write. The two strings count as present when non-null. The no-arg
 * constructor and clear fill in the default version 2.8.0 without marking the ints present, so
 * compareTo, equals and toString treat those defaults as absent until a setter runs.
 */
package com.amazon.storm.lightning.services.v2;

import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class LProtocolVersionInfo {
    /**
     * id is the Thrift field id; isSetIndex 0 ties this field to setFields[0].
     */
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int majorVersion;
    @TFieldMetadata(id = 2, isSetIndex = 1)
    public int minorVersion;
    /**
     * Declared out of id order: queryExtra is id 5, and compareTo walks the fields by id, so it is
     * compared last.
     */
    @TFieldMetadata(id = 5)
    public String queryExtra;
    @TFieldMetadata(id = 3, isSetIndex = 2)
    public int subVersion;
    @TFieldMetadata(id = 4)
    public String versionString;
    /**
     * One flag per int field, indexed by isSetIndex: 0 major, 1 minor, 2 sub. The strings need no
     * slot since null marks them absent.
     */
    public final boolean[] setFields = new boolean[3];

    /**
     * Sets the defaults 2, 8 and 0 with the matching version string but leaves all three flags
     * false.
     */
    public LProtocolVersionInfo() {
        this.majorVersion = 2;
        this.minorVersion = 8;
        this.subVersion = 0;
        this.versionString = "Lightning 2.8.0";
        this.queryExtra = "";
    }

    /**
     * Does not run the no-arg constructor, so a null string in other stays null here instead of
     * taking the default; the flags are copied from other's three-element array.
     */
    public LProtocolVersionInfo(LProtocolVersionInfo other) {
        boolean[] thisSetFields = this.setFields;
        boolean[] otherSetFields = other.setFields;
        System.arraycopy(otherSetFields, 0, thisSetFields, 0, otherSetFields.length);
        this.majorVersion = other.majorVersion;
        this.minorVersion = other.minorVersion;
        this.subVersion = other.subVersion;
        if (other.versionString != null) {
            this.versionString = other.versionString;
        }
        if (other.queryExtra != null) {
            this.queryExtra = other.queryExtra;
        }
    }

    /**
     * Restores the default values but leaves setFields as it is, so a flag that was set stays set
     * and now refers to the default number.
     */
    public void clear() {
        this.majorVersion = 2;
        this.minorVersion = 8;
        this.subVersion = 0;
        this.versionString = "Lightning 2.8.0";
        this.queryExtra = "";
    }

    /**
     * A null argument throws NullPointerException at getClass, and different classes order by
     * class name. Otherwise each field is taken in id order: presence first (absent before
     * present), then the value only when present. For example, an instance with major set to 1
     * sorts after one with major unset, before minor is looked at.
     */
    public int compareTo(Object other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        LProtocolVersionInfo lastComparison = (LProtocolVersionInfo) other;
        int lastComparison2 = TBaseHelper.compareTo(this.setFields[0], lastComparison.setFields[0]);
        if (lastComparison2 != 0) {
            return lastComparison2;
        }
        if (this.setFields[0]) {
            int lastComparison3 = TBaseHelper.compareTo(this.majorVersion, lastComparison.majorVersion);
            if (lastComparison3 != 0) {
                return lastComparison3;
            }
        }
        int lastComparison4 = TBaseHelper.compareTo(this.setFields[1], lastComparison.setFields[1]);
        if (lastComparison4 != 0) {
            return lastComparison4;
        }
        if (this.setFields[1]) {
            int lastComparison5 = TBaseHelper.compareTo(this.minorVersion, lastComparison.minorVersion);
            if (lastComparison5 != 0) {
                return lastComparison5;
            }
        }
        int lastComparison6 = TBaseHelper.compareTo(this.setFields[2], lastComparison.setFields[2]);
        if (lastComparison6 != 0) {
            return lastComparison6;
        }
        if (this.setFields[2]) {
            int lastComparison7 = TBaseHelper.compareTo(this.subVersion, lastComparison.subVersion);
            if (lastComparison7 != 0) {
                return lastComparison7;
            }
        }
        int lastComparison8 = TBaseHelper.compareTo(this.versionString != null, lastComparison.versionString != null);
        if (lastComparison8 != 0) {
            return lastComparison8;
        }
        String thisVersionString = this.versionString;
        if (thisVersionString != null && (lastComparison8 = TBaseHelper.compareTo(thisVersionString, lastComparison.versionString)) != 0) {
            return lastComparison8;
        }
        int lastComparison9 = TBaseHelper.compareTo(this.queryExtra != null, lastComparison.queryExtra != null);
        if (lastComparison9 != 0) {
            return lastComparison9;
        }
        String thisQueryExtra = this.queryExtra;
        if (thisQueryExtra == null || (lastComparison9 = TBaseHelper.compareTo(thisQueryExtra, lastComparison.queryExtra)) == 0) {
            return 0;
        }
        return lastComparison9;
    }

    public LProtocolVersionInfo deepCopy() {
        return new LProtocolVersionInfo(this);
    }

    public boolean equals(LProtocolVersionInfo that) {
        if (that == null) {
            return false;
        }
        boolean[] thisSetFields = this.setFields;
        boolean thisPresentMajor = thisSetFields[0];
        boolean[] thatSetFields = that.setFields;
        boolean thatPresentMajor = thatSetFields[0];
        // Fails if exactly one side flags major, or both flag it with different numbers; if
        // neither flags it, the stored numbers are ignored.
        if ((thisPresentMajor || thatPresentMajor) && (!thisPresentMajor || !thatPresentMajor || this.majorVersion != that.majorVersion)) {
            return false;
        }
        boolean thisPresentMinor = thisSetFields[1];
        boolean thatPresentMinor = thatSetFields[1];
        if ((thisPresentMinor || thatPresentMinor) && (!thisPresentMinor || !thatPresentMinor || this.minorVersion != that.minorVersion)) {
            return false;
        }
        boolean thisPresentSub = thisSetFields[2];
        boolean thatPresentSub = thatSetFields[2];
        if ((thisPresentSub || thatPresentSub) && (!thisPresentSub || !thatPresentSub || this.subVersion != that.subVersion)) {
            return false;
        }
        String thisVersionString = this.versionString;
        // Starts true and is cleared below when that.queryExtra is null.
        boolean thatPresentQueryExtra = true;
        boolean thisPresentVersionString = thisVersionString != null;
        String thatVersionString = that.versionString;
        boolean thatPresentVersionString = thatVersionString != null;
        if ((thisPresentVersionString || thatPresentVersionString) && (!thisPresentVersionString || !thatPresentVersionString || !thisVersionString.equals(thatVersionString))) {
            return false;
        }
        String thisQueryExtra = this.queryExtra;
        boolean thisPresentQueryExtra = thisQueryExtra != null;
        String thatQueryExtra = that.queryExtra;
        if (thatQueryExtra == null) {
            thatPresentQueryExtra = false;
        }
        // Two fresh instances are equal: no flags set and identical default strings.
        return !(thisPresentQueryExtra || thatPresentQueryExtra) || (thisPresentQueryExtra && thatPresentQueryExtra && thisQueryExtra.equals(thatQueryExtra));
    }

    @Override // java.lang.Object
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof LProtocolVersionInfo) {
            return equals((LProtocolVersionInfo) that);
        }
        return false;
    }

    public int getMajorVersion() {
        return this.majorVersion;
    }

    public int getMinorVersion() {
        return this.minorVersion;
    }

    public String getQueryExtra() {
        return this.queryExtra;
    }

    public int getSubVersion() {
        return this.subVersion;
    }

    public String getVersionString() {
        return this.versionString;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return 0;
    }

    public boolean isSetMajorVersion() {
        return this.setFields[0];
    }

    public boolean isSetMinorVersion() {
        return this.setFields[1];
    }

    public boolean isSetQueryExtra() {
        return this.queryExtra != null;
    }

    public boolean isSetSubVersion() {
        return this.setFields[2];
    }

    public boolean isSetVersionString() {
        return this.versionString != null;
    }

    /**
     * Assigns and flags in one step; setMajorVersionIsSet alone changes only the flag and keeps
     * the old number.
     */
    public void setMajorVersion(int major) {
        this.majorVersion = major;
        this.setFields[0] = true;
    }

    public void setMajorVersionIsSet(boolean value) {
        this.setFields[0] = value;
    }

    public void setMinorVersion(int minor) {
        this.minorVersion = minor;
        this.setFields[1] = true;
    }

    public void setMinorVersionIsSet(boolean value) {
        this.setFields[1] = value;
    }

    public void setQueryExtra(String queryExtra) {
        this.queryExtra = queryExtra;
    }

    /**
     * Passing true does nothing, since presence is the non-null reference; false nulls the string.
     */
    public void setQueryExtraIsSet(boolean value) {
        if (!value) {
            this.queryExtra = null;
        }
    }

    public void setSubVersion(int sub) {
        this.subVersion = sub;
        this.setFields[2] = true;
    }

    public void setSubVersionIsSet(boolean value) {
        this.setFields[2] = value;
    }

    public void setVersionString(String versionString) {
        this.versionString = versionString;
    }

    public void setVersionStringIsSet(boolean value) {
        if (!value) {
            this.versionString = null;
        }
    }

    /**
     * Numbers appear only when flagged and strings only when non-null, with first deciding where
     * separators go; a fresh instance prints versionString and queryExtra but none of the numbers.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("LProtocolVersionInfo(");
        boolean first = true;
        if (this.setFields[0]) {
            sb.append("majorVersion:");
            sb.append(this.majorVersion);
            first = false;
        }
        if (this.setFields[1]) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("minorVersion:");
            sb.append(this.minorVersion);
            first = false;
        }
        if (this.setFields[2]) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("subVersion:");
            sb.append(this.subVersion);
            first = false;
        }
        if (this.versionString != null) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("versionString:");
            String version = this.versionString;
            if (version == null) {
                sb.append("null");
            } else {
                sb.append(version);
            }
            first = false;
        }
        if (this.queryExtra != null) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("queryExtra:");
            String extra = this.queryExtra;
            if (extra == null) {
                sb.append("null");
            } else {
                sb.append(extra);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Clears only the flag; majorVersion keeps its value, and getMajorVersion still returns it.
     */
    public void unsetMajorVersion() {
        this.setFields[0] = false;
    }

    public void unsetMinorVersion() {
        this.setFields[1] = false;
    }

    public void unsetQueryExtra() {
        this.queryExtra = null;
    }

    public void unsetSubVersion() {
        this.setFields[2] = false;
    }

    public void unsetVersionString() {
        this.versionString = null;
    }

    /**
     * Performs no checks, so any combination of set and unset fields passes.
     */
    public void validate() throws TException {
    }
}
