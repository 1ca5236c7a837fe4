/*
 * Pairs an address string with a network mask string. Each field counts as present exactly when it
 * is non-null, so no set-flag array is needed. equals, compareTo and hashCode examine the address
 * first and the mask second, checking presence before value. Copies share the immutable strings.
 */
package com.amazon.frank.devicecontrol.rpc;

import util.ClassNameComparator;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class IPAddress {

  /**
   * Address
   */
  @TFieldMetadata(id = 1)
  public String address;

  /**
   * Network mask
   */
  @TFieldMetadata(id = 2)
  public String mask;

  public IPAddress() {
  }

  public boolean isSetAddress() {
    return this.address != null;
  }

  /**
   * Only false has an effect, clearing the address; true cannot make a null address present.
   */
  public void setAddressIsSet(boolean value) {
    if (!value) {
      this.address = null;
    }
  }

  public boolean isSetMask() {
    return this.mask != null;
  }

  public void setMaskIsSet(boolean value) {
    if (!value) {
      this.mask = null;
    }
  }

  public boolean equals(IPAddress o) {
    if (o == null) {
      return false;
    }
    boolean equal;

    // Presence must agree first, so a null address differs from any string, including an empty
    // one.
    equal = ((this.address != null) == (o.address != null));
    if (!equal) {
      return false;
    }
    if (this.address != null) {
      equal = (this.address.equals(o.address));
      if (!equal) {
        return false;
      }
    }

    equal = ((this.mask != null) == (o.mask != null));
    if (!equal) {
      return false;
    }
    if (this.mask != null) {
      equal = (this.mask.equals(o.mask));
      if (!equal) {
        return false;
      }
    }

    return true;
  }

  /**
   * Either argument may be null, which leaves that field unset.
   */
  public IPAddress(String address, String mask) {
    this();
    this.address = address;

    this.mask = mask;
  }

  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (o instanceof IPAddress) {
      return this.equals((IPAddress) o);
    }
    return false;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public IPAddress(IPAddress other) {
    // Strings are immutable, so sharing the references gives an independent copy.
    if (other.address != null) {
      this.address = other.address;
    }
    if (other.mask != null) {
      this.mask = other.mask;
    }
  }

  public IPAddress deepCopy() {
    return new IPAddress(this);
  }

  /**
   * Address
   */
  public String getAddress() {
    return this.address;
  }

  /**
   * @param address Address
   */
  public void setAddress(String address) {
    this.address = address;
  }

  public void unsetAddress() {
    this.address = null;
  }

  /**
   * Network mask
   */
  public String getMask() {
    return this.mask;
  }

  /**
   * @param mask Network mask
   */
  public void setMask(String mask) {
    this.mask = mask;
  }

  public void unsetMask() {
    this.mask = null;
  }

  public void clear() {
    // With no primitive fields there is no flag or number to reset; nulling both strings returns
    // the object to its default state.
    this.address = null;
    this.mask = null;
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer("IPAddress(");
    sb = sb.append("address:");
    if (this.address == null) {
      sb.append("null");
    } else {
      sb.append(this.address);
    }

    // Unlike the other result types, both fields are written inline here without MessageFormatter;
    // a missing field appears as the word null.
    sb.append(", ");
    sb = sb.append("mask:");
    if (this.mask == null) {
      sb.append("null");
    } else {
      sb.append(this.mask);
    }
    sb = sb.append(")");
    return sb.toString();
  }

  /**
   * Neither field is required, so any state passes.
   */
  public void validate() throws TException {
  }

  public int compareTo(Object that) {
    // that must not be null; an object of another class is ordered by class name.
    if (!this.getClass().equals(that.getClass())) {
      return ClassNameComparator.compareClassNames(that, this.getClass().getName());
    }
    int lastComparison = 0;
    IPAddress typedThat = (IPAddress) that;

    // For example, an object with address set and mask null against one with both set ties on the
    // address, if the addresses are equal, and is then decided by the mask presence flags.
    lastComparison = TBaseHelper.compareTo(this.isSetAddress(), typedThat.isSetAddress());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.isSetAddress()) {
      lastComparison = TBaseHelper.compareTo(this.address, typedThat.address);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = TBaseHelper.compareTo(this.isSetMask(), typedThat.isSetMask());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.isSetMask()) {
      lastComparison = TBaseHelper.compareTo(this.mask, typedThat.mask);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    return 0;
  }

  @Override
  public int hashCode() {
    // Builds the hash with a plain HashCodeBuilder, not the factory used by the other types. Each
    // presence flag goes in before its string, matching how equals checks presence first.
    HashCodeBuilder hcb = new HashCodeBuilder();
    boolean present_address = this.address != null;
    hcb.append(present_address);
    if (present_address) {
      hcb.append(this.address);
    }

    boolean present_mask = this.mask != null;
    hcb.append(present_mask);
    if (present_mask) {
      hcb.append(this.mask);
    }

    return hcb.toHashCode();
  }
}
