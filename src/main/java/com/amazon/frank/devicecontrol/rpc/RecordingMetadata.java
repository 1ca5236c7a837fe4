/*
 * Holds the settings of one recording as a plain data record whose fields carry ids from the
 * TFieldMetadata annotations, with accessors, copying, equality, hashing, ordering and a text
 * form. Primitive fields cannot be null, so the presence of startPadTime, endPadTime,
 * rulePriority, keepUntil and keepForever is kept in the shared isSetFlags array at each field's
 * isSetIndex. The String and map fields count as present when non-null. The typed setters mark a
 * field present and the unset and IsSet methods clear or change presence. compareTo reads that
 * presence before any value, whereas equals compares primitive values directly.
 */
package com.amazon.frank.devicecontrol.rpc;

import compat.ClassNameComparator;

import text.LocaleStringHelper;

import support.HashCodeBuilderFactory;
import support.MessageFormatter;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.HashMap;
import java.util.Map;

public class RecordingMetadata {
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public long startPadTime;
    @TFieldMetadata(id = 2, isSetIndex = 1)
    public long endPadTime;
    @TFieldMetadata(id = 3)
    public String channelId;
    @TFieldMetadata(id = 4)
    public String ruleId;
    @TFieldMetadata(id = 5)
    public String ruleType;
    @TFieldMetadata(id = 6, isSetIndex = 2)
    public int rulePriority;
    @TFieldMetadata(id = 7, isSetIndex = 3)
    public long keepUntil;
    @TFieldMetadata(id = 8, isSetIndex = 4)
    public boolean keepForever;
    /**
     * Null means absent. putToExtendedInfo creates the map on first use, and getExtendedInfoSize
     * reports 0 for both a null and an empty map, so only isSetExtendedInfo tells them apart.
     */
    @TFieldMetadata(id = 9)
    public Map<String, String> extendedInfo;
    /**
     * Presence flags for the primitive fields, indexed by each annotation's isSetIndex: 0
     * startPadTime, 1 endPadTime, 2 rulePriority, 3 keepUntil, 4 keepForever. The array is final
     * with five slots, so another primitive field would need a new slot and a matching index.
     */
    public final boolean[] isSetFlags = new boolean[5];

    public RecordingMetadata() {
    }

    /**
     * Sets every field except extendedInfo, which stays null, and marks all five primitive flags
     * present. The String arguments are stored as given, so passing null for one leaves that field
     * absent.
     */
    public RecordingMetadata(long start, long end, String channel, String rule, String ruleType, int priority, long keepUntil, boolean keepForever) {
        this();
        this.startPadTime = start;
        this.isSetFlags[0] = true;
        this.endPadTime = end;
        this.isSetFlags[1] = true;
        this.channelId = channel;
        this.ruleId = rule;
        this.ruleType = ruleType;
        this.rulePriority = priority;
        this.isSetFlags[2] = true;
        this.keepUntil = keepUntil;
        this.isSetFlags[3] = true;
        this.keepForever = keepForever;
        this.isSetFlags[4] = true;
    }

    /**
     * Builds an independent copy: the flags go into this object's own array, and extendedInfo gets
     * a fresh HashMap filled entry by entry, so later puts on either object do not show in the
     * other. The strings themselves are shared, which is harmless since String is immutable. A
     * null rhs throws NullPointerException at the first line.
     */
    public RecordingMetadata(RecordingMetadata rhs) {
        boolean[] zArr = rhs.isSetFlags;
        System.arraycopy(zArr, 0, this.isSetFlags, 0, zArr.length);
        this.startPadTime = rhs.startPadTime;
        this.endPadTime = rhs.endPadTime;
        if (rhs.channelId != null) {
            this.channelId = rhs.channelId;
        }
        if (rhs.ruleId != null) {
            this.ruleId = rhs.ruleId;
        }
        if (rhs.ruleType != null) {
            this.ruleType = rhs.ruleType;
        }
        this.rulePriority = rhs.rulePriority;
        this.keepUntil = rhs.keepUntil;
        this.keepForever = rhs.keepForever;
        if (rhs.extendedInfo != null) {
            Map<String, String> __this__extendedInfo = new HashMap<>();
            for (Map.Entry<String, String> other_element : rhs.extendedInfo.entrySet()) {
                __this__extendedInfo.put(other_element.getKey(), other_element.getValue());
            }
            this.extendedInfo = __this__extendedInfo;
        }
    }

    public RecordingMetadata deepCopy() {
        return new RecordingMetadata(this);
    }

