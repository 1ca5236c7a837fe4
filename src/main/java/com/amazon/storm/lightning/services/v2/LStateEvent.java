/*
 * Holds a state event made of a type, a timestamp and an optional integer extra value, and tracks
 * which of them are present. The enum field counts as present when non-null, while each primitive
 * has a slot in isSetFlags that its setter turns on and its unset method turns off without zeroing
 * the value. equals, compareTo and toString consult these flags, and validate demands a non-null
 * type and a set timestamp. The TFieldMetadata annotations give each field's wire id and tie each
 * primitive to its flag slot.
 */
package com.amazon.storm.lightning.services.v2;

import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;
import com.amazon.whisperplay.thrift.TProtocolException;

public class LStateEvent {
    /**
     * Slot 0 tracks timestamp and slot 1 tracks extraData; the array reference is final but its
     * contents can be changed by any caller.
     */
    public final boolean[] isSetFlags = new boolean[2];
    private static final int __TIMESTAMP_ISSET_ID = 0;
    private static final int __EXTRADATA_ISSET_ID = 1;

    @TFieldMetadata(id = 1)
    public LStateEventType stateEventType;
    @TFieldMetadata(id = 2, isSetIndex = __TIMESTAMP_ISSET_ID)
    public long timestamp;
    @TFieldMetadata(id = 3, isSetIndex = __EXTRADATA_ISSET_ID)
    public int extraData;

    public LStateEvent() {
        // Starts at Unknown rather than null, so a new instance passes the type check in validate
        // but fails the timestamp check until a timestamp is set.
        stateEventType = LStateEventType.Unknown;
    }

    public LStateEvent(LStateEvent stateEvent) {
        // Flags are copied first so presence matches the source; the enum constant is shared and
        // the primitives are copied by value.
        System.arraycopy(stateEvent.isSetFlags, 0, this.isSetFlags, 0, stateEvent.isSetFlags.length);

        if (stateEvent.stateEventType != null) {
            this.stateEventType = stateEvent.stateEventType;
        }
        this.timestamp = stateEvent.timestamp;
        this.extraData = stateEvent.extraData;
    }

    /**
     * Only the timestamp flag is raised here; extraData stays unset.
     */
    public LStateEvent(LStateEventType stateEventType, long timestamp) {
        this();
        this.stateEventType = stateEventType;
        this.timestamp = timestamp;
        isSetFlags[__TIMESTAMP_ISSET_ID] = true;
    }

    /**
     * Resets the type to Unknown, not null, so isSetStateEventType still returns true after clear.
     */
    public void clear() {
        this.stateEventType = LStateEventType.Unknown;

        setTimestampIsSet(false);
        this.timestamp = 0;
        setExtraDataIsSet(false);
        this.extraData = 0;
    }

    @Override
    public boolean equals(Object rawThat) {
        if (rawThat == null) {
            return false;
        }
        if (rawThat instanceof LStateEvent) {
            return equals((LStateEvent) rawThat);
        }
        return false;
    }

