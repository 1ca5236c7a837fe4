/*
 * Holds one notification record (a time, a level, a message string and a payload string) as a
 * struct whose public fields are tagged with field ids. The primitive time cannot be null, so
 * whether it was assigned is kept in fieldSetFlags[0]; the all-fields constructor,
 * setNotificationTime, setNotificationTimeIsSet and clear keep that flag in step. The three
 * reference fields count as set exactly when they are non-null. equals, hashCode and compareTo
 * walk the fields in id order, checking presence before value, and deepCopy is built on the copy
 * constructor.
 */
package com.amazon.frank.devicecontrol.rpc;

import A.ClassNameComparator;

import text.LocaleStringHelper;

import ErrorMessages.HashCodeBuilderFactory;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class NotificationInfo
{
	public NotificationInfo()
	{
	}
	
	/**
	 * The time is marked set even when it is 0, while each of the other three arguments counts as
	 * set only if it is non-null, so passing null leaves that field unset.
	 */
	public NotificationInfo(long notificationTime, NotificationLevel notificationLevel, String notificationString, String notificationPayload)
	{
		this();
		this.notificationTime = notificationTime;
		this.fieldSetFlags[0] = true;
		this.notificationLevel = notificationLevel;
		this.notificationString = notificationString;
		this.notificationPayload = notificationPayload;
	}

	public NotificationInfo(NotificationInfo other)
	{
		// The presence flag is copied along with the value, so isSetNotificationTime on the copy
		// answers as it does on the original. The reference fields are assigned, not cloned, so
		// the copy shares the same level and string objects.
		System.arraycopy(other.fieldSetFlags, 0, this.fieldSetFlags, 0, other.fieldSetFlags.length);
		this.notificationTime = other.notificationTime;
		if(other.notificationLevel != null) {
			this.notificationLevel = other.notificationLevel;
		}
		if(other.notificationString != null) {
			this.notificationString = other.notificationString;
		}
		if(other.notificationPayload != null) {
			this.notificationPayload = other.notificationPayload;
		}
	}

	/**
	 * Because the copy constructor assigns references, the result shares its level and string
	 * objects with this instance; only the flag array is new.
	 */
	public NotificationInfo deepCopy()
	{
		return new NotificationInfo(this);
	}

	public void clear()
	{
		// Clearing the flag alone would leave the old value readable through getNotificationTime,
		// so the value is also reset to 0.
		setNotificationTimeIsSet(false);
		this.notificationTime = 0;
		this.notificationLevel = null;
		this.notificationString = null;
		this.notificationPayload = null;
	}

	public long getNotificationTime()
	{
		return this.notificationTime;
	}

	/**
	 * Any assignment, including 0, marks the field set.
	 */
	public void setNotificationTime(long setNotificationTime)
	{
		this.notificationTime = setNotificationTime;
		this.fieldSetFlags[0] = true;
	}

	public boolean isSetNotificationTime()
	{
		return this.fieldSetFlags[0];
	}

	/**
	 * Only the flag changes; the stored time is left as it was, so reading it after unsetting
	 * still returns the last value.
	 */
	public void setNotificationTimeIsSet(boolean set)
	{
		this.fieldSetFlags[0] = set;
	}

	public NotificationLevel getNotificationLevel()
	{
		return this.notificationLevel;
	}

	public void setNotificationLevel(NotificationLevel setNotificationLevel)
	{
		this.notificationLevel = setNotificationLevel;
	}

	public boolean isSetNotificationLevel()
	{
		return this.notificationLevel != null;
	}

	/**
	 * Passing true has no effect, because a reference field is set only by holding a non-null
	 * value; the two string fields below follow the same pattern.
	 */
	public void setNotificationLevelIsSet(boolean set)
	{
		if (!set)
		{
			this.notificationLevel = null;
		}
	}

	public String getNotificationString()
	{
		return this.notificationString;
	}

	public void setNotificationString(String setNotificationString)
	{
		this.notificationString = setNotificationString;
	}

	public boolean isSetNotificationString()
	{
		return this.notificationString != null;
	}

	public void setNotificationStringIsSet(boolean set)
	{
		if (!set)
		{
			this.notificationString = null;
		}
	}

	public String getNotificationPayload()
	{
		return this.notificationPayload;
	}

	public void setNotificationPayload(String setNotificationPayload)
	{
		this.notificationPayload = setNotificationPayload;
	}

	public boolean isSetNotificationPayload()
	{
		return this.notificationPayload != null;
	}

	public void setNotificationPayloadIsSet(boolean set)
	{
		if (!set)
		{
			this.notificationPayload = null;
		}
	}


	/**
	 * The body is empty, so this always returns normally and no field is treated as required.
	 */
	public void validate() throws TException
	{
	}

	@Override
	public String toString()
	{
		// The time and the separator before notificationLevel: are written through
		// LocaleStringHelper.appendField; each null reference field is written as the text null.
		StringBuffer strBuffer = new StringBuffer("NotificationInfo(");
		strBuffer.append("notificationTime:");
		LocaleStringHelper.appendField(strBuffer, this.notificationTime, ", ", "notificationLevel:");
		if(this.notificationLevel == null) {
			strBuffer.append("null");
		} else {
			strBuffer.append(this.notificationLevel);
		}
		strBuffer.append(", ");
		strBuffer.append("notificationString:");
		if(this.notificationString == null) {
			strBuffer.append("null");
		} else {
			strBuffer.append(this.notificationString);
		}
		strBuffer.append(", ");
		strBuffer.append("notificationPayload:");
		if(this.notificationPayload == null) {
			strBuffer.append("null");
		} else {
			strBuffer.append(this.notificationPayload);
		}
		strBuffer.append(")");
		return strBuffer.toString();
	}

	/**
	 * isSetIndex 0 ties this field to fieldSetFlags[0]; ids 1 to 4 match the order that the
	 * comparison methods follow.
	 */
	@TFieldMetadata(id = 1, isSetIndex = 0)
	public long notificationTime;

	@TFieldMetadata(id = 2)
	public NotificationLevel notificationLevel;

	@TFieldMetadata(id = 3)
	public String notificationString;

	@TFieldMetadata(id = 4)
	public String notificationPayload;


	// Tracks whether the primitive notificationTime field has been assigned
	public final boolean[] fieldSetFlags = new boolean[1];

	/**
	 * notificationTime is compared by value without consulting fieldSetFlags, so an unset time and
	 * a time explicitly set to 0 are equal here, while compareTo still orders them apart. Each
	 * reference field must be null on both sides, or non-null on both sides and equal.
	 */
	public boolean equals(NotificationInfo o) {
		if(o == null) {
			return false;
		}

		if(this.notificationTime != o.notificationTime) {
			return false;
		}


		boolean this_present_notificationLevel = this.notificationLevel != null;
		boolean that_present_notificationLevel = o.notificationLevel != null;
		// This is skipped only when both sides are null; presence on one side only fails, and
		// presence on both sides falls through to equals.
		if(this_present_notificationLevel || that_present_notificationLevel) {
			if(!(this_present_notificationLevel && that_present_notificationLevel)) {
				return false;
			}
			if(!this.notificationLevel.equals(o.notificationLevel)) {
				return false;
			}
		}

		boolean this_present_notificationString = this.notificationString != null;
		boolean that_present_notificationString = o.notificationString != null;
		if(this_present_notificationString || that_present_notificationString) {
			if(!(this_present_notificationString && that_present_notificationString)) {
				return false;
			}
			if(!this.notificationString.equals(o.notificationString)) {
				return false;
			}
		}

		boolean this_present_notificationPayload = this.notificationPayload != null;
		boolean that_present_notificationPayload = o.notificationPayload != null;
		if(this_present_notificationPayload || that_present_notificationPayload) {
			if(!(this_present_notificationPayload && that_present_notificationPayload)) {
				return false;
			}
			if(!this.notificationPayload.equals(o.notificationPayload)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Any NotificationInfo is routed to the typed overload; null and every other type give false.
	 */
	@Override
	public boolean equals(Object o) {
		if(o == null) {
			return false;
		}
		if(o instanceof NotificationInfo) {
			return this.equals((NotificationInfo) o);
		}
		return false;
	}
	@Override
	public int hashCode()
	{
		// Each reference field contributes a presence boolean before its value, so a null field
		// still changes the hash, and the level is hashed through getValue() rather than as an
		// object. The time is appended regardless of its flag, which matches equals.
		HashCodeBuilder hashCodeBuilder = HashCodeBuilderFactory.create(true);

		hashCodeBuilder.append(this.notificationTime);

		boolean present_notificationLevel = this.notificationLevel != null;
		hashCodeBuilder.append(present_notificationLevel);

		if(present_notificationLevel) {
			hashCodeBuilder.append(this.notificationLevel.getValue());
		}

		boolean present_notificationString = this.notificationString != null;
		hashCodeBuilder.append(present_notificationString);

		if(present_notificationString) {
			hashCodeBuilder.append(this.notificationString);
		}

		boolean present_notificationPayload = this.notificationPayload != null;
		hashCodeBuilder.append(present_notificationPayload);

		if(present_notificationPayload) {
			hashCodeBuilder.append(this.notificationPayload);
		}


		return hashCodeBuilder.toHashCode();
	}

	/**
	 * When the classes differ, the result comes from comparing class names. Otherwise fields are
	 * compared in id order, presence before value, and the first nonzero result is returned. A
	 * null argument throws NullPointerException at o.getClass().
	 */
	public int compareTo(Object o)
	{
		if(!getClass().equals(o.getClass())) {
			return ClassNameComparator.compareClassNames(o, getClass().getName());
		}

		NotificationInfo otherNotificationInfo = (NotificationInfo)o;
		int lastComparison = 0;

		// The time's presence comes from the flag rather than a null check; its value is compared
		// only when this side is set, and since presence already matched, both sides are set at
		// that point.
		lastComparison = TBaseHelper.compareTo(this.fieldSetFlags[0], otherNotificationInfo.fieldSetFlags[0]);
		if(lastComparison != 0) {
			return lastComparison;
		}
		if(this.fieldSetFlags[0]) {
			lastComparison = TBaseHelper.compareTo(this.notificationTime, otherNotificationInfo.notificationTime);
			if(lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = TBaseHelper.compareTo(this.notificationLevel != null, otherNotificationInfo.notificationLevel != null);
		if(lastComparison != 0) {
			return lastComparison;
		}
		if(this.notificationLevel != null) {
			lastComparison = TBaseHelper.compareTo(this.notificationLevel, otherNotificationInfo.notificationLevel);
			if(lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = TBaseHelper.compareTo(this.notificationString != null, otherNotificationInfo.notificationString != null);
		if(lastComparison != 0) {
			return lastComparison;
		}
		if(this.notificationString != null) {
			lastComparison = TBaseHelper.compareTo(this.notificationString, otherNotificationInfo.notificationString);
			if(lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = TBaseHelper.compareTo(this.notificationPayload != null, otherNotificationInfo.notificationPayload != null);
		if(lastComparison != 0) {
			return lastComparison;
		}
		if(this.notificationPayload != null) {
			lastComparison = TBaseHelper.compareTo(this.notificationPayload, otherNotificationInfo.notificationPayload);
			if(lastComparison != 0) {
				return lastComparison;
			}
		}

		return 0;
	}
}