    /**
     * Returns the object to the state the no-argument constructor gives: primitive values are
     * zeroed with their flags cleared, and reference fields are set to null. Unlike the unset
     * methods, which only clear a flag, this also resets the stored value.
     */
    public void clear() {
        setStartPadTimeIsSet(false);
        this.startPadTime = 0;
        setEndPadTimeIsSet(false);
        this.endPadTime = 0;
        this.channelId = null;
        this.ruleId = null;
        this.ruleType = null;
        setRulePriorityIsSet(false);
        this.rulePriority = 0;
        setKeepUntilIsSet(false);
        this.keepUntil = 0;
        setKeepForeverIsSet(false);
        this.keepForever = false;
        this.extendedInfo = null;
    }

    public long getStartPadTime() {
        return this.startPadTime;
    }

    public void setStartPadTime(long startPadTime) {
        this.startPadTime = startPadTime;
        this.isSetFlags[0] = true;
    }

    /**
     * Clears only the presence flag. The stored value stays, so getStartPadTime still returns it;
     * compareTo will then skip it, but equals will still compare it.
     */
    public void unsetStartPadTime() {
        this.isSetFlags[0] = false;
    }

    public boolean isSetStartPadTime() {
        return this.isSetFlags[0];
    }

    /**
     * Changes presence without touching the value, so passing true marks whatever number is stored
     * as present, including the default 0.
     */
    public void setStartPadTimeIsSet(boolean value) {
        this.isSetFlags[0] = value;
    }

    public long getEndPadTime() {
        return this.endPadTime;
    }

    public void setEndPadTime(long endPadTime) {
        this.endPadTime = endPadTime;
        this.isSetFlags[1] = true;
    }

    public void unsetEndPadTime() {
        this.isSetFlags[1] = false;
    }

    public boolean isSetEndPadTime() {
        return this.isSetFlags[1];
    }

