/*
 * Holds the metadata for one program-guide entry as public fields, each tagged with a field id.
 * Only the two long times are tracked as set through the two-slot isSetFlags array, while the
 * string and map fields count as set whenever they are non-null. The copy constructor and deepCopy
 * build an instance with its own flag array and its own HashMap for extendedInfo, but they share
 * the String values. compareTo checks set-state before values, whereas equals and hashCode compare
 * the two times whatever their flags say.
 */
package com.amazon.frank.devicecontrol.rpc;

import util.ClassNameComparator;

import ErrorMessages.HashCodeBuilderFactory;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.HashMap;
import java.util.Map;

public class EPGMetadata
{
	/**
	 * Slot indexes into isSetFlags; they match the isSetIndex values in the annotations on
	 * programStartTime and programEndTime.
	 */
	private static final int __PROGRAMSTARTTIME_ISSET_ID = 0;
	private static final int __PROGRAMENDTIME_ISSET_ID = 1;
	
	/**
	 * The array reference is final but its elements change through the setters and through
	 * arraycopy in the copy constructor; its length of 2 equals the number of flag-tracked fields.
	 */
	public final boolean[] isSetFlags = new boolean[2];
	
	@TFieldMetadata(id = 1, isSetIndex = 0)
	public long programStartTime;
	@TFieldMetadata(id = 2, isSetIndex = 1)
    public long programEndTime;
    
    @TFieldMetadata(id = 3)
    public String programId;
    
    @TFieldMetadata(id = 4)
    public String programTitle;
    
    @TFieldMetadata(id = 5)
    public Map<String,String> extendedInfo;
    
    @TFieldMetadata(id = 6)
    public String airdate;
    
    
    // =========================================================
    // Contructors
    // =========================================================
    
    public EPGMetadata(){
    	// A fresh instance reports a start time of 1 while its flag stays false, so compareTo
    	// treats the field as unset while equals, hashCode and toString see the value 1.
    	this.programStartTime = 1L;
    }
    
    public EPGMetadata(long programStartTime, long programEndTime, String programId, String programTitle, Map<String,String> extendedInfo){
    	// Runs the no-arg constructor first, so the default of 1 is written and then overwritten;
    	// both flags end up true and airdate stays null.
    	this();
        this.programStartTime = programStartTime;
        this.isSetFlags[__PROGRAMSTARTTIME_ISSET_ID] = true;
	    this.programEndTime = programEndTime;
	    this.isSetFlags[__PROGRAMENDTIME_ISSET_ID] = true;
        this.programId = programId;
        this.programTitle = programTitle;
        this.extendedInfo = extendedInfo;
    }
    
    public EPGMetadata(EPGMetadata other) {
    	boolean[] __this__isSet_bit_vector = this.isSetFlags;
    	boolean[] __other__isSet_bit_vector = other.isSetFlags;
    	// Copies the flags element by element into this instance's own array, so later flag
    	// changes on either object stay separate; a null other throws NullPointerException here.
    	System.arraycopy(__other__isSet_bit_vector, 0, __this__isSet_bit_vector, 0, __other__isSet_bit_vector.length);
    	
      this.programStartTime = other.programStartTime;
      this.programEndTime = other.programEndTime;
      // A null source field is skipped, which leaves this field at its default of null.
      if (other.programId != null) {
        this.programId = other.programId;
      }
      if (other.programTitle != null) {
        this.programTitle = other.programTitle;
      }
      if (other.extendedInfo != null) {
        final Map<String,String> this__extendedInfo;
        Map<String,String> other__extendedInfo = other.extendedInfo;
        // A new map filled entry by entry means puts on the copy never reach the original map;
        // keys and values are the same String references.
        this__extendedInfo = new HashMap<String,String>();
        for (Map.Entry<String, String> other_element : other__extendedInfo.entrySet()) {

          String other_element_key = other_element.getKey();
          String other_element_value = other_element.getValue();


          String __this__extendedInfo_copy_key = other_element_key;


          String __this__extendedInfo_copy_value = other_element_value;

          this__extendedInfo.put(__this__extendedInfo_copy_key, __this__extendedInfo_copy_value);
        }
        this.extendedInfo = this__extendedInfo;
      }
      if (other.airdate != null) {
        this.airdate = other.airdate;
      }
    }

