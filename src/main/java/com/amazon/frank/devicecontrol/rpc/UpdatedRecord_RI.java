/*
 * Holds one update record of three fields, tagged with field ids 1 to 3: a string id, a deletion
 * flag and a RecordingInstruction payload. The two reference fields count as present when they are
 * non-null. The primitive isDeleted has no null, so its presence lives in issetFlags[0], and every
 * setter of isDeleted must also raise that flag. equals, hashCode and compareTo walk the fields in
 * id order and treat an absent field as different from any value. The copy constructor and
 * deepCopy build a new payload object rather than sharing the source's.
 */
package com.amazon.frank.devicecontrol.rpc;

import util.ClassNameComparator;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class UpdatedRecord_RI {

    public UpdatedRecord_RI() {
    }

    /**
     * Marks isDeleted as set even when it is false, because a primitive cannot use null to show
     * absence; payloadId and payload count as set only if the arguments are non-null.
     */
    public UpdatedRecord_RI(
            String payloadId,
            boolean isDeleted,
            RecordingInstruction payload) {
        this();
        this.payloadId = payloadId;
        this.isDeleted = isDeleted;
        setIsDeletedIsSet(true);
        this.payload = payload;
    }

    public UpdatedRecord_RI(UpdatedRecord_RI other) {
        // Copies the presence flags first, so the copy reports isDeleted as set exactly when the
        // source does; a null other throws NullPointerException here.
        System.arraycopy(other.issetFlags, 0, this.issetFlags, 0,
                         other.issetFlags.length);
        if (other.isSetPayloadId()) {
            this.payloadId = other.payloadId;
        }
        this.isDeleted = other.isDeleted;
        if (other.isSetPayload()) {
            // Builds the payload through RecordingInstruction's constructor that takes the source
            // payload, so the two records do not hold the same payload reference.
            this.payload = new RecordingInstruction(other.payload);
        }
    }

    public String getPayloadId() {
        return this.payloadId;
    }

    public void setPayloadId(String payloadId) {
        this.payloadId = payloadId;
    }

    public void unsetPayloadId() {
        this.payloadId = null;
    }

    /** Returns true if field payloadId is set (has been asigned a value) and false otherwise */
    public boolean isSetPayloadId() {
        return this.payloadId != null;
    }

    /**
     * Passing true has no effect, since presence of payloadId follows from a non-null value; only
     * false changes state, by clearing the field.
     */
    public void setPayloadIdIsSet(boolean value) {
        if (!value) {
            this.payloadId = null;
        }
    }

    public boolean isIsDeleted() {
        return this.isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
        setIsDeletedIsSet(true);
    }

    /**
     * Clears only the flag; the stored boolean keeps its value, and equals, hashCode and toString
     * still read that value.
     */
    public void unsetIsDeleted() {
        setIsDeletedIsSet(false);
    }

    /** Returns true if field isDeleted is set (has been asigned a value) and false otherwise */
    public boolean isSetIsDeleted() {
        return issetFlags[0];
    }

    public void setIsDeletedIsSet(boolean value) {
        this.issetFlags[0] = value;
    }

    public RecordingInstruction getPayload() {
        return this.payload;
    }

    public void setPayload(RecordingInstruction payload) {
        this.payload = payload;
    }

    public void unsetPayload() {
        this.payload = null;
    }

    /** Returns true if field payload is set (has been asigned a value) and false otherwise */
    public boolean isSetPayload() {
        return this.payload != null;
    }

    /**
     * As with payloadId, only false acts here, and it drops the payload.
     */
    public void setPayloadIsSet(boolean value) {
        if (!value) {
            this.payload = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof UpdatedRecord_RI)
            return this.equals((UpdatedRecord_RI)that);
        return false;
    }

    /**
     * For each reference field, both absent counts as a match, exactly one absent fails, and both
     * present defers to equals. isDeleted is compared by value alone, and its set flag is ignored.
     */
    public boolean equals(UpdatedRecord_RI that) {
        if (that == null)
            return false;

        boolean this_present_payloadId = true && this.isSetPayloadId();
        boolean that_present_payloadId = true && that.isSetPayloadId();
        if (this_present_payloadId || that_present_payloadId) {
            if (!(this_present_payloadId && that_present_payloadId))
                return false;
            if (!this.payloadId.equals(that.payloadId))
                return false;
        }

        if (this.isDeleted != that.isDeleted)
            return false;

        boolean this_present_payload = true && this.isSetPayload();
        boolean that_present_payload = true && that.isSetPayload();
        if (this_present_payload || that_present_payload) {
            if (!(this_present_payload && that_present_payload))
                return false;
            if (!this.payload.equals(that.payload))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // A presence marker goes in before each optional value, so an unset field hashes
        // differently from a set one; isDeleted always adds a constant true marker and then its
        // value, which matches equals ignoring its flag.
        HashCodeBuilder hcb = new HashCodeBuilder();
        hcb.append(true && this.isSetPayloadId());
        if (true && this.isSetPayloadId())
            hcb.append(this.payloadId);
        hcb.append(true);
        hcb.append(this.isDeleted);
        hcb.append(true && this.isSetPayload());
        if (true && this.isSetPayload())
            hcb.append(this.payload);
        return hcb.toHashCode();
    }

    public int compareTo(Object otherObject) {
        // An object of another class is ordered by class name through ClassNameComparator; a null
        // otherObject throws at getClass().
        if (!getClass().equals(otherObject.getClass())) {
            return ClassNameComparator.compareByClassName(otherObject,getClass().getName());
        }

        UpdatedRecord_RI other = (UpdatedRecord_RI)otherObject;
        int lastComparison = 0;

        // Each field is ordered by presence first and then by value; for ids "a" and "b", presence
        // ties and the string comparison decides.
        lastComparison = TBaseHelper.compareTo(isSetPayloadId(), other.isSetPayloadId());
        if (lastComparison != 0) {
            return lastComparison;
        }

        if (isSetPayloadId()) {
            lastComparison = TBaseHelper.compareTo(this.payloadId, other.payloadId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        // Unlike equals, this reads issetFlags[0], so two records that differ only in that flag
        // are equal yet compare as nonzero.
        lastComparison = TBaseHelper.compareTo(isSetIsDeleted(), other.isSetIsDeleted());
        if (lastComparison != 0) {
            return lastComparison;
        }

        if (isSetIsDeleted()) {
            lastComparison = TBaseHelper.compareTo(this.isDeleted, other.isDeleted);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = TBaseHelper.compareTo(isSetPayload(), other.isSetPayload());
        if (lastComparison != 0) {
            return lastComparison;
        }

        if (isSetPayload()) {
            // Delegates to RecordingInstruction's own ordering once both payloads are known to be
            // present.
            lastComparison = this.payload.compareTo(other.payload);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        return 0;
    }

    /**
     * Resets both the flag and the value, so a cleared record matches one made with the
     * no-argument constructor.
     */
    public void clear() {
        this.payloadId = null;
        this.setIsDeletedIsSet(false);
        this.isDeleted = false;
        this.payload = null;
    }

    @TFieldMetadata(id = 1)
    public String payloadId;

    /**
     * isSetIndex = 0 ties this field to slot 0 of issetFlags.
     */
    @TFieldMetadata(id = 2, isSetIndex = 0)
    public boolean isDeleted;

    @TFieldMetadata(id = 3)
    public RecordingInstruction payload;

    /**
     * There is one slot because isDeleted is the only primitive field; the array is final, so the
     * copy constructor writes into it instead of replacing it.
     */
    public final boolean[] issetFlags = new boolean[1];

    public UpdatedRecord_RI deepCopy() {
        return new UpdatedRecord_RI(this);
    }

    /**
     * The body is empty, so no field is checked and it never throws.
     */
    public void validate() throws TException {
    }

    @Override
    public String toString() {
        // A new instance prints as UpdatedRecord_RI(payloadId:null, isDeleted:false,
        // payload:null); isDeleted prints its value whether or not it is set.
        StringBuffer sb = new StringBuffer();
        sb.append("UpdatedRecord_RI(");
        sb.append("payloadId:");
        if (this.payloadId == null) {
            sb.append("null");
        } else {
            sb.append(this.payloadId);
        }
        sb.append(", ");
        sb.append("isDeleted:");
        sb.append(this.isDeleted);
        sb.append(", ");
        sb.append("payload:");
        if (this.payload == null) {
            sb.append("null");
        } else {
            sb.append(this.payload);
        }
        sb.append(")");
        return sb.toString();
    }

}
