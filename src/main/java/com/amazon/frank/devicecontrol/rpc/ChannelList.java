package com.amazon.frank.devicecontrol.rpc;

import util.ClassNameComparator;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A versioned list of channel metadata.
 */
public class ChannelList {
    /**
     * The version of the channels.
     */
    @TFieldMetadata(id=1)
    public String version;

    /**
     * The collection of Channels. 
     */
    @TFieldMetadata(id=2)
    public List<ChannelMetadata> channelMetadata;

    public ChannelList() {
    }

    /**
     * Constructs a new object of ChannelList .
     */
    public ChannelList(String version, List<ChannelMetadata> channelMetadata) {
        this();
        this.version = version;
        this.channelMetadata = channelMetadata;
    }

    /**
     * Copies the value of the given object to the new one.
     */
    public ChannelList(ChannelList b) {
       // Strings are immutable, so the version reference is shared instead of copied.
       if (b.version != null) {
          this.version = b.version;
       }
       if (b.channelMetadata != null) {
          // Each element goes through the ChannelMetadata copy constructor so the new list shares
          // no mutable entries with the source.
          List<ChannelMetadata> lc = new ArrayList<ChannelMetadata>();
          for (ChannelMetadata ei : b.channelMetadata) {
              ChannelMetadata e = new ChannelMetadata(ei);
              lc.add(e);
          }
          this.channelMetadata = lc;
      }
    }

    /**
     * Copies the value of the current object to a new one.
     */
    public ChannelList deepCopy() {
        return new ChannelList(this);
    }

    /**
     * Resets this object to a default (unassigned) state.
     */
    public void clear() {
        this.version = null;
        this.channelMetadata = null;
    }

    /**
     * @return The version as a string.
     */
    public String getVersion() {
        return this.version;
    }

    /**
     * @param version the new value of version .
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Unsets this field.
     */
    public void unsetVersion() {
        this.version = null;
    }

    /**
     * Returns true if this field was set.
     * @return true if a value is set, false otherwise.
     */
    public boolean isSetVersion() {
        return this.version != null;
    }

    /**
     * Presence is tracked only by null; true has no effect and false discards the value.
     */
    public void setVersionIsSet(boolean v) {
        if (!v) {
            this.version = null;
        }
    }

    /**
     * Appends a channel metadata to the list of channel metadata.
     */
    public void addToChannelMetadata(ChannelMetadata elem) {
        // The list is created lazily on first add, so a list that was never set becomes present
        // after one element.
        if (channelMetadata == null) {
            channelMetadata = new ArrayList<ChannelMetadata>();
        }
        channelMetadata.add(elem);
    }

    /**
     * @return the list of channel metadata of the channel list.
     */
    public List<ChannelMetadata> getChannelMetadata() {
        return this.channelMetadata;
    }

    /**
     * Set the channel metadata list.
     */
    public void setChannelMetadata(List<ChannelMetadata> channelMetadata) {
        this.channelMetadata = channelMetadata;
    }
    
    
    /**
     * Unsets this field.
     */
    public void unsetChannelMetadata() {
        this.channelMetadata = null;
    }

    /**
     * @return true if the field was set.
     */
    public boolean isSetChannelMetadata() {
        return this.channelMetadata != null;
    }

    public void setChannelMetadataIsSet(boolean v) {
        if (!v) {
            this.channelMetadata = null;
        }
    }

    /**
     * @return an iterator over the set of channel metadata.
     */
    public Iterator<ChannelMetadata> getChannelMetadataIterator() {
        // Returns null rather than an empty iterator when there is no list; callers must check
        // before iterating.
        if (channelMetadata == null) {
            return null;
        }
        return channelMetadata.iterator();
    }

    /**
     * @return the size of channel metadata.
     */
    public int getChannelMetadataSize() {
        // An absent list reports size 0, the same as an empty one, though isSetChannelMetadata
        // tells them apart.
        if (channelMetadata == null) {
            return 0;
        }
        return channelMetadata.size();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof ChannelList) {
            return this.equals((ChannelList)that);
        }
        return false;
    }

    /**
     * Determines if this object is equal to the object passed.
     * @return true if the values in both objects are the same - false otherwise.
     */
    public boolean equals(ChannelList that) {
        if (that == null) {
            return false;
        }
        // A field is present only when non-null, so two objects match only if both have it or both
        // lack it.
        boolean this_present_version = true && this.isSetVersion();
        boolean that_present_version = true && that.isSetVersion();
        if (this_present_version || that_present_version) {
            if (!(this_present_version && that_present_version)) {
                return false;
            }
            // Version comparison is exact and case-sensitive.
            if (!this.version.equals(that.version))
                return false;
        }
        boolean this_present_channelMetadata = true && this.isSetChannelMetadata();
        boolean that_present_channelMetadata = true && that.isSetChannelMetadata();
        if (this_present_channelMetadata || that_present_channelMetadata) {
            if (!(this_present_channelMetadata && that_present_channelMetadata)) {
                return false;
            }
            // List equality is order-sensitive and relies on ChannelMetadata.equals for each
            // element.
            if (!this.channelMetadata.equals(that.channelMetadata))
                return false;
        }
        return true;
    }

    /**
     * @return hash code of the current object.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder hcb = new HashCodeBuilder();
        boolean present_version = true && (isSetVersion());
        // Presence flags go into the hash so that null and an empty list or string produce
        // different hashes.
        hcb.append(present_version);
        if (present_version)
            hcb.append(version);
        boolean present_channelMetadata = true && (isSetChannelMetadata());
        hcb.append(present_channelMetadata);
        if (present_channelMetadata)
            hcb.append(channelMetadata);
        return hcb.toHashCode();
    }

    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
          return ClassNameComparator.compareByClassName(otherObject, getClass().getName());
        }
        ChannelList other = (ChannelList)otherObject;
        int lastComparison = 0;
 
        // Null sorts before any value, and the value comparison runs only when this side is
        // non-null, since the presence check has already matched the other side.
        lastComparison = TBaseHelper.compareTo((version != null), (other.version != null));
        if (lastComparison != 0) {
          return lastComparison;
        }
        if (version != null) {
          lastComparison = TBaseHelper.compareTo(version, other.version);
          if (lastComparison != 0) {
            return lastComparison;
          }
        }
        lastComparison = TBaseHelper.compareTo((channelMetadata != null), (other.channelMetadata != null));
        if (lastComparison != 0) {
          return lastComparison;
        }
        if (channelMetadata != null) {
          // Lists are compared element by element; a shorter list that is a prefix of a longer one
          // sorts first.
          lastComparison = TBaseHelper.compareTo(channelMetadata, other.channelMetadata);
          if (lastComparison != 0) {
            return lastComparison;
          }
        }
        return 0;
   }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("ChannelList");
        sb.append("(");

        sb.append("version:");
        if (this.version == null) {
            sb.append("null");
        } else {
            sb.append(this.version);
        }
        // The separator is written even when version is null, so the output always has both
        // labels.
        sb.append(", ");
        sb.append("channelMetadata:");
        if (this.channelMetadata == null) {
            sb.append("null");
        } else {
            sb.append(this.channelMetadata);
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }
}