    public EPGMetadata deepCopy() {
      return new EPGMetadata(this);
    }

    /*
     * POJOs
     */
    
    public void clear() {
        // Resets the start time to 1 but leaves its flag as it was, so an instance whose start
        // time was set still reports it as set after clear; the end-time flag, by contrast, is
        // cleared.
        this.programStartTime = 1L;
        setProgramEndTimeIsSet(false);
        this.programEndTime = 0L;
        this.programId = null;
        this.programTitle = null;
        this.extendedInfo = null;
        this.airdate = null;
      }
    
    public long getProgramStartTime() {
        return this.programStartTime;
      }

      public void setProgramStartTime(long programStartTime) {
        this.programStartTime = programStartTime;
        this.isSetFlags[__PROGRAMSTARTTIME_ISSET_ID] = true;
      }

      /**
       * Clears only the flag; the stored value stays and is still used by equals, hashCode and
       * toString.
       */
      public void unsetProgramStartTime() {
        this.isSetFlags[__PROGRAMSTARTTIME_ISSET_ID] = false;
      }

      public boolean isSetProgramStartTime() {
        return this.isSetFlags[__PROGRAMSTARTTIME_ISSET_ID];
      }

      public void setProgramStartTimeIsSet(boolean value) {
        this.isSetFlags[__PROGRAMSTARTTIME_ISSET_ID] = value;
      }
      public long getProgramEndTime() {
        return this.programEndTime;
      }

      public void setProgramEndTime(long programEndTime) {
        this.programEndTime = programEndTime;
        this.isSetFlags[__PROGRAMENDTIME_ISSET_ID] = true;
      }

      public void unsetProgramEndTime() {
    	  this.isSetFlags[__PROGRAMENDTIME_ISSET_ID] = false;
      }

      public boolean isSetProgramEndTime() {
        return this.isSetFlags[__PROGRAMENDTIME_ISSET_ID];
      }

      public void setProgramEndTimeIsSet(boolean value) {
    	  this.isSetFlags[__PROGRAMENDTIME_ISSET_ID] = value;
      }
    
    public String getProgramId() {
      return this.programId;
    }

    public void setProgramId(String programId) {
      this.programId = programId;
    }

    public void unsetProgramId() {
      this.programId = null;
    }

    /**
     * For object fields the null check is the set-state, with no flag slot.
     */
    public boolean isSetProgramId() {
      return programId != null;
    }

    /**
     * Passing true does nothing, because a non-null value cannot be made up here.
     */
    public void setProgramIdIsSet(boolean value) {
      if (!value) {
        this.programId = null;
      }
    }

    public String getProgramTitle() {
      return this.programTitle;
    }

    public void setProgramTitle(String programTitle) {
      this.programTitle = programTitle;
    }

    public void unsetProgramTitle() {
      this.programTitle = null;
    }

    public boolean isSetProgramTitle() {
      return programTitle != null;
    }

    public void setProgramTitleIsSet(boolean value) {
      if (!value) {
        this.programTitle = null;
      }
    }

    public int getExtendedInfoSize() {
      // A null map counts as size 0 rather than failing.
      return (this.extendedInfo == null) ? 0 : this.extendedInfo.size();
    }

    public Map<String,String> getExtendedInfo() {
      return this.extendedInfo;
    }

    public void putToExtendedInfo(String key, String val) {
      // Creates the map on first use, so a put works even after the field was unset or never
      // assigned.
      if (this.extendedInfo == null) {
        this.extendedInfo = new HashMap<String,String>();
      }
      this.extendedInfo.put(key, val);
    }

    public void setExtendedInfo(Map<String,String> extendedInfo) {
      // Stores the caller's map reference as given, so later changes the caller makes to that map
      // show here too.
      this.extendedInfo = extendedInfo;
    }

    public void unsetExtendedInfo() {
      this.extendedInfo = null;
    }

    public boolean isSetExtendedInfo() {
      return extendedInfo != null;
    }

