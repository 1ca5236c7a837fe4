/*
 * A one-field struct holding a channel id, with value equality, a hash, an ordering and a text
 * form that all treat a null id as an unset field. equals, hashCode and compareTo agree: two
 * instances are equal exactly when both ids are null or both are equal strings, and in those cases
 * compareTo gives 0 and the hashes are built from the same inputs.
 */
package com.amazon.frank.devicecontrol.rpc;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TFieldMetadata;

/**
 * The metadata of one channel of a channel list.
 */
public class ChannelMetadata {
    /**
     * Field id 1 is the number this field carries in the struct metadata; a null value means the
     * field is unset.
     */
    @TFieldMetadata(id = 1)
    public String channelId;

    public ChannelMetadata() {
    }

    public ChannelMetadata(String channelId) {
        this();
        this.channelId = channelId;
    }

    /**
     * Copy constructor. A null id stays null, so an unset field stays unset in the copy.
     */
    public ChannelMetadata(ChannelMetadata other) {
        // Only a set id is copied; otherwise the new instance keeps its default null.
        if (other.channelId != null) {
            this.channelId = other.channelId;
        }
    }

    @Override
    public boolean equals(Object that) {
        // Only another ChannelMetadata can be equal; any other type gives false.
        if (that == null) return false;
        if (that instanceof ChannelMetadata)
            return this.equals((ChannelMetadata)that);
        return false;
    }

    public boolean equals(ChannelMetadata that) {
        if (that == null) {
            return false;
        }
        // Two null ids count as equal, and exactly one null makes the instances differ, so an id
        // of "a" against null gives false.
        if (this.channelId != null || that.channelId != null) {
            if (this.channelId == null || that.channelId == null) {
                return false;
            }
            if (!this.channelId.equals(that.channelId)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        // The presence flag goes in before the value, so an unset id and a set id hash from
        // different inputs.
        boolean present = this.channelId != null;
        builder.append(present);
        if (present) {
            builder.append(this.channelId);
        }
        return builder.toHashCode();
    }

    public int compareTo(Object other) {
        // Instances of different classes are ordered by class name alone, so their fields are
        // never compared.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        ChannelMetadata that = (ChannelMetadata)other;
        // The presence flags are compared first, and a non-zero result decides the order.
        int compareTo = TBaseHelper.compareTo(this.channelId != null, that.channelId != null);
        if (compareTo != 0) {
            return compareTo;
        }
        // Both ids are set when this branch runs, because equal flags with a set id here mean the
        // other id is set too.
        if (this.channelId != null) {
            return TBaseHelper.compareTo(this.channelId, that.channelId);
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("ChannelMetadata(");
        sb.append("channelId:");
        // An unset id prints as the word null, e.g. ChannelMetadata(channelId:null).
        sb.append(this.channelId == null ? "null" : this.channelId);
        sb.append(")");
        return sb.toString();
    }
}