    public boolean equals(LStateEvent stateEvent) {
        if (stateEvent == null) {
            return false;
        }

        // The type is compared by presence and then by equals.
        boolean isThisStateEventTypeSet = this.stateEventType != null;
        boolean isThatStateEventTypeSet = stateEvent.stateEventType != null;

        if (isThisStateEventTypeSet || isThatStateEventTypeSet) {
            if (!(isThisStateEventTypeSet && isThatStateEventTypeSet)) {
                return false;
            }

            if (!this.stateEventType.equals(stateEvent.stateEventType)) {
                return false;
            }
        }

        // The timestamp is compared by value alone, even when either side has it unset.
        if (this.timestamp != stateEvent.timestamp) {
            return false;
        }

        // extraData is compared only when at least one side has it set, so two events with the
        // flag cleared are equal even if one holds 5 and the other 0.
        boolean isThisExtraDataSet = this.isSetFlags[__EXTRADATA_ISSET_ID];
        boolean isThatExtraDataSet = stateEvent.isSetFlags[__EXTRADATA_ISSET_ID];

        if (isThisExtraDataSet || isThatExtraDataSet) {
            if (!(isThisExtraDataSet && isThatExtraDataSet)) {
                return false;
            }

            if (this.extraData != stateEvent.extraData) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Objects of different classes are ordered by class name; otherwise type, timestamp and
     * extraData are compared in that order, each first by presence, unset before set, then by
     * value.
     */
    public int compareTo(Object rawOther) {
        if (!getClass().equals(rawOther.getClass())) {
            return getClass().getName().compareTo(rawOther.getClass().getName());
        }

        LStateEvent other = (LStateEvent) rawOther;

        boolean isThisStateEventSet = this.stateEventType != null;
        boolean isOtherStateEventSet = other.stateEventType != null;
        int stateEventSetComparison = TBaseHelper.compareTo(isThisStateEventSet, isOtherStateEventSet);

        if (stateEventSetComparison != 0) {
            return stateEventSetComparison;
        }

        if (this.stateEventType != null) {
            int stateEventTypeComparison = TBaseHelper.compareTo(this.stateEventType, other.stateEventType);
            if (stateEventTypeComparison != 0) {
                return stateEventTypeComparison;
            }
        }

        boolean isThisTimestampSet = this.isSetFlags[__TIMESTAMP_ISSET_ID];
        boolean isOtherTimestampSet = other.isSetFlags[__TIMESTAMP_ISSET_ID];
        int timestampSetComparison = TBaseHelper.compareTo(isThisTimestampSet, isOtherTimestampSet);

        if (timestampSetComparison != 0) {
            return timestampSetComparison;
        }

        // The flags are known to match here, so values are compared only when both sides have the
        // timestamp set.
        if (isThisTimestampSet) {
            int timestampComparison = TBaseHelper.compareTo(this.timestamp, other.timestamp);
            if (timestampComparison != 0) {
                return timestampComparison;
            }
        }

        boolean isThisExtraDataSet = this.isSetFlags[__EXTRADATA_ISSET_ID];
        boolean isOtherExtraDataSet = other.isSetFlags[__EXTRADATA_ISSET_ID];
        int extraDataSetComparison = TBaseHelper.compareTo(isThisExtraDataSet, isOtherExtraDataSet);

        if (extraDataSetComparison != 0) {
            return extraDataSetComparison;
        }

        if (isThisExtraDataSet) {
            int extraDataComparison = TBaseHelper.compareTo(this.extraData, other.extraData);
            if (extraDataComparison != 0) {
                return extraDataComparison;
            }
        }

        return 0;
    }

    public LStateEvent deepCopy() {
        return new LStateEvent(this);
    }

    public int getExtraData() {
        return this.extraData;
    }

    public LStateEventType getStateEventType() {
        return this.stateEventType;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean isSetExtraData() {
        return this.isSetFlags[__EXTRADATA_ISSET_ID];
    }

    public boolean isSetStateEventType() {
        return this.stateEventType != null;
    }

    public boolean isSetTimestamp() {
        return this.isSetFlags[__TIMESTAMP_ISSET_ID];
    }

    public void setExtraData(int extraData) {
        // Raises the flag; writing the public field directly does not, so isSetExtraData and
        // equals would still treat the value as absent.
        this.extraData = extraData;
        isSetFlags[__EXTRADATA_ISSET_ID] = true;
    }

    public void setExtraDataIsSet(boolean extraDataIsSet) {
        isSetFlags[__EXTRADATA_ISSET_ID] = extraDataIsSet;
    }

    public void setStateEventType(LStateEventType stateEventType) {
        this.stateEventType = stateEventType;
    }

    /**
     * true has no effect; only false changes state, by nulling the type.
     */
    public void setStateEventTypeIsSet(boolean stateEventTypeIsSet) {
        if (!stateEventTypeIsSet) {
            this.stateEventType = null;
        }
    }
    /**
     * As with extraData, a direct write to the public field leaves the flag down, and validate
     * then rejects the event.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        isSetFlags[__TIMESTAMP_ISSET_ID] = true;
    }

    public void setTimestampIsSet(boolean timestampIsSet) {
        isSetFlags[__TIMESTAMP_ISSET_ID] = timestampIsSet;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("LStateEvent(");

        sb.append("stateEventType:");
        if (this.stateEventType == null) {
            sb.append("null");
        } else {
            sb.append(this.stateEventType);
        }
        sb.append(", ");
        sb.append("timestamp:");

        // The timestamp is printed even when unset, while extraData below is printed only when its
        // flag is set.
        sb.append(this.timestamp);

        if (isSetFlags[__EXTRADATA_ISSET_ID]) {
            sb.append(", ");
            sb.append("extraData:");

            sb.append(this.extraData);
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * Clears only the flag; the stored value stays and comes back if setExtraDataIsSet(true) is
     * called.
     */
    public void unsetExtraData() {
        isSetFlags[__EXTRADATA_ISSET_ID] = false;
    }

    public void unsetStateEventType() {
        this.stateEventType = null;
    }

    public void unsetTimestamp() {
        isSetFlags[__TIMESTAMP_ISSET_ID] = false;
    }

    public void validate() throws TException {
        // Only null is rejected, so an event of type Unknown passes this check.
        if (this.stateEventType == null) {
            throw new TProtocolException("Required field 'stateEventType' is unset! Struct:" + toString());
        }
        if (!isSetFlags[__TIMESTAMP_ISSET_ID]) {
            throw new TProtocolException("Required field 'timestamp' is unset! Struct:" + toString());
        }
    }
}
