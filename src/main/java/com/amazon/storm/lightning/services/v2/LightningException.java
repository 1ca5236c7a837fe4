/*
 * Checked exception carrying one optional message string, with presence, copy, compare and
 * validate methods on that field. The message counts as present when non-null. getMessage is
 * overridden to return this field, and the constructors shown pass nothing to the Exception
 * superclass, so this field is the only message source.
 */
package com.amazon.storm.lightning.services.v2;

import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class LightningException extends Exception {

    @TFieldMetadata(id = 1)
    public String message;

    public LightningException() {
    }

    /**
     * The copy shares the source's string reference.
     */
    public LightningException(LightningException exception) {
        if (exception.message != null) {
            this.message = exception.message;
        }
    }

    public LightningException(String message) {
        this();
        this.message = message;
    }

    public void clear() {
        this.message = null;
    }

    @Override
    public boolean equals(Object rawThat) {
        if (rawThat == null) {
            return false;
        }
        if (rawThat instanceof LightningException) {
            return equals((LightningException) rawThat);
        }
        return false;
    }

    public boolean equals(LightningException exception) {
        if (exception == null) {
            return false;
        }

        // Two null messages are equal, one null and one non-null are not, and otherwise the
        // strings are compared by content.
        boolean isThisMessageSet = this.message != null;
        boolean isThatMessageSet = exception.message != null;

        if (isThisMessageSet || isThatMessageSet) {
            if (!(isThisMessageSet && isThatMessageSet)) {
                return false;
            }

            if (!this.message.equals(exception.message)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, which stays consistent with equals.
        return 0;
    }

    /**
     * Objects of different classes are ordered by class name; otherwise an absent message sorts
     * before a present one, and two present messages are compared as strings.
     */
    public int compareTo(Object rawOther) {
        if (!getClass().equals(rawOther.getClass())) {
            return getClass().getName().compareTo(rawOther.getClass().getName());
        }

        LightningException other = (LightningException) rawOther;

        boolean isThisMessageSet = this.message != null;
        boolean isOtherMessageSet = other.message != null;
        int messageSetComparison = TBaseHelper.compareTo(isThisMessageSet, isOtherMessageSet);

        if (messageSetComparison != 0) {
            return messageSetComparison;
        }

        if (this.message != null) {
            int messageComparison = TBaseHelper.compareTo(this.message, other.message);
            if (messageComparison != 0) {
                return messageComparison;
            }
        }

        return 0;
    }

    public LightningException deepCopy() {
        return new LightningException(this);
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    public boolean isSetMessage() {
        return this.message != null;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageIsSet(boolean messageIsSet) {
        if (!messageIsSet) {
            this.message = null;
        }
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("LightningException(");

        sb.append("message:");
        if (this.message == null) {
            sb.append("null");
        } else {
            sb.append(this.message);
        }
        sb.append(")");
        return sb.toString();
    }

    public void unsetMessage() {
        this.message = null;
    }

    /**
     * Has no checks, as the message is optional and any state is accepted.
     */
    public void validate() throws TException {
    }
}
