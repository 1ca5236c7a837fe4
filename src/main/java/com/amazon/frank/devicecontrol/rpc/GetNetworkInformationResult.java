/*
 * Carries a result code and one NetworkInformation value. The result code has one set-flag slot,
 * while networkInformation counts as set when non-null. The copy constructor and deepCopy copy the
 * nested value through the NetworkInformation copy constructor, so the copy does not share it with
 * the source. compareTo orders by set-state first and then by value, delegating to
 * NetworkInformation.compareTo. equals and hashCode use resultCode whatever its flag says.
 */
package com.amazon.frank.devicecontrol.rpc;

import util.ClassNameComparator;

import ErrorMessages.HashCodeBuilderFactory;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class GetNetworkInformationResult 
{
    private static final int __RESULTCODE_ISSET_ID = 0;
	@TFieldMetadata(id = 1, isSetIndex = 0)
	public int resultCode;
	@TFieldMetadata(id = 2)
    public NetworkInformation networkInformation;
    /**
     * Initialized before any constructor body runs, so every instance starts with its flag false.
     */
    public final boolean[] isSetFlags = new boolean[1];
    
    /**
     * Leaves resultCode at 0 with its flag false and networkInformation null.
     */
    public GetNetworkInformationResult(){
	}

	public GetNetworkInformationResult(int resultCode, NetworkInformation networkInformation) {
		this();
		this.resultCode = resultCode;
		// Marks resultCode as set; networkInformation needs no flag because null already means
		// unset.
		this.isSetFlags[__RESULTCODE_ISSET_ID] = true;
		this.networkInformation = networkInformation;
	}

	public GetNetworkInformationResult(GetNetworkInformationResult other) {
		super();
		boolean[] __this__isSet_bit_vector = this.isSetFlags;
    	boolean[] __other__isSet_bit_vector = other.isSetFlags;
    	// Carries over the source's set flag; a null other throws NullPointerException here.
    	System.arraycopy(__other__isSet_bit_vector, 0, __this__isSet_bit_vector, 0, __other__isSet_bit_vector.length);
    	
		this.resultCode = other.resultCode;
		if (other.networkInformation != null) {
			// Copies the nested value instead of sharing the reference, so changes to the copy's
			// networkInformation stay local.
			this.networkInformation = new NetworkInformation(other.networkInformation);
		}
	}
	
	public GetNetworkInformationResult deepCopy() {
		return new GetNetworkInformationResult(this);
	}
	
	/* POJOs */
	
	public void clear() {
		// Clears the flag and zeroes the value, so a cleared result reports resultCode as unset.
		setResultCodeIsSet(false);
    	this.resultCode = 0;
		this.networkInformation = null;
	}
	
	public int getResultCode() {
		return this.resultCode;
	}
	
	public void setResultCode(int resultCode){
		this.resultCode = resultCode;
		this.isSetFlags[__RESULTCODE_ISSET_ID] = true;
	}
	
	public void unsetResultCode() {
		// Only the flag changes; the stored code remains and still counts in equals and hashCode.
		this.isSetFlags[__RESULTCODE_ISSET_ID] = false;
    }
    
    public boolean isSetResultCode() {
      return this.isSetFlags[__RESULTCODE_ISSET_ID];
    }
    
    public void setResultCodeIsSet(boolean value) {
    	this.isSetFlags[__RESULTCODE_ISSET_ID] = value;
    }
	
	public NetworkInformation getNetworkInformation() {
        return this.networkInformation;
    }

    public void setNetworkInformation(NetworkInformation networkInformation) {
        this.networkInformation = networkInformation;
    }

    public void unsetNetworkInformation() {
        this.networkInformation = null;
    }

    public boolean isSetNetworkInformation() {
      return networkInformation != null;
    }

    public void setNetworkInformationIsSet(boolean value) {
      // Passing true leaves the field as it is.
      if (!value) {
        this.networkInformation = null;
      }
    }
    
	
    public int compareTo(Object other)
    {
	  // objects of another class are ordered by class name
	  if (!getClass().equals(other.getClass())) {
	    return ClassNameComparator.compare(other, getClass().getName());
	  }
	  int lastComparison = 0;
	  GetNetworkInformationResult typedOther = (GetNetworkInformationResult)other;

	  // Differing resultCode flags decide the result before the values are looked at.
	  lastComparison = TBaseHelper.compareTo(this.isSetResultCode(), typedOther.isSetResultCode());
	  if (lastComparison != 0) {
	    return lastComparison;
	  }
	  if (this.isSetResultCode()) {
	    lastComparison = TBaseHelper.compareTo(this.resultCode, typedOther.resultCode);
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	  }
	  lastComparison = TBaseHelper.compareTo(this.isSetNetworkInformation(), typedOther.isSetNetworkInformation());
	  if (lastComparison != 0) {
	    return lastComparison;
	  }
	  if (this.isSetNetworkInformation()) {
	    // At this point both sides are non-null, since their set-states were just found equal, so
	    // the call cannot meet a null argument from this path.
	    lastComparison = this.networkInformation.compareTo(typedOther.networkInformation);
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	  }
	  return 0;
	}

    /*
     * From Object 
     */
    
    @Override
    public String toString() {
    	  StringBuffer message = new StringBuffer("GetNetworkInformationResult");
    	  message.append("(");
    	  message.append("resultCode");
    	  message.append(":");
    	  // The code is printed even when its flag is false.
    	  message.append(this.resultCode);
    	  message.append(", ");
    	  message.append("networkInformation");
    	  message.append(":");
    	  if (this.networkInformation == null) {
    		  message.append("null");
    	  } else {
    		  // The nested value is shown through its own toString.
    		  message.append(this.networkInformation);
    	  }
    	  message.append(")");
    	  return message.toString();
    	}

    public void validate() throws TException{
    }
    
    @Override
    public boolean equals(Object that) {
      if (that == null)
        return false;
      if (that instanceof GetNetworkInformationResult)
        return this.equals((GetNetworkInformationResult)that);
      return false;
    }

    public boolean equals(GetNetworkInformationResult that) {
      if (that == null)
        return false;

      // A stored code still counts after unsetResultCode, because this check ignores the flag.
      if (this.resultCode != that.resultCode)
        return false;

      boolean this_present_networkInformation = true && this.isSetNetworkInformation();
      boolean that_present_networkInformation = true && that.isSetNetworkInformation();
      // Both null means a match; exactly one null gives false; both present defers to
      // NetworkInformation.equals.
      if (this_present_networkInformation || that_present_networkInformation) {
        if (!(this_present_networkInformation && that_present_networkInformation))
          return false;
        if (!this.networkInformation.equals(that.networkInformation))
          return false;
      }

      return true;
    }
    
    @Override
    public int hashCode() {
      boolean present_networkInformation = true && (isSetNetworkInformation());
      HashCodeBuilder hb = HashCodeBuilderFactory.create(true);
      
      // resultCode is hashed unconditionally, while networkInformation adds a presence boolean
      // before its own hash.
      hb.append(resultCode);

      hb.append(present_networkInformation);
      if (present_networkInformation)
        hb.append(networkInformation);
      
      return hb.toHashCode();
    }
	
}