    public void setExtendedInfoIsSet(boolean value) {
      if (!value) {
        this.extendedInfo = null;
      }
    }

    public String getAirdate() {
      return this.airdate;
    }

    public void setAirdate(String airdate) {
      this.airdate = airdate;
    }

    public void unsetAirdate() {
      this.airdate = null;
    }

    public boolean isSetAirdate() {
      return airdate != null;
    }

    public void setAirdateIsSet(boolean value) {
      if (!value) {
        this.airdate = null;
      }
    }
    
    /**
     * A null other throws NullPointerException at getClass; for another class the result comes
     * from ClassNameComparator, given other and this class's name.
     */
    public int compareTo(Object other)
    {
	  // objects of another class are ordered by class name
	  if (!getClass().equals(other.getClass())) {
	    return ClassNameComparator.compare(other, getClass().getName());
	  }
	  int lastComparison = 0;
	  EPGMetadata typedOther = (EPGMetadata)other;

	  // Each field compares set-state first and returns as soon as the two differ, so an instance
	  // with a field set never ties with one lacking it, whatever the values; the value comparison
	  // runs only when both flags match and this side is set.
	  lastComparison = TBaseHelper.compareTo(this.isSetProgramStartTime(), typedOther.isSetProgramStartTime());
	  if (lastComparison != 0) {
	    return lastComparison;
	  }
	  if (this.isSetProgramStartTime()) {
	    lastComparison = TBaseHelper.compareTo(this.programStartTime, typedOther.programStartTime);
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	  }
	  lastComparison = TBaseHelper.compareTo(this.isSetProgramEndTime(), typedOther.isSetProgramEndTime());
	  if (lastComparison != 0) {
	    return lastComparison;
	  }
	  if (this.isSetProgramEndTime()) {
	    lastComparison = TBaseHelper.compareTo(this.programEndTime, typedOther.programEndTime);
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	  }
	  lastComparison = TBaseHelper.compareTo(this.isSetProgramId(), typedOther.isSetProgramId());
	  if (lastComparison != 0) {
	    return lastComparison;
	  }
	  if (this.isSetProgramId()) {
	    lastComparison = TBaseHelper.compareTo(this.programId, typedOther.programId);
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	  }
	  lastComparison = TBaseHelper.compareTo(this.isSetProgramTitle(), typedOther.isSetProgramTitle());
	  if (lastComparison != 0) {
	    return lastComparison;
	  }
	  if (this.isSetProgramTitle()) {
	    lastComparison = TBaseHelper.compareTo(this.programTitle, typedOther.programTitle);
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	  }
	  lastComparison = TBaseHelper.compareTo(this.isSetExtendedInfo(), typedOther.isSetExtendedInfo());
	  if (lastComparison != 0) {
	    return lastComparison;
	  }
	  if (this.isSetExtendedInfo()) {
	    // The two maps are compared through TBaseHelper only after both are known to be non-null.
	    lastComparison = TBaseHelper.compareTo(this.extendedInfo, typedOther.extendedInfo);
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	  }
	  lastComparison = TBaseHelper.compareTo(this.isSetAirdate(), typedOther.isSetAirdate());
	  if (lastComparison != 0) {
	    return lastComparison;
	  }
	  if (this.isSetAirdate()) {
	    lastComparison = TBaseHelper.compareTo(this.airdate, typedOther.airdate);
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
    	  // The two times are printed whatever their flags, and the three earlier object fields
    	  // are always printed, showing "null" when absent.
    	  StringBuffer message = new StringBuffer("EPGMetadata");
    	  message.append("(");
    	  message.append("programStartTime");
    	  message.append(":");
    	  message.append(this.programStartTime);
    	  message.append(", ");
    	  message.append("programEndTime");
    	  message.append(":");
    	  message.append(this.programEndTime);
    	  message.append(", ");
    	  message.append("programId");
    	  message.append(":");
    	  if (this.programId == null) {
    		  message.append("null");
    	  } else {
    		  message.append(this.programId);
    	  }
    	  message.append(", ");
    	  message.append("programTitle");
    	  message.append(":");
    	  if (this.programTitle == null) {
    		  message.append("null");
    	  } else {
    		  message.append(this.programTitle);
    	  }
    	  message.append(", ");
    	  message.append("extendedInfo");
    	  message.append(":");
    	  if (this.extendedInfo == null) {
    		  message.append("null");
    	  } else {
    		  message.append(this.extendedInfo);
    	  }
    	  // The airdate segment, separator included, appears only when airdate is non-null, so an
    	  // instance without it ends right after extendedInfo.
    	  if (this.isSetAirdate()) {
	    	  message.append(", ");
	    	  message.append("airdate");
	    	  message.append(":");
	    	  if (this.airdate == null) {
	    		  message.append("null");
	    	  } else {
	    		  message.append(this.airdate);
	    	  }
    	  }
    	  message.append(")");
    	  return message.toString();
    	}

    public void validate() throws TException
    {
    }

    @Override
    public boolean equals(Object that) {
      if (that == null)
        return false;
      // Routes to the typed overload; the earlier null check simply returns before the instanceof
      // test.
      if (that instanceof EPGMetadata)
        return this.equals((EPGMetadata)that);
      return false;
    }

    public boolean equals(EPGMetadata that) {
      if (that == null)
        return false;

      // The times are compared by value alone, so two instances that differ only in a flag, for
      // example after unsetProgramStartTime, are still equal.
      if (this.programStartTime != that.programStartTime)
        return false;
      if (this.programEndTime != that.programEndTime)
        return false;

      boolean this_present_programId = true && this.isSetProgramId();
      boolean that_present_programId = true && that.isSetProgramId();
      // Both absent means the field matches; exactly one present gives false; both present falls
      // through to String.equals.
      if (this_present_programId || that_present_programId) {
        if (!(this_present_programId && that_present_programId))
          return false;
        if (!this.programId.equals(that.programId))
          return false;
      }

      boolean this_present_programTitle = true && this.isSetProgramTitle();
      boolean that_present_programTitle = true && that.isSetProgramTitle();
      if (this_present_programTitle || that_present_programTitle) {
        if (!(this_present_programTitle && that_present_programTitle))
          return false;
        if (!this.programTitle.equals(that.programTitle))
          return false;
      }

      boolean this_present_extendedInfo = true && this.isSetExtendedInfo();
      boolean that_present_extendedInfo = true && that.isSetExtendedInfo();
      if (this_present_extendedInfo || that_present_extendedInfo) {
        if (!(this_present_extendedInfo && that_present_extendedInfo))
          return false;
        // Map equality compares entries regardless of map type or insertion order.
        if (!this.extendedInfo.equals(that.extendedInfo))
          return false;
      }

      boolean this_present_airdate = true && this.isSetAirdate();
      boolean that_present_airdate = true && that.isSetAirdate();
      if (this_present_airdate || that_present_airdate) {
        if (!(this_present_airdate && that_present_airdate))
          return false;
        if (!this.airdate.equals(that.airdate))
          return false;
      }

      return true;
    }
    
    @Override
    public int hashCode() {
      // Constant true, so the end time is always hashed, and the start time below is hashed with
      // no presence marker; this matches equals, which also ignores both flags.
      boolean present_programEndTime = true;
      boolean present_programId = true && (isSetProgramId());
      boolean present_programTitle = true && (isSetProgramTitle());
      boolean present_extendedInfo = true && (isSetExtendedInfo());
      boolean present_airdate = true && (isSetAirdate());
      HashCodeBuilder hb = HashCodeBuilderFactory.create(true);
      
      hb.append(programStartTime);
      hb.append(present_programEndTime);
      hb.append(programEndTime);
      
      // Each object field adds its presence boolean before its value, so a null field still
      // changes the hash.
      hb.append(present_programId);
      if (present_programId)
        hb.append(programId);

      hb.append(present_programTitle);
      if (present_programTitle)
        hb.append(programTitle);

      hb.append(present_extendedInfo);
      if (present_extendedInfo)
        hb.append(extendedInfo);

      hb.append(present_airdate);
      if (present_airdate)
        hb.append(airdate);
      
      return hb.toHashCode();
    }
  
}
