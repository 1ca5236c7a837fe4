/*
 * Holds a timestamp plus six optional version strings as a Thrift-style record, with
 * TFieldMetadata tagging the fields with ids 1 to 7. Presence is tracked in two ways: the long
 * timestamp has a flag in fieldSetFlags, while each string counts as present exactly when it is
 * non-null. The setters, unsetters and isSet methods keep to that rule. The copy constructor,
 * equals, hashCode and compareTo read string presence through the isSet methods. Assigning the
 * public timestamp field directly leaves the flag untouched, so only setCurrentTimestamp, the full
 * constructor or setCurrentTimestampIsSet make isSetCurrentTimestamp return true.
 */
package com.amazon.frank.devicecontrol.rpc;

import helpers.ClassNameComparator;

import format.LocaleStringHelper;

import ErrorMessages.HashCodeBuilderFactory;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class DeviceStatus {
    /**
     * Declaration order differs from id order. The ids run 1 for currentTimestamp, 2
     * deviceInfoVersion, 3 channelListVersion, 4 recordedProgramListVersion, 5 storageInfoVersion,
     * 6 recordingSettingsVersion and 7 recordingInstructionListVersion, and compareTo checks
     * fields in that id order.
     */
    @TFieldMetadata(id = 3)
    public String channelListVersion;
    /**
     * isSetIndex = 0 matches fieldSetFlags[0], the slot every timestamp accessor reads and writes;
     * a long cannot be null, so this flag is its only way to be absent.
     */
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public long currentTimestamp;
    @TFieldMetadata(id = 2)
    public String deviceInfoVersion;
    @TFieldMetadata(id = 4)
    public String recordedProgramListVersion;
    @TFieldMetadata(id = 7)
    public String recordingInstructionListVersion;
    @TFieldMetadata(id = 6)
    public String recordingSettingsVersion;
    @TFieldMetadata(id = 5)
    public String storageInfoVersion;
    /**
     * Has one slot because the timestamp is the only primitive field; the strings use null
     * instead. The reference is final, so the copy constructor copies its contents rather than
     * replacing the array.
     */
    public final boolean[] fieldSetFlags = new boolean[1];

    public DeviceStatus() {
    }

    /**
     * Marks the timestamp as set even when 0 is passed, while any null string argument simply
     * leaves that field absent.
     */
    public DeviceStatus(long currentTimestamp, String deviceInfoVersion, String channelListVersion, String recordedProgramListVersion, String storageInfoVersion, String recordingSettingsVersion, String recordingInstructionListVersion) {
        this();
        this.currentTimestamp = currentTimestamp;
        this.fieldSetFlags[0] = true;
        this.deviceInfoVersion = deviceInfoVersion;
        this.channelListVersion = channelListVersion;
        this.recordedProgramListVersion = recordedProgramListVersion;
        this.storageInfoVersion = storageInfoVersion;
        this.recordingSettingsVersion = recordingSettingsVersion;
        this.recordingInstructionListVersion = recordingInstructionListVersion;
    }

    /**
     * Copies the flag slot first, so the copy reports the same timestamp presence as o even when
     * o's timestamp was unset but still holds an old value. A null string is skipped, which leaves
     * this copy's field null too, so presence matches exactly. Present strings are shared rather
     * than duplicated, which is enough because String is immutable. o must be non-null.
     */
    public DeviceStatus(DeviceStatus o) {
        boolean[] flags = this.fieldSetFlags;
        boolean[] otherFlags = o.fieldSetFlags;
        System.arraycopy(otherFlags, 0, flags, 0, otherFlags.length);
        this.currentTimestamp = o.currentTimestamp;
        if (o.isSetDeviceInfoVersion()) {
            this.deviceInfoVersion = o.deviceInfoVersion;
        }
        if (o.isSetChannelListVersion()) {
            this.channelListVersion = o.channelListVersion;
        }
        if (o.isSetRecordedProgramListVersion()) {
            this.recordedProgramListVersion = o.recordedProgramListVersion;
        }
        if (o.isSetStorageInfoVersion()) {
            this.storageInfoVersion = o.storageInfoVersion;
        }
        if (o.isSetRecordingSettingsVersion()) {
            this.recordingSettingsVersion = o.recordingSettingsVersion;
        }
        if (o.isSetRecordingInstructionListVersion()) {
            this.recordingInstructionListVersion = o.recordingInstructionListVersion;
        }
    }

    /**
     * Returns a new instance with its own fieldSetFlags array; presence carries over as the copy
     * constructor describes.
     */
    public DeviceStatus deepCopy() {
        return new DeviceStatus(this);
    }

    /**
     * Returns the object to the state of a fresh no-arg instance: timestamp flag false and value
     * 0, every string null.
     */
    public void clear() {
        setCurrentTimestampIsSet(false);
        this.currentTimestamp = 0;
        this.deviceInfoVersion = null;
        this.channelListVersion = null;
        this.recordedProgramListVersion = null;
        this.storageInfoVersion = null;
        this.recordingSettingsVersion = null;
        this.recordingInstructionListVersion = null;
    }

    public long getCurrentTimestamp() {
        return this.currentTimestamp;
    }

    public void setCurrentTimestamp(long currentTimestamp) {
        this.currentTimestamp = currentTimestamp;
        this.fieldSetFlags[0] = true;
    }

    /**
     * Clears only the flag, so the stored value remains. equals and hashCode still read that
     * value, while compareTo treats the timestamp as absent.
     */
    public void unsetCurrentTimestamp() {
        this.fieldSetFlags[0] = false;
    }

    public boolean isSetCurrentTimestamp() {
        return this.fieldSetFlags[0];
    }

    /**
     * Sets or clears the flag without touching the value; clear calls it before zeroing the
     * timestamp.
     */
    public void setCurrentTimestampIsSet(boolean value) {
        this.fieldSetFlags[0] = value;
    }

    public String getDeviceInfoVersion() {
        return this.deviceInfoVersion;
    }

    /**
     * Passing null here has the same effect as unsetDeviceInfoVersion, since presence means
     * non-null.
     */
    public void setDeviceInfoVersion(String deviceInfoVersion) {
        this.deviceInfoVersion = deviceInfoVersion;
    }

    public void unsetDeviceInfoVersion() {
        this.deviceInfoVersion = null;
    }

    public boolean isSetDeviceInfoVersion() {
        return this.deviceInfoVersion != null;
    }

    /**
     * Only false has an effect, nulling the field. true cannot make a null string present, and a
     * non-null string is already present. The other string fields' IsSet methods follow the same
     * rule.
     */
    public void setDeviceInfoVersionIsSet(boolean value) {
        if (!value) {
            this.deviceInfoVersion = null;
        }
    }

    public String getChannelListVersion() {
        return this.channelListVersion;
    }

    public void setChannelListVersion(String channelListVersion) {
        this.channelListVersion = channelListVersion;
    }

    public void unsetChannelListVersion() {
        this.channelListVersion = null;
    }

    public boolean isSetChannelListVersion() {
        return this.channelListVersion != null;
    }

    public void setChannelListVersionIsSet(boolean value) {
        if (!value) {
            this.channelListVersion = null;
        }
    }

    public String getRecordedProgramListVersion() {
        return this.recordedProgramListVersion;
    }

    public void setRecordedProgramListVersion(String recordedProgramListVersion) {
        this.recordedProgramListVersion = recordedProgramListVersion;
    }

    public void unsetRecordedProgramListVersion() {
        this.recordedProgramListVersion = null;
    }

    public boolean isSetRecordedProgramListVersion() {
        return this.recordedProgramListVersion != null;
    }

    public void setRecordedProgramListVersionIsSet(boolean value) {
        if (!value) {
            this.recordedProgramListVersion = null;
        }
    }

    public String getStorageInfoVersion() {
        return this.storageInfoVersion;
    }

    public void setStorageInfoVersion(String storageInfoVersion) {
        this.storageInfoVersion = storageInfoVersion;
    }

    public void unsetStorageInfoVersion() {
        this.storageInfoVersion = null;
    }

    public boolean isSetStorageInfoVersion() {
        return this.storageInfoVersion != null;
    }

    public void setStorageInfoVersionIsSet(boolean value) {
        if (!value) {
            this.storageInfoVersion = null;
        }
    }

    public String getRecordingSettingsVersion() {
        return this.recordingSettingsVersion;
    }

    public void setRecordingSettingsVersion(String recordingSettingsVersion) {
        this.recordingSettingsVersion = recordingSettingsVersion;
    }

    public void unsetRecordingSettingsVersion() {
        this.recordingSettingsVersion = null;
    }

    public boolean isSetRecordingSettingsVersion() {
        return this.recordingSettingsVersion != null;
    }

    public void setRecordingSettingsVersionIsSet(boolean value) {
        if (!value) {
            this.recordingSettingsVersion = null;
        }
    }

    public String getRecordingInstructionListVersion() {
        return this.recordingInstructionListVersion;
    }

    public void setRecordingInstructionListVersion(String recordingInstructionListVersion) {
        this.recordingInstructionListVersion = recordingInstructionListVersion;
    }

    public void unsetRecordingInstructionListVersion() {
        this.recordingInstructionListVersion = null;
    }

    public boolean isSetRecordingInstructionListVersion() {
        return this.recordingInstructionListVersion != null;
    }

    public void setRecordingInstructionListVersionIsSet(boolean value) {
        if (!value) {
            this.recordingInstructionListVersion = null;
        }
    }

    /**
     * Only another DeviceStatus can be equal; null and other types return false without reaching
     * the typed overload.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof DeviceStatus) {
            return equals((DeviceStatus) that);
        }
        return false;
    }

    /**
     * Compares the timestamp by raw value regardless of its flag. Each string then follows one
     * rule: both absent is equal, one absent is unequal, and both present must match by
     * String.equals. For example, channelListVersion null here and "3" there fails the presence
     * test and returns false. The short-circuit order also means String.equals is never called on
     * a null field.
     */
    public boolean equals(DeviceStatus that) {
        if (that == null) {
            return false;
        }
        if (this.currentTimestamp != that.currentTimestamp) {
            return false;
        }
        boolean this_present_deviceInfoVersion = isSetDeviceInfoVersion();
        if (this_present_deviceInfoVersion || that.isSetDeviceInfoVersion()) {
            if (!(this_present_deviceInfoVersion && that.isSetDeviceInfoVersion() && this.deviceInfoVersion.equals(that.deviceInfoVersion))) {
                return false;
            }
        }
        boolean this_present_channelListVersion = isSetChannelListVersion();
        if (this_present_channelListVersion || that.isSetChannelListVersion()) {
            if (!(this_present_channelListVersion && that.isSetChannelListVersion() && this.channelListVersion.equals(that.channelListVersion))) {
                return false;
            }
        }
        boolean this_present_recordedProgramListVersion = isSetRecordedProgramListVersion();
        if (this_present_recordedProgramListVersion || that.isSetRecordedProgramListVersion()) {
            if (!(this_present_recordedProgramListVersion && that.isSetRecordedProgramListVersion() && this.recordedProgramListVersion.equals(that.recordedProgramListVersion))) {
                return false;
            }
        }
        boolean this_present_storageInfoVersion = isSetStorageInfoVersion();
        if (this_present_storageInfoVersion || that.isSetStorageInfoVersion()) {
            if (!(this_present_storageInfoVersion && that.isSetStorageInfoVersion() && this.storageInfoVersion.equals(that.storageInfoVersion))) {
                return false;
            }
        }
        boolean this_present_recordingSettingsVersion = isSetRecordingSettingsVersion();
        if (this_present_recordingSettingsVersion || that.isSetRecordingSettingsVersion()) {
            if (!(this_present_recordingSettingsVersion && that.isSetRecordingSettingsVersion() && this.recordingSettingsVersion.equals(that.recordingSettingsVersion))) {
                return false;
            }
        }
        boolean this_present_recordingInstructionListVersion = isSetRecordingInstructionListVersion();
        if (this_present_recordingInstructionListVersion || that.isSetRecordingInstructionListVersion()) {
            if (!(this_present_recordingInstructionListVersion && that.isSetRecordingInstructionListVersion() && this.recordingInstructionListVersion.equals(that.recordingInstructionListVersion))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Mirrors equals by appending the raw timestamp, then for each string a presence boolean
     * followed by the value only when present. Two instances equal under equals therefore feed the
     * builder the same sequence.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder builder = HashCodeBuilderFactory.create(true);
        builder.append(this.currentTimestamp);
        boolean present_deviceInfoVersion = isSetDeviceInfoVersion();
        builder.append(present_deviceInfoVersion);
        if (present_deviceInfoVersion) {
            builder.append(this.deviceInfoVersion);
        }
        boolean present_channelListVersion = isSetChannelListVersion();
        builder.append(present_channelListVersion);
        if (present_channelListVersion) {
            builder.append(this.channelListVersion);
        }
        boolean present_recordedProgramListVersion = isSetRecordedProgramListVersion();
        builder.append(present_recordedProgramListVersion);
        if (present_recordedProgramListVersion) {
            builder.append(this.recordedProgramListVersion);
        }
        boolean present_storageInfoVersion = isSetStorageInfoVersion();
        builder.append(present_storageInfoVersion);
        if (present_storageInfoVersion) {
            builder.append(this.storageInfoVersion);
        }
        boolean present_recordingSettingsVersion = isSetRecordingSettingsVersion();
        builder.append(present_recordingSettingsVersion);
        if (present_recordingSettingsVersion) {
            builder.append(this.recordingSettingsVersion);
        }
        boolean present_recordingInstructionListVersion = isSetRecordingInstructionListVersion();
        builder.append(present_recordingInstructionListVersion);
        if (present_recordingInstructionListVersion) {
            builder.append(this.recordingInstructionListVersion);
        }
        return builder.toHashCode();
    }

    /**
     * When o is a different class, ordering is delegated to ClassNameComparator with this class's
     * name; o must be non-null because o.getClass() runs first. For the same class, each field in
     * id order compares presence first and returns at the first difference. Values are compared
     * only when this side is present, which after the presence check means both are.
     */
    public int compareTo(Object o) {
        int lastComparison;
        if (!getClass().equals(o.getClass())) {
            return ClassNameComparator.compareClassNames(o, getClass().getName());
        }
        DeviceStatus other = (DeviceStatus) o;
        int lastComparison2 = TBaseHelper.compareTo(isSetCurrentTimestamp(), other.isSetCurrentTimestamp());
        if (lastComparison2 != 0) {
            return lastComparison2;
        }
        // Unlike equals, the timestamp value is skipped when both flags are unset. Two instances
        // holding different timestamps with both flags cleared can therefore compare as 0 here
        // while equals returns false.
        if (isSetCurrentTimestamp() && (lastComparison = TBaseHelper.compareTo(this.currentTimestamp, other.currentTimestamp)) != 0) {
            return lastComparison;
        }
        int lastComparison3 = TBaseHelper.compareTo(isSetDeviceInfoVersion(), other.isSetDeviceInfoVersion());
        if (lastComparison3 != 0) {
            return lastComparison3;
        }
        if (isSetDeviceInfoVersion() && (lastComparison = TBaseHelper.compareTo(this.deviceInfoVersion, other.deviceInfoVersion)) != 0) {
            return lastComparison;
        }
        int lastComparison4 = TBaseHelper.compareTo(isSetChannelListVersion(), other.isSetChannelListVersion());
        if (lastComparison4 != 0) {
            return lastComparison4;
        }
        if (isSetChannelListVersion() && (lastComparison = TBaseHelper.compareTo(this.channelListVersion, other.channelListVersion)) != 0) {
            return lastComparison;
        }
        int lastComparison5 = TBaseHelper.compareTo(isSetRecordedProgramListVersion(), other.isSetRecordedProgramListVersion());
        if (lastComparison5 != 0) {
            return lastComparison5;
        }
        if (isSetRecordedProgramListVersion() && (lastComparison = TBaseHelper.compareTo(this.recordedProgramListVersion, other.recordedProgramListVersion)) != 0) {
            return lastComparison;
        }
        int lastComparison6 = TBaseHelper.compareTo(isSetStorageInfoVersion(), other.isSetStorageInfoVersion());
        if (lastComparison6 != 0) {
            return lastComparison6;
        }
        if (isSetStorageInfoVersion() && (lastComparison = TBaseHelper.compareTo(this.storageInfoVersion, other.storageInfoVersion)) != 0) {
            return lastComparison;
        }
        int lastComparison7 = TBaseHelper.compareTo(isSetRecordingSettingsVersion(), other.isSetRecordingSettingsVersion());
        if (lastComparison7 != 0) {
            return lastComparison7;
        }
        if (isSetRecordingSettingsVersion() && (lastComparison = TBaseHelper.compareTo(this.recordingSettingsVersion, other.recordingSettingsVersion)) != 0) {
            return lastComparison;
        }
        int lastComparison8 = TBaseHelper.compareTo(isSetRecordingInstructionListVersion(), other.isSetRecordingInstructionListVersion());
        if (lastComparison8 != 0) {
            return lastComparison8;
        }
        // The last field's test is written inverted: it returns 0 when this side is absent or the
        // values tie, and otherwise the value comparison. The outcome is the same as the earlier
        // pattern followed by a final return 0.
        if (!isSetRecordingInstructionListVersion() || (lastComparison = TBaseHelper.compareTo(this.recordingInstructionListVersion, other.recordingInstructionListVersion)) == 0) {
            return 0;
        }
        return lastComparison;
    }

    @Override
    public String toString() {
        // Prints every field regardless of presence, so the timestamp appears even with its flag
        // unset. Absent strings print as the text null, which makes an absent field look the same
        // as one holding the string "null".
        StringBuffer sb = new StringBuffer("DeviceStatus(currentTimestamp:");
        // The separator and the deviceInfoVersion label are handed to the helper here. The later
        // fields instead append their own ", " and label directly.
        LocaleStringHelper.appendField(sb, this.currentTimestamp, ", ", "deviceInfoVersion:");
        String deviceInfoVersion = this.deviceInfoVersion;
        if (deviceInfoVersion == null) {
            sb.append("null");
        } else {
            sb.append(deviceInfoVersion);
        }
        sb.append(", ");
        sb.append("channelListVersion:");
        String channelListVersion = this.channelListVersion;
        if (channelListVersion == null) {
            sb.append("null");
        } else {
            sb.append(channelListVersion);
        }
        sb.append(", ");
        sb.append("recordedProgramListVersion:");
        String recordedProgramListVersion = this.recordedProgramListVersion;
        if (recordedProgramListVersion == null) {
            sb.append("null");
        } else {
            sb.append(recordedProgramListVersion);
        }
        sb.append(", ");
        sb.append("storageInfoVersion:");
        String storageInfoVersion = this.storageInfoVersion;
        if (storageInfoVersion == null) {
            sb.append("null");
        } else {
            sb.append(storageInfoVersion);
        }
        sb.append(", ");
        sb.append("recordingSettingsVersion:");
        String recordingSettingsVersion = this.recordingSettingsVersion;
        if (recordingSettingsVersion == null) {
            sb.append("null");
        } else {
            sb.append(recordingSettingsVersion);
        }
        sb.append(", ");
        sb.append("recordingInstructionListVersion:");
        String recordingInstructionListVersion = this.recordingInstructionListVersion;
        if (recordingInstructionListVersion == null) {
            sb.append("null");
        } else {
            sb.append(recordingInstructionListVersion);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Performs no checks because no field is required, so any state passes without throwing,
     * including a fresh instance with every field absent.
     */
    public void validate() throws TException {
    }
}
