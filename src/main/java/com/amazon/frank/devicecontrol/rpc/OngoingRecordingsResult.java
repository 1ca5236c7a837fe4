/*
 * Pairs an int result code with a list of RecordedProgram entries in the same struct pattern:
 * fieldSetFlags[0] records whether the primitive code was assigned, and the list counts as set
 * when it is non-null. The copy constructor, which backs deepCopy, rebuilds the list and copies
 * each element through RecordedProgram's copy constructor, so a copy shares no list with its
 * source. Lists passed to the constructor or setter are stored as given.
 */
package com.amazon.frank.devicecontrol.rpc;

import A.ClassNameComparator;

import ErrorMessages.HashCodeBuilderFactory;
import ErrorMessages.MessageFormatter;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OngoingRecordingsResult
{
	public OngoingRecordingsResult()
	{
	}
	
	/**
	 * The caller's list itself is stored, so later changes made through either reference are seen
	 * by both; the code is flagged set even when it is 0.
	 */
	public OngoingRecordingsResult(int resultCode, List<RecordedProgram> ongoingRecordings)
	{
		this();
		this.resultCode = resultCode;
		this.fieldSetFlags[0] = true;
		this.ongoingRecordings = ongoingRecordings;
	}

	public OngoingRecordingsResult(OngoingRecordingsResult other)
	{
		System.arraycopy(other.fieldSetFlags, 0, this.fieldSetFlags, 0, other.fieldSetFlags.length);
		this.resultCode = other.resultCode;
		if(other.ongoingRecordings != null) {
			// A fresh ArrayList receives each element through the RecordedProgram copy
			// constructor; a source holding two entries yields two new objects in the same order.
			List<RecordedProgram> __this__ongoingRecordings = new ArrayList<RecordedProgram>();
			for (RecordedProgram other_element : other.ongoingRecordings) {
				__this__ongoingRecordings.add(new RecordedProgram(other_element));
			}
			this.ongoingRecordings = __this__ongoingRecordings;
		}
	}

	public OngoingRecordingsResult deepCopy()
	{
		return new OngoingRecordingsResult(this);
	}

	/**
	 * The code is reset to 0 along with its flag, and the list reference is dropped without
	 * emptying the list, so any other holder of it keeps its entries.
	 */
	public void clear()
	{
		setResultCodeIsSet(false);
		this.resultCode = 0;
		this.ongoingRecordings = null;
	}

	public int getResultCode()
	{
		return this.resultCode;
	}

	public void setResultCode(int setResultCode)
	{
		this.resultCode = setResultCode;
		this.fieldSetFlags[0] = true;
	}

	public boolean isSetResultCode()
	{
		return this.fieldSetFlags[0];
	}

	/**
	 * Only the flag changes; resultCode keeps its value.
	 */
	public void setResultCodeIsSet(boolean set)
	{
		this.fieldSetFlags[0] = set;
	}

	public List<RecordedProgram> getOngoingRecordings()
	{
		return this.ongoingRecordings;
	}

	public void setOngoingRecordings(List<RecordedProgram> setOngoingRecordings)
	{
		this.ongoingRecordings = setOngoingRecordings;
	}

	public boolean isSetOngoingRecordings()
	{
		return this.ongoingRecordings != null;
	}

	/**
	 * Passing true does nothing; only assigning a list makes this field set.
	 */
	public void setOngoingRecordingsIsSet(boolean set)
	{
		if (!set)
		{
			this.ongoingRecordings = null;
		}
	}

	/**
	 * A null list reads as size 0, so this alone cannot tell an unset list from an empty one.
	 */
	public int getOngoingRecordingsSize()
	{
		return this.ongoingRecordings == null ? 0 : this.ongoingRecordings.size();
	}

	/**
	 * When the list is unset this returns null, not an empty iterator, so callers must check
	 * before looping.
	 */
	public Iterator<RecordedProgram> getOngoingRecordingsIterator()
	{
		return this.ongoingRecordings == null ? null : this.ongoingRecordings.iterator();
	}

	/**
	 * The list is created on the first add, which also makes the field set; otherwise the element
	 * is appended to whatever list is stored, including one a caller passed to the setter.
	 */
	public void addToOngoingRecordings(RecordedProgram elem)
	{
		if(this.ongoingRecordings == null) {
			this.ongoingRecordings = new ArrayList<RecordedProgram>();
		}
		this.ongoingRecordings.add(elem);
	}


	public void validate() throws TException
	{
	}

	@Override
	public String toString()
	{
		StringBuffer strBuffer = new StringBuffer("OngoingRecordingsResult(");
		strBuffer.append("resultCode:");
		// The code and the separator before ongoingRecordings: are written through
		// MessageFormatter.appendField; the list is printed with its own toString.
		MessageFormatter.appendField(strBuffer, this.resultCode, ", ", "ongoingRecordings:");
		if(this.ongoingRecordings == null) {
			strBuffer.append("null");
		} else {
			strBuffer.append(this.ongoingRecordings);
		}
		strBuffer.append(")");
		return strBuffer.toString();
	}

	/**
	 * isSetIndex 0 links this field to fieldSetFlags[0].
	 */
	@TFieldMetadata(id = 1, isSetIndex = 0)
	public int resultCode;

	@TFieldMetadata(id = 2)
	public List<RecordedProgram> ongoingRecordings;


	// Tracks whether the primitive resultCode field has been assigned
	public final boolean[] fieldSetFlags = new boolean[1];

	/**
	 * resultCode is compared by value without its flag. The lists are compared with List.equals,
	 * which requires the same size and pairwise equal elements in the same order.
	 */
	public boolean equals(OngoingRecordingsResult o) {
		if(o == null) {
			return false;
		}

		if(this.resultCode != o.resultCode) {
			return false;
		}


		boolean this_present_ongoingRecordings = this.ongoingRecordings != null;
		boolean that_present_ongoingRecordings = o.ongoingRecordings != null;
		if(this_present_ongoingRecordings || that_present_ongoingRecordings) {
			if(!(this_present_ongoingRecordings && that_present_ongoingRecordings)) {
				return false;
			}
			if(!this.ongoingRecordings.equals(o.ongoingRecordings)) {
				return false;
			}
		}

		return true;
	}

	@Override
	public boolean equals(Object o) {
		if(o == null) {
			return false;
		}
		if(o instanceof OngoingRecordingsResult) {
			return this.equals((OngoingRecordingsResult) o);
		}
		return false;
	}
	@Override
	public int hashCode()
	{
		// The presence boolean goes in before the list, and the list is appended only when it is
		// present.
		HashCodeBuilder hashCodeBuilder = HashCodeBuilderFactory.create(true);

		hashCodeBuilder.append(this.resultCode);

		boolean present_ongoingRecordings = this.ongoingRecordings != null;
		hashCodeBuilder.append(present_ongoingRecordings);

		if(present_ongoingRecordings) {
			hashCodeBuilder.append(this.ongoingRecordings);
		}


		return hashCodeBuilder.toHashCode();
	}

	/**
	 * The ordering follows the same scheme: class names when the classes differ, then the flag and
	 * value of resultCode, then the presence and contents of the list. A null argument throws
	 * NullPointerException.
	 */
	public int compareTo(Object o)
	{
		if(!getClass().equals(o.getClass())) {
			return ClassNameComparator.compareClassNames(o, getClass().getName());
		}

		OngoingRecordingsResult otherOngoingRecordingsResult = (OngoingRecordingsResult)o;
		int lastComparison = 0;

		lastComparison = TBaseHelper.compareTo(this.fieldSetFlags[0], otherOngoingRecordingsResult.fieldSetFlags[0]);
		if(lastComparison != 0) {
			return lastComparison;
		}
		if(this.fieldSetFlags[0]) {
			lastComparison = TBaseHelper.compareTo(this.resultCode, otherOngoingRecordingsResult.resultCode);
			if(lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = TBaseHelper.compareTo(this.ongoingRecordings != null, otherOngoingRecordingsResult.ongoingRecordings != null);
		if(lastComparison != 0) {
			return lastComparison;
		}
		if(this.ongoingRecordings != null) {
			lastComparison = TBaseHelper.compareTo(this.ongoingRecordings, otherOngoingRecordingsResult.ongoingRecordings);
			if(lastComparison != 0) {
				return lastComparison;
			}
		}

		return 0;
	}
}
