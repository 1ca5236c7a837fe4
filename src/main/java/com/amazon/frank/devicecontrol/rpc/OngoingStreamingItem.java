/*
 * Holds one streaming item record with six fields, tagged with field ids 1 to 6, and gives it
 * equality, hashing, ordering, copying, clearing and string output. A String field counts as set
 * when it is non-null. The three primitive fields isLive, startTime and clientType each keep their
 * presence in setFieldFlags, at the slot named by isSetIndex. Setters for the primitives raise
 * their flag, while the unset and IsSet methods change only the flag for a primitive but null out
 * a String. equals and hashCode look at values only, whereas compareTo also orders by the presence
 * flags.
 */
package com.amazon.frank.devicecontrol.rpc;

import A.ClassNameComparator;

import K0.LocaleStringHelper;

import Y1.MessageFormatter;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class OngoingStreamingItem {
    /**
     * Presence flags for the primitive fields: slot 0 is isLive, slot 1 is startTime and slot 2 is
     * clientType, matching isSetIndex. A primitive can't be null, so this slot is its only record
     * of having been set. All slots start false.
     */
    public final boolean[] setFieldFlags = new boolean[3];

    @TFieldMetadata(id = 1)
    public String sessionId;

    @TFieldMetadata(id = 2, isSetIndex = 0)
    public boolean isLive;

    @TFieldMetadata(id = 3)
    public String id;

    @TFieldMetadata(id = 4, isSetIndex = 1)
    public long startTime;

    @TFieldMetadata(id = 5, isSetIndex = 2)
    public int clientType;

    @TFieldMetadata(id = 6)
    public String clientDisplayName;

    public OngoingStreamingItem() {
    }

    /**
     * Compares field by field and returns at the first difference. For each String, two nulls
     * match, a null against a value does not, and otherwise String.equals decides. The three
     * primitives are compared by value alone, so setFieldFlags plays no part: an item whose
     * startTime flag was cleared still matches another holding the same leftover startTime.
     */
    public boolean equals(OngoingStreamingItem that) {
        if (that == null) {
            return false;
        }
        String str = this.sessionId;
        int n = (str != null) ? 1 : 0;
        String str2 = that.sessionId;
        int n2 = (str2 != null) ? 1 : 0;
        if (n != 0 || n2 != 0) {
            if (n == 0 || n2 == 0) {
                return false;
            }
            if (!str.equals(str2)) {
                return false;
            }
        }
        if (this.isLive != that.isLive) {
            return false;
        }
        String str3 = this.id;
        int n3 = (str3 != null) ? 1 : 0;
        String s = that.id;
        int n4 = (s != null) ? 1 : 0;
        if (n3 != 0 || n4 != 0) {
            if (n3 == 0 || n4 == 0) {
                return false;
            }
            if (!str3.equals(s)) {
                return false;
            }
        }
        if (this.startTime != that.startTime) {
            return false;
        }
        if (this.clientType != that.clientType) {
            return false;
        }
        String str4 = this.clientDisplayName;
        int n5 = (str4 != null) ? 1 : 0;
        String clientDisplayName = that.clientDisplayName;
        int n6 = (clientDisplayName != null) ? 1 : 0;
        if (n5 != 0 || n6 != 0) {
            if (n5 != 0 && n6 != 0) {
                if (!str4.equals(clientDisplayName)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the flags first, so the new item reports the same presence as other. Strings are
     * immutable, so sharing their references is enough for a deep copy. A null String in other
     * leaves the field at its default null, and a null other throws NullPointerException.
     */
    public OngoingStreamingItem(OngoingStreamingItem other) {
        final boolean[] setFieldFlags = other.setFieldFlags;
        System.arraycopy(setFieldFlags, 0, this.setFieldFlags, 0, setFieldFlags.length);
        final String sessionId = other.sessionId;
        if (sessionId != null) {
            this.sessionId = sessionId;
        }
        this.isLive = other.isLive;
        final String id = other.id;
        if (id != null) {
            this.id = id;
        }
        this.startTime = other.startTime;
        this.clientType = other.clientType;
        final String clientDisplayName = other.clientDisplayName;
        if (clientDisplayName != null) {
            this.clientDisplayName = clientDisplayName;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) return false;
        if (that instanceof OngoingStreamingItem)
            return this.equals((OngoingStreamingItem)that);
        return false;
    }

    /**
     * Marks all three primitive flags set whatever values are passed, while each String counts as
     * set only if the value given is non-null.
     */
    public OngoingStreamingItem(final String sessionId, final boolean isLive, final String id, final long startTime, final int clientType, final String clientDisplayName) {
        this();
        this.sessionId = sessionId;
        this.isLive = isLive;
        this.setFieldFlags[0] = true;
        this.id = id;
        this.startTime = startTime;
        this.setFieldFlags[1] = true;
        this.clientType = clientType;
        this.setFieldFlags[2] = true;
        this.clientDisplayName = clientDisplayName;
    }

    /**
     * Returns the item to the state of a newly built one, with Strings null, flags false and
     * primitives zeroed.
     */
    public void clear() {
        this.sessionId = null;
        this.setIsLiveIsSet(false);
        this.isLive = false;
        this.id = null;
        this.setStartTimeIsSet(false);
        this.startTime = 0L;
        this.setClientTypeIsSet(false);
        this.clientType = 0;
        this.clientDisplayName = null;
    }

    /**
     * Orders by each field in declaration order, first by presence and then by value, comparing
     * values only when the field is present. An argument of another class is passed to
     * ClassNameComparator with this class's name, and a null argument throws NullPointerException
     * at getClass. Example: sessionIds "a" and "b" with everything else equal give the String
     * comparison of "a" with "b", a negative number.
     */
    public int compareTo(Object other) {
        if (!this.getClass().equals(other.getClass())) {
            return ClassNameComparator.compare(other, this.getClass().getName());
        }
        OngoingStreamingItem ongoingStreamingItem = (OngoingStreamingItem)other;
        int compareTo = TBaseHelper.compareTo(this.sessionId != null, ongoingStreamingItem.sessionId != null);
        if (compareTo != 0) {
            return compareTo;
        }
        String sessionId = this.sessionId;
        if (sessionId != null) {
            compareTo = TBaseHelper.compareTo(sessionId, ongoingStreamingItem.sessionId);
            if (compareTo != 0) {
                return compareTo;
            }
        }
        // Unlike equals, presence of isLive counts here: with equal values, a flagged item and an
        // unflagged one still differ.
        compareTo = TBaseHelper.compareTo(this.setFieldFlags[0], ongoingStreamingItem.setFieldFlags[0]);
        if (compareTo != 0) {
            return compareTo;
        }
        // Reaching this point means both flags are equal, so checking this side's flag alone is
        // enough.
        if (this.setFieldFlags[0]) {
            compareTo = TBaseHelper.compareTo(this.isLive, ongoingStreamingItem.isLive);
            if (compareTo != 0) {
                return compareTo;
            }
        }
        compareTo = TBaseHelper.compareTo(this.id != null, ongoingStreamingItem.id != null);
        if (compareTo != 0) {
            return compareTo;
        }
        String id = this.id;
        if (id != null) {
            compareTo = TBaseHelper.compareTo(id, ongoingStreamingItem.id);
            if (compareTo != 0) {
                return compareTo;
            }
        }
        compareTo = TBaseHelper.compareTo(this.setFieldFlags[1], ongoingStreamingItem.setFieldFlags[1]);
        if (compareTo != 0) {
            return compareTo;
        }
        if (this.setFieldFlags[1]) {
            compareTo = TBaseHelper.compareTo(this.startTime, ongoingStreamingItem.startTime);
            if (compareTo != 0) {
                return compareTo;
            }
        }
        compareTo = TBaseHelper.compareTo(this.setFieldFlags[2], ongoingStreamingItem.setFieldFlags[2]);
        if (compareTo != 0) {
            return compareTo;
        }
        if (this.setFieldFlags[2]) {
            compareTo = TBaseHelper.compareTo(this.clientType, ongoingStreamingItem.clientType);
            if (compareTo != 0) {
                return compareTo;
            }
        }
        compareTo = TBaseHelper.compareTo(this.clientDisplayName != null, ongoingStreamingItem.clientDisplayName != null);
        if (compareTo != 0) {
            return compareTo;
        }
        String clientDisplayName = this.clientDisplayName;
        if (clientDisplayName != null) {
            compareTo = TBaseHelper.compareTo(clientDisplayName, ongoingStreamingItem.clientDisplayName);
            if (compareTo != 0) {
                return compareTo;
            }
        }
        return 0;
    }

    /**
     * The copy gets its own flag array, because the constructor copies the array's contents, so
     * raising or clearing flags on one item never affects the other.
     */
    public OngoingStreamingItem deepCopy() {
        return new OngoingStreamingItem(this);
    }

    public String getClientDisplayName() {
        return this.clientDisplayName;
    }

    public int getClientType() {
        return this.clientType;
    }

    public String getId() {
        return this.id;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public long getStartTime() {
        return this.startTime;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: each String adds its presence and, when present, its value. Each
        // primitive adds a constant true followed by its value, so, as in equals, the flags play
        // no part in the hash.
        final HashCodeBuilder builder = new HashCodeBuilder();
        final String sessionId = this.sessionId;
        final boolean b = sessionId != null;
        builder.append(b);
        if (b) {
            builder.append(this.sessionId);
        }
        builder.append(true);
        builder.append(this.isLive);
        final String id = this.id;
        final boolean b2 = id != null;
        builder.append(b2);
        if (b2) {
            builder.append(this.id);
        }
        builder.append(true);
        builder.append(this.startTime);
        builder.append(true);
        builder.append(this.clientType);
        final String clientDisplayName = this.clientDisplayName;
        final boolean b3 = clientDisplayName != null;
        builder.append(b3);
        if (b3) {
            builder.append(this.clientDisplayName);
        }
        return builder.toHashCode();
    }

    /**
     * Returns the stored value even when isLive is flagged unset; isSetIsLive tells an explicit
     * false apart from the default.
     */
    public boolean isIsLive() {
        return this.isLive;
    }

    /**
     * String fields have no flag slot, so a non-null value is their only mark of presence.
     */
    public boolean isSetClientDisplayName() {
        return this.clientDisplayName != null;
    }

    public boolean isSetClientType() {
        return this.setFieldFlags[2];
    }

    public boolean isSetId() {
        return this.id != null;
    }

    public boolean isSetIsLive() {
        return this.setFieldFlags[0];
    }

    public boolean isSetSessionId() {
        return this.sessionId != null;
    }

    public boolean isSetStartTime() {
        return this.setFieldFlags[1];
    }

    public void setClientDisplayName(final String clientDisplayName) {
        this.clientDisplayName = clientDisplayName;
    }

    /**
     * Passing true does nothing, since only a value can make a String present; false discards the
     * value.
     */
    public void setClientDisplayNameIsSet(final boolean b) {
        if (!b) {
            this.clientDisplayName = null;
        }
    }

    /**
     * Raises slot 2 so that compareTo and isSetClientType treat the value as present.
     */
    public void setClientType(final int clientType) {
        this.clientType = clientType;
        this.setFieldFlags[2] = true;
    }

    /**
     * Changes only the flag; the clientType value stays as it is.
     */
    public void setClientTypeIsSet(final boolean b) {
        this.setFieldFlags[2] = b;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setIdIsSet(final boolean b) {
        if (!b) {
            this.id = null;
        }
    }

    public void setIsLive(final boolean isLive) {
        this.isLive = isLive;
        this.setFieldFlags[0] = true;
    }

    public void setIsLiveIsSet(final boolean b) {
        this.setFieldFlags[0] = b;
    }

    public void setSessionId(final String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionIdIsSet(final boolean b) {
        if (!b) {
            this.sessionId = null;
        }
    }

    public void setStartTime(final long startTime) {
        this.startTime = startTime;
        this.setFieldFlags[1] = true;
    }

    public void setStartTimeIsSet(final boolean b) {
        this.setFieldFlags[1] = b;
    }

    @Override
    public String toString() {
        // Writes every field in declaration order with its label. Primitives are printed even when
        // their flags are false, and a null String prints as the word null.
        final StringBuffer sb = new StringBuffer("OngoingStreamingItem(");
        sb.append("sessionId:");
        final String sessionId = this.sessionId;
        if (sessionId == null) {
            sb.append("null");
        }
        else {
            sb.append(sessionId);
        }
        sb.append(", ");
        sb.append("isLive:");
        sb.append(this.isLive);
        sb.append(", ");
        sb.append("id:");
        final String id = this.id;
        if (id == null) {
            sb.append("null");
        }
        else {
            sb.append(id);
        }
        sb.append(", ");
        sb.append("startTime:");
        // startTime and clientType go through helper calls that are also given the separator and
        // the next field's label; no label is appended separately before the clientDisplayName
        // value below.
        LocaleStringHelper.appendLong(sb, this.startTime, ", ", "clientType:");
        MessageFormatter.appendInt(sb, this.clientType, ", ", "clientDisplayName:");
        final String clientDisplayName = this.clientDisplayName;
        if (clientDisplayName == null) {
            sb.append("null");
        }
        else {
            sb.append(clientDisplayName);
        }
        sb.append(")");
        return sb.toString();
    }

    public void unsetClientDisplayName() {
        this.clientDisplayName = null;
    }

    /**
     * Clears the flag only; clientType keeps its value, which equals, hashCode and toString still
     * use.
     */
    public void unsetClientType() {
        this.setFieldFlags[2] = false;
    }

    public void unsetId() {
        this.id = null;
    }

    public void unsetIsLive() {
        this.setFieldFlags[0] = false;
    }

    public void unsetSessionId() {
        this.sessionId = null;
    }

    /**
     * The old startTime stays in place; only compareTo and isSetStartTime see the change.
     */
    public void unsetStartTime() {
        this.setFieldFlags[1] = false;
    }

    /**
     * Performs no checks, so an item with any mix of set and unset fields passes.
     */
    public void validate() throws TException {
    }
}
