package com.amazon.frank.devicecontrol.rpc;

import util.ClassNameComparator;

import ErrorMessages.HashCodeBuilderFactory;
import ErrorMessages.MessageFormatter;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

/**
 * Result of a request for the channel list.
 */
public class ChannelListResult {
    /**
     * The result code of the ChannelList request.
     */
    @TFieldMetadata(id=1, isSetIndex=0)
    public int resultCode;

    /**
     * The channel list.
     */
    @TFieldMetadata(id=2)
    public ChannelList channelList;

    /**
     * Indicates which fields are set.
     */
    public final boolean[] isSetFlags = new boolean[1];

    public ChannelListResult() {
    }

    /**
     * Returns a new object of ChannelListResult .
     */
    public ChannelListResult(int resultCode, ChannelList channelList) {
        this();
        this.resultCode = resultCode;
        // The constructor always marks resultCode as set, so a deliberate 0 is kept apart from an
        // unassigned value.
        isSetFlags[0] = true;
        this.channelList = channelList;
    }

    /**
     * Copies the value of the given object to the new one.
     */
    public ChannelListResult(ChannelListResult b) {
       // Flags are copied first so the copy matches the source's set state for resultCode.
       System.arraycopy(b.isSetFlags, 0, this.isSetFlags, 0, b.isSetFlags.length);
       this.resultCode = b.resultCode;
       if (b.channelList != null) {
          // The channel list is copied through its copy constructor, so the new result owns its
          // own version and metadata list.
          this.channelList = new ChannelList(b.channelList);
      }
    }

    /**
     * Copies the value of the current object to a new one.
     */
    public ChannelListResult deepCopy() {
        return new ChannelListResult(this);
    }

    public void clear() {
        // The flag is cleared and the value zeroed together so a cleared object equals a new one.
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.channelList = null;
    }

    /**
     * @return The result code of the request.
     */
    public int getResultCode() {
        return this.resultCode;
    }

    /**
     * Sets the result code and marks it as set.
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        isSetFlags[0] = true;
    }

    /**
     * Unsets this field.
     */
    public void unsetResultCode() {
        isSetFlags[0] = false;
    }

    /**
     * Returns true if this field was set.
     * @return true if a value is set, false otherwise.
     */
    public boolean isSetResultCode() {
        return isSetFlags[0];
    }

    /**
     * Indicates to the object if the field is currently set.
     */
    public void setResultCodeIsSet(boolean v) {
        isSetFlags[0] = v;
    }

    /**
     * @return the channel list.
     */
    public ChannelList getChannelList() {
        return this.channelList;
    }

    /**
     * Sets the channel list.
     */
    public void setChannelList(ChannelList channelList) {
        this.channelList = channelList;
    }

    /**
     * Unsets this field.
     */
    public void unsetChannelList() {
        this.channelList = null;
    }

    /**
     * Returns true if this field was set.
     * @return true if a value is set, false otherwise.
     */
    public boolean isSetChannelList() {
        return this.channelList != null;
    }

    /**
     * Presence is tracked only by null; passing true leaves the field as it is.
     */
    public void setChannelListIsSet(boolean v) {
        if (!v) {
            this.channelList = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof ChannelListResult) {
            return this.equals((ChannelListResult)that);
        }
        return false;
    }

    /**
     * Determines if this object is equal to the object passed.
     * @return true if the values in both objects are the same - false otherwise.
     */
    public boolean equals(ChannelListResult that) {
        if (that == null) {
            return false;
        }
        // resultCode always counts as present, so equality uses the number alone and ignores the
        // set flag.
        boolean this_present_resultCode = true;
        boolean that_present_resultCode = true;
        if (this_present_resultCode || that_present_resultCode) {
            if (!(this_present_resultCode && that_present_resultCode)) {
                return false;
            }
            if (this.resultCode != that.resultCode)
                return false;
        }
        // A null channel list equals only another null one; otherwise ChannelList.equals decides.
        boolean this_present_channelList = true && this.isSetChannelList();
        boolean that_present_channelList = true && that.isSetChannelList();
        if (this_present_channelList || that_present_channelList) {
            if (!(this_present_channelList && that_present_channelList)) {
                return false;
            }
            if (!this.channelList.equals(that.channelList))
                return false;
        }
        return true;
    }

    /**
     * @return hash code of the current object.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder hcb = HashCodeBuilderFactory.create(true);
        // The raw resultCode is hashed regardless of its flag, consistent with equals.
        hcb.append(resultCode);
        boolean present_channelList = true && (isSetChannelList());
        hcb.append(present_channelList);
        if (present_channelList)
            hcb.append(channelList);
        return hcb.toHashCode();
    }

    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
          return ClassNameComparator.compareByClassName(otherObject, getClass().getName());
        }
        ChannelListResult other = (ChannelListResult)otherObject;
        int lastComparison = 0;
 
        // Ordering, unlike equals, looks at the set flag first, so an unset result sorts before a
        // set one.
        lastComparison = TBaseHelper.compareTo(isSetFlags[0], other.isSetFlags[0]);
        if (lastComparison != 0) {
          return lastComparison;
        }
        if (isSetFlags[0]) {
            lastComparison = TBaseHelper.compareTo(resultCode, other.resultCode);
            if (lastComparison != 0) {
              return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo((channelList != null), (other.channelList != null));
        if (lastComparison != 0) {
          return lastComparison;
        }
        if (channelList != null) {
          // Nested ordering is delegated to ChannelList, which checks version before metadata.
          lastComparison = channelList.compareTo(other.channelList);
          if (lastComparison != 0) {
            return lastComparison;
          }
        }
        return 0;
   }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("ChannelListResult");
        sb.append("(");
        sb.append("resultCode:");
        // Writes the result code, the separator and the next label, so only the channel list value
        // follows.
        MessageFormatter.appendField(sb, resultCode, ", ", "channelList:");
        if (this.channelList == null) {
            sb.append("null");
        } else {
            sb.append(this.channelList);
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }
}
