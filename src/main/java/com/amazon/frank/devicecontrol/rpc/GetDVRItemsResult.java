/*
 * Carries a result code and a list of DVRItem. The result code has one set-flag slot, while the
 * list counts as set when non-null. The copy constructor and deepCopy build a new ArrayList
 * holding a DVRItem copy of each element, in the same order. compareTo looks at set-state before
 * values, while equals and hashCode compare resultCode whatever its flag says.
 */
package com.amazon.frank.devicecontrol.rpc;

import util.ClassNameComparator;

import ErrorMessages.HashCodeBuilderFactory;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GetDVRItemsResult {
	
	private static final int __RESULTCODE_ISSET_ID = 0;

	@TFieldMetadata(id = 1, isSetIndex = 0)
    public int resultCode;
    @TFieldMetadata(id = 2)
    public List<DVRItem> items;
    /**
     * The initializer runs before any constructor body, so the copy constructor's arraycopy always
     * writes into a fresh length-1 array.
     */
    public final boolean[] isSetFlags = new boolean[1];
    
    /**
     * Leaves resultCode at 0 with its flag false and items null.
     */
    public GetDVRItemsResult() {
	}

	public GetDVRItemsResult(int resultCode, List<DVRItem> items) {
		this();
		this.resultCode = resultCode;
		// Only resultCode is flag-tracked; items is set simply by being non-null.
		this.isSetFlags[__RESULTCODE_ISSET_ID] = true;
		this.items = items;
	}

	public GetDVRItemsResult(GetDVRItemsResult other) {
		super();
		boolean[] __this__isSet_bit_vector = this.isSetFlags;
    	boolean[] __other__isSet_bit_vector = other.isSetFlags;
    	// Copies the flag so a copied result keeps the source's set-state; a null other throws
    	// NullPointerException here.
    	System.arraycopy(__other__isSet_bit_vector, 0, __this__isSet_bit_vector, 0, __other__isSet_bit_vector.length);
    	
		this.resultCode = other.resultCode;
		if (other.items != null) {
			List<DVRItem> this_items = new ArrayList<DVRItem>();
			for (DVRItem itemsItr : other.items) {
				// Each element goes through the DVRItem copy constructor, so changing an item in
				// the copy does not touch the source list's items.
				this_items.add(new DVRItem(itemsItr));
			}
			items = this_items;
		}
	}
	
	public GetDVRItemsResult deepCopy() {
		return new GetDVRItemsResult(this);
	}
	
	/* POJOs */
	
	public void clear() {
		// Clears the flag as well as zeroing the value, so isSetResultCode is false afterwards.
		setResultCodeIsSet(false);
    	this.resultCode = 0;
		this.items = null;
	}
	
	public int getResultCode() {
		return this.resultCode;
	}
	
	public void setResultCode(int resultCode){
		this.resultCode = resultCode;
		this.isSetFlags[__RESULTCODE_ISSET_ID] = true;
	}
	
	public void unsetResultCode() {
		// Only the flag changes; the code value stays and is still used by equals, hashCode and
		// toString.
		this.isSetFlags[__RESULTCODE_ISSET_ID] = false;
    }
    
    public boolean isSetResultCode() {
      return this.isSetFlags[__RESULTCODE_ISSET_ID];
    }
    
    public void setResultCodeIsSet(boolean value) {
    	this.isSetFlags[__RESULTCODE_ISSET_ID] = value;
    }
	
	public List<DVRItem> getItems() {
        return this.items;
    }

    public void setItems(List<DVRItem> items) {
        this.items = items;
    }
    
    public void addToItems(DVRItem item) {
    // Creates the list on first add, so adding works after unsetItems or on a fresh instance.
    if (this.items == null) {
      this.items = new ArrayList<DVRItem>();
    }
    this.items.add(item);
  }

  public int getItemsSize() {
    return (this.items == null) ? 0 : this.items.size();
  }
  
  public Iterator<DVRItem> getItemsIterator() {
    // Returns null rather than an empty iterator when items is null, so callers must check before
    // iterating.
    return (this.items == null) ? null : this.items.iterator();
  }

  public void unsetItems() {
    this.items = null;
  }
  
  public boolean isSetItems() {
    return items != null;
  }

  public void setItemsIsSet(boolean value) {
    // Passing true is a no-op.
    if (!value) {
      this.items = null;
    }
  }
    

	
    public int compareTo(Object other)
    {
	  // objects of another class are ordered by class name
	  if (!getClass().equals(other.getClass())) {
	    return ClassNameComparator.compare(other, getClass().getName());
	  }
	  int lastComparison = 0;
	  GetDVRItemsResult typedOther = (GetDVRItemsResult)other;

	  // A differing resultCode flag decides the order before any value is compared; the list
	  // comparison runs only when both lists are non-null.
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
	  lastComparison = TBaseHelper.compareTo(this.isSetItems(), typedOther.isSetItems());
	  if (lastComparison != 0) {
	    return lastComparison;
	  }
	  if (this.isSetItems()) {
	    lastComparison = TBaseHelper.compareTo(this.items, typedOther.items);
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
    	  StringBuffer message = new StringBuffer("GetDVRItemsResult");
    	  message.append("(");
    	  message.append("resultCode");
    	  message.append(":");
    	  // The code is printed even when its flag is false.
    	  message.append(this.resultCode);
    	  message.append(", ");
    	  message.append("items");
    	  message.append(":");
    	  if (this.items == null) {
    		  message.append("null");
    	  } else {
    		  message.append(this.items);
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
      if (that instanceof GetDVRItemsResult)
        return this.equals((GetDVRItemsResult)that);
      return false;
    }

    public boolean equals(GetDVRItemsResult that) {
      if (that == null)
        return false;

      // resultCode is compared by value whatever its flag, and the lists are then compared with
      // List.equals, which depends on element order and DVRItem.equals.
      if (this.resultCode != that.resultCode)
        return false;

      boolean this_present_items = true && this.isSetItems();
      boolean that_present_items = true && that.isSetItems();
      if (this_present_items || that_present_items) {
        if (!(this_present_items && that_present_items))
          return false;
        if (!this.items.equals(that.items))
          return false;
      }

      return true;
    }
    
    @Override
    public int hashCode() {
      boolean present_items = true && (isSetItems());
      HashCodeBuilder hb = HashCodeBuilderFactory.create(true);
      
      // resultCode is hashed with no presence marker, matching equals, which ignores its flag.
      hb.append(resultCode);

      hb.append(present_items);
      if (present_items)
        hb.append(items);
      
      return hb.toHashCode();
    }
	
}