    public void setEndPadTimeIsSet(boolean value) {
        this.isSetFlags[1] = value;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void unsetChannelId() {
        this.channelId = null;
    }

    public boolean isSetChannelId() {
        return this.channelId != null;
    }

    /**
     * Passing true has no effect, since a String field is present only when it is non-null. Only
     * false changes anything, and it clears the value.
     */
    public void setChannelIdIsSet(boolean value) {
        if (!value) {
            this.channelId = null;
        }
    }

    public String getRuleId() {
        return this.ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void unsetRuleId() {
        this.ruleId = null;
    }

    public boolean isSetRuleId() {
        return this.ruleId != null;
    }

    public void setRuleIdIsSet(boolean value) {
        if (!value) {
            this.ruleId = null;
        }
    }

    public String getRuleType() {
        return this.ruleType;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public void unsetRuleType() {
        this.ruleType = null;
    }

    public boolean isSetRuleType() {
        return this.ruleType != null;
    }

    public void setRuleTypeIsSet(boolean value) {
        if (!value) {
            this.ruleType = null;
        }
    }

    public int getRulePriority() {
        return this.rulePriority;
    }

    public void setRulePriority(int rulePriority) {
        this.rulePriority = rulePriority;
        this.isSetFlags[2] = true;
    }

    public void unsetRulePriority() {
        this.isSetFlags[2] = false;
    }

    public boolean isSetRulePriority() {
        return this.isSetFlags[2];
    }

    public void setRulePriorityIsSet(boolean value) {
        this.isSetFlags[2] = value;
    }

    public long getKeepUntil() {
        return this.keepUntil;
    }

    public void setKeepUntil(long keepUntil) {
        this.keepUntil = keepUntil;
        this.isSetFlags[3] = true;
    }

    public void unsetKeepUntil() {
        this.isSetFlags[3] = false;
    }

    public boolean isSetKeepUntil() {
        return this.isSetFlags[3];
    }

    public void setKeepUntilIsSet(boolean value) {
        this.isSetFlags[3] = value;
    }

    public boolean isKeepForever() {
        return this.keepForever;
    }

    public void setKeepForever(boolean keepForever) {
        this.keepForever = keepForever;
        this.isSetFlags[4] = true;
    }

    public void unsetKeepForever() {
        this.isSetFlags[4] = false;
    }

    public boolean isSetKeepForever() {
        return this.isSetFlags[4];
    }

    public void setKeepForeverIsSet(boolean value) {
        this.isSetFlags[4] = value;
    }

    public int getExtendedInfoSize() {
        Map<String, String> map = this.extendedInfo;
        if (map == null) {
            return 0;
        }
        return map.size();
    }

    /**
     * Creates the map on the first call, so a record with no map gains one. A repeated key
     * replaces the earlier value, as HashMap does.
     */
    public void putToExtendedInfo(String key, String val) {
        if (this.extendedInfo == null) {
            this.extendedInfo = new HashMap();
        }
        this.extendedInfo.put(key, val);
    }

    /**
     * Returns the live map rather than a copy, so changes made through it affect this object.
     */
    public Map<String, String> getExtendedInfo() {
        return this.extendedInfo;
    }

    public void setExtendedInfo(Map<String, String> extendedInfo) {
        this.extendedInfo = extendedInfo;
    }

    public void unsetExtendedInfo() {
        this.extendedInfo = null;
    }

    public boolean isSetExtendedInfo() {
        return this.extendedInfo != null;
    }

    public void setExtendedInfoIsSet(boolean value) {
        if (!value) {
            this.extendedInfo = null;
        }
    }

    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof RecordingMetadata) {
            return equals((RecordingMetadata) that);
        }
        return false;
    }

    /**
     * Primitive fields are compared by value alone and isSetFlags is never consulted, so two
     * records that differ only in which flags are set compare equal. Each String and the map match
     * when both are null, or when both are non-null and equal. Example: channelId null here and
     * "c1" there returns false.
     */
    public boolean equals(RecordingMetadata that) {
        if (that == null || this.startPadTime != that.startPadTime || this.endPadTime != that.endPadTime) {
            return false;
        }
        boolean this_present_channelId = this.channelId != null;
        boolean that_present_channelId = that.channelId != null;
        // Fails when exactly one side is present, or when both are present with unequal values.
        // Passes when both are absent.
        if ((this_present_channelId || that_present_channelId) && (!this_present_channelId || !that_present_channelId || !this.channelId.equals(that.channelId))) {
            return false;
        }
        boolean this_present_ruleId = this.ruleId != null;
        boolean that_present_ruleId = that.ruleId != null;
        if ((this_present_ruleId || that_present_ruleId) && (!this_present_ruleId || !that_present_ruleId || !this.ruleId.equals(that.ruleId))) {
            return false;
        }
        boolean this_present_ruleType = this.ruleType != null;
        boolean that_present_ruleType = that.ruleType != null;
        if ((this_present_ruleType || that_present_ruleType) && (!this_present_ruleType || !that_present_ruleType || !this.ruleType.equals(that.ruleType))) {
            return false;
        }
        if (this.rulePriority != that.rulePriority || this.keepUntil != that.keepUntil || this.keepForever != that.keepForever) {
            return false;
        }
        boolean this_present_extendedInfo = this.extendedInfo != null;
        boolean that_present_extendedInfo = that.extendedInfo != null;
        if (this_present_extendedInfo || that_present_extendedInfo) {
            return this_present_extendedInfo && that_present_extendedInfo && this.extendedInfo.equals(that.extendedInfo);
        }
        return true;
    }

    /**
     * Each nullable field contributes a presence boolean, followed by its value only when present.
     * Primitive fields always contribute their values whether or not their flags are set, which
     * matches how equals treats them.
     */
    public int hashCode() {
        HashCodeBuilder builder = HashCodeBuilderFactory.create(true);
        builder.append(this.startPadTime);
        builder.append(true);
        builder.append(this.endPadTime);
        boolean present_channelId = this.channelId != null;
        builder.append(present_channelId);
        if (present_channelId) {
            builder.append(this.channelId);
        }
        boolean present_ruleId = this.ruleId != null;
        builder.append(present_ruleId);
        if (present_ruleId) {
            builder.append(this.ruleId);
        }
        boolean present_ruleType = this.ruleType != null;
        builder.append(present_ruleType);
        if (present_ruleType) {
            builder.append(this.ruleType);
        }
        builder.append(true);
        builder.append(this.rulePriority);
        builder.append(true);
        builder.append(this.keepUntil);
        builder.append(true);
        builder.append(this.keepForever);
        boolean present_extendedInfo = this.extendedInfo != null;
        builder.append(present_extendedInfo);
        if (present_extendedInfo) {
            builder.append(this.extendedInfo);
        }
        return builder.toHashCode();
    }

    /**
     * Orders records field by field in id order. For each field the presence states are compared
     * first, and the values are compared only if those states agree and the field is present; the
     * first non-zero result is returned. Example: if both records have startPadTime set to
     * different values, that comparison decides and no later field is read. A null argument throws
     * NullPointerException at other.getClass().
     */
    public int compareTo(Object other) {
        // Objects of another class are ordered by class name through ClassNameComparator instead
        // of being cast.
        if (!getClass().equals(other.getClass())) {
            return ClassNameComparator.compareClassNames(other, getClass().getName());
        }
        RecordingMetadata typedOther = (RecordingMetadata) other;
        int lastComparison = TBaseHelper.compareTo(this.isSetFlags[0], typedOther.isSetFlags[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        // The two flags already agree at this point, so checking only this side's flag tells
        // whether both values are present.
        if (this.isSetFlags[0]) {
            int lastComparison2 = TBaseHelper.compareTo(this.startPadTime, typedOther.startPadTime);
            if (lastComparison2 != 0) {
                return lastComparison2;
            }
        }
        int lastComparison3 = TBaseHelper.compareTo(this.isSetFlags[1], typedOther.isSetFlags[1]);
        if (lastComparison3 != 0) {
            return lastComparison3;
        }
        if (this.isSetFlags[1]) {
            int lastComparison4 = TBaseHelper.compareTo(this.endPadTime, typedOther.endPadTime);
            if (lastComparison4 != 0) {
                return lastComparison4;
            }
        }
        int lastComparison5 = TBaseHelper.compareTo(isSetChannelId(), typedOther.isSetChannelId());
        if (lastComparison5 != 0) {
            return lastComparison5;
        }
        if (isSetChannelId()) {
            int lastComparison6 = TBaseHelper.compareTo(this.channelId, typedOther.channelId);
            if (lastComparison6 != 0) {
                return lastComparison6;
            }
        }
        int lastComparison7 = TBaseHelper.compareTo(isSetRuleId(), typedOther.isSetRuleId());
        if (lastComparison7 != 0) {
            return lastComparison7;
        }
        if (isSetRuleId()) {
            int lastComparison8 = TBaseHelper.compareTo(this.ruleId, typedOther.ruleId);
            if (lastComparison8 != 0) {
                return lastComparison8;
            }
        }
        int lastComparison9 = TBaseHelper.compareTo(isSetRuleType(), typedOther.isSetRuleType());
        if (lastComparison9 != 0) {
            return lastComparison9;
        }
        if (isSetRuleType()) {
            int lastComparison10 = TBaseHelper.compareTo(this.ruleType, typedOther.ruleType);
            if (lastComparison10 != 0) {
                return lastComparison10;
            }
        }
        int lastComparison11 = TBaseHelper.compareTo(this.isSetFlags[2], typedOther.isSetFlags[2]);
        if (lastComparison11 != 0) {
            return lastComparison11;
        }
        if (this.isSetFlags[2]) {
            int lastComparison12 = TBaseHelper.compareTo(this.rulePriority, typedOther.rulePriority);
            if (lastComparison12 != 0) {
                return lastComparison12;
            }
        }
        int lastComparison13 = TBaseHelper.compareTo(this.isSetFlags[3], typedOther.isSetFlags[3]);
        if (lastComparison13 != 0) {
            return lastComparison13;
        }
        if (this.isSetFlags[3]) {
            int lastComparison14 = TBaseHelper.compareTo(this.keepUntil, typedOther.keepUntil);
            if (lastComparison14 != 0) {
                return lastComparison14;
            }
        }
        int lastComparison15 = TBaseHelper.compareTo(this.isSetFlags[4], typedOther.isSetFlags[4]);
        if (lastComparison15 != 0) {
            return lastComparison15;
        }
        if (this.isSetFlags[4]) {
            int lastComparison16 = TBaseHelper.compareTo(this.keepForever, typedOther.keepForever);
            if (lastComparison16 != 0) {
                return lastComparison16;
            }
        }
        int lastComparison17 = TBaseHelper.compareTo(isSetExtendedInfo(), typedOther.isSetExtendedInfo());
        if (lastComparison17 != 0) {
            return lastComparison17;
        }
        if (isSetExtendedInfo()) {
            // This is the last field, so its comparison result is returned directly.
            return TBaseHelper.compareTo(this.extendedInfo, typedOther.extendedInfo);
        }
        return 0;
    }

    @Override
    public String toString() {
        // The labels for endPadTime, channelId, keepUntil and keepForever are passed to the helper
        // calls along with the separator rather than appended here, so a helper call and its label
        // argument must move together if fields are reordered. Primitive values are printed
        // whether or not their flags are set.
        StringBuffer sb = new StringBuffer("RecordingMetadata(startPadTime:");
        LocaleStringHelper.appendLongField(sb, this.startPadTime, ", ", "endPadTime:");
        LocaleStringHelper.appendLongField(sb, this.endPadTime, ", ", "channelId:");
        if (this.channelId == null) {
            sb.append("null");
        } else {
            sb.append(this.channelId);
        }
        sb.append(", ");
        sb.append("ruleId:");
        if (this.ruleId == null) {
            sb.append("null");
        } else {
            sb.append(this.ruleId);
        }
        sb.append(", ");
        sb.append("ruleType:");
        if (this.ruleType == null) {
            sb.append("null");
        } else {
            sb.append(this.ruleType);
        }
        sb.append(", ");
        sb.append("rulePriority:");
        MessageFormatter.appendIntField(sb, this.rulePriority, ", ", "keepUntil:");
        LocaleStringHelper.appendLongField(sb, this.keepUntil, ", ", "keepForever:");
        sb.append(this.keepForever);
        // extendedInfo is left out entirely when it is null, unlike the String fields, which print
        // as null.
        if (isSetExtendedInfo()) {
            sb.append(", ");
            sb.append("extendedInfo:");
            if (this.extendedInfo == null) {
                sb.append("null");
            } else {
                sb.append(this.extendedInfo);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }
}
