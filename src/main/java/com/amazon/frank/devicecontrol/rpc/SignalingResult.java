/*
 * Holds an int result code together with an optional string payload, with field ids declared
 * through TFieldMetadata. Whether the code is present is kept in slot 0 of setBits: the
 * two-argument constructor and setResultCode raise that flag, and clear and unsetResultCode lower
 * it. Whether the payload is present depends only on whether it is non-null. equals, hashCode and
 * compareTo all walk the fields in id order, and the copying constructor behind deepCopy gives the
 * new object its own flag array.
 */
package com.amazon.frank.devicecontrol.rpc;

import util.ClassNameComparator;

import ErrorMessages.HashCodeBuilderFactory;
import ErrorMessages.MessageFormatter;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class SignalingResult {
    /**
     * Slot 0 is the presence flag for resultCode and matches isSetIndex 0 on its annotation; the
     * array is final, so only its slot is ever written.
     */
    public final boolean[] setBits = new boolean[1];

    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int resultCode;

    @TFieldMetadata(id = 2)
    public String signalingData;

    public SignalingResult() {
    }

    /**
     * The code is compared by value without consulting setBits, so an unset code of 0 matches a
     * set code of 0; the payloads match only when both are null or both hold equal strings.
     */
    public boolean equals(SignalingResult obj) {
        if (obj == null) {
            return false;
        }
        if (this.resultCode != obj.resultCode) {
            return false;
        }
        boolean isSet = this.signalingData != null;
        boolean isSet2 = obj.signalingData != null;
        if (!isSet && !isSet2) {
            return true;
        }
        if (isSet && isSet2 && this.signalingData.equals(obj.signalingData)) {
            return true;
        }
        return false;
    }

    /**
     * Marks the code as set even when 0 is passed; a null payload leaves that field unset.
     */
    public SignalingResult(int resultCode, String signalingData) {
        this();
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
        this.signalingData = signalingData;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof SignalingResult) {
            return equals((SignalingResult) obj);
        }
        return false;
    }

    /**
     * The flags are copied into this object's own array rather than shared, so later set or unset
     * calls on either object stay separate; the string can be shared because strings are
     * immutable.
     */
    public SignalingResult(SignalingResult fromSignalingResult) {
        boolean[] zArr = fromSignalingResult.setBits;
        System.arraycopy(zArr, 0, this.setBits, 0, zArr.length);
        this.resultCode = fromSignalingResult.resultCode;
        if (fromSignalingResult.isSetSignalingData()) {
            this.signalingData = fromSignalingResult.signalingData;
        }
    }

    public void clear() {
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.signalingData = null;
    }

    /**
     * Presence decides before any value is looked at: with both codes set, 5 against 7 orders this
     * object first, and only equal codes go on to the payload. A null argument throws from
     * getClass, and an object of another class is ordered by name through ClassNameComparator.
     */
    public int compareTo(Object obj) {
        if (getClass().equals(obj.getClass())) {
            SignalingResult signalingResult = (SignalingResult) obj;
            int compareTo = TBaseHelper.compareTo(this.setBits[0], signalingResult.setBits[0]);
            if (compareTo != 0) {
                return compareTo;
            }
            if (this.setBits[0] && (compareTo = TBaseHelper.compareTo(this.resultCode, signalingResult.resultCode)) != 0) {
                return compareTo;
            }
            int compareTo2 = TBaseHelper.compareTo(isSetSignalingData(), signalingResult.isSetSignalingData());
            if (compareTo2 != 0) {
                return compareTo2;
            }
            if (!isSetSignalingData() || (compareTo2 = TBaseHelper.compareTo(this.signalingData, signalingResult.signalingData)) == 0) {
                return 0;
            }
            return compareTo2;
        }
        return ClassNameComparator.compareClassName(obj, getClass().getName());
    }

    public SignalingResult deepCopy() {
        return new SignalingResult(this);
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public boolean isSetResultCode() {
        return this.setBits[0];
    }

    /**
     * Lowers only the flag; the stored number stays and still takes part in equals, hashCode and
     * toString.
     */
    public void unsetResultCode() {
        this.setBits[0] = false;
    }

    public void setResultCodeIsSet(boolean isSet) {
        this.setBits[0] = isSet;
    }

    public void setSignalingData(String signalingData) {
        this.signalingData = signalingData;
    }

    public String getSignalingData() {
        return this.signalingData;
    }

    public boolean isSetSignalingData() {
        return this.signalingData != null;
    }

    public void unsetSignalingData() {
        this.signalingData = null;
    }

    /**
     * Passing true does nothing, because the payload counts as present only once a non-null value
     * is assigned.
     */
    public void setSignalingDataIsSet(boolean isSet) {
        if (!isSet) {
            this.signalingData = null;
        }
    }

    /**
     * The code is mixed in unconditionally, as in equals, followed by the payload's presence flag
     * and then the payload if there is one.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder hashCodeBuilder = HashCodeBuilderFactory.create(true);
        hashCodeBuilder.append(this.resultCode);
        boolean isSetSignalingData = this.signalingData != null;
        hashCodeBuilder.append(isSetSignalingData);
        if (isSetSignalingData) {
            hashCodeBuilder.append(this.signalingData);
        }
        return hashCodeBuilder.toHashCode();
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer("SignalingResult(resultCode:");
        MessageFormatter.appendField(stringBuffer, this.resultCode, ", ", "signalingData:");
        String signalingData = this.signalingData;
        return stringBuffer.append(signalingData == null ? "null" : signalingData).append(")").toString();
    }

    public void validate() throws TException {
    }
}
