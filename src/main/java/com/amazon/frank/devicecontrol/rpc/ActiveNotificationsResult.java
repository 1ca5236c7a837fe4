package com.amazon.frank.devicecontrol.rpc;

import util.ClassNameComparator;

import ErrorMessages.HashCodeBuilderFactory;
import ErrorMessages.MessageFormatter;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Result of a request for active notifications.
 */
public class ActiveNotificationsResult {
    /**
     * The result code of the request.
     */
    @TFieldMetadata(id=1, isSetIndex=0)
    public int resultCode;

    /**
     * The resulting notifications.
     */
    @TFieldMetadata(id=2)
    public List<NotificationInfo> notifications;

    /**
     * Indicates which fields are set.
     */
    public final boolean[] isSetFlags = new boolean[1];

    public ActiveNotificationsResult() {
    }

    /**
     * Constructs a new object of ActiveNotificationsResult .
     */
    public ActiveNotificationsResult(int resultCode, List<NotificationInfo> notifications) {
        // The two-argument constructor always marks resultCode as set, even when the value is 0.
        this();
        this.resultCode = resultCode;
        isSetFlags[0] = true;
        this.notifications = notifications;
    }

    /**
     * Copies the value of the given object to the new one.
     */
    public ActiveNotificationsResult(ActiveNotificationsResult b) {
       // The set flags are copied before the value so the copy reports resultCode as set exactly
       // when the source does.
       System.arraycopy(b.isSetFlags, 0, this.isSetFlags, 0, b.isSetFlags.length);
       this.resultCode = b.resultCode;
       if (b.notifications != null) {
          // Each element is rebuilt through the NotificationInfo copy constructor, so later edits
          // to the copy never reach the source list; a null element in the source would fail here.
          List<NotificationInfo> lc = new ArrayList<NotificationInfo>();
          for (NotificationInfo ei : b.notifications) {
              NotificationInfo e = new NotificationInfo(ei);
              lc.add(e);
          }
          this.notifications = lc;
      }
    }

    /**
     * Copies the value of the current object to a new one.
     */
    public ActiveNotificationsResult deepCopy() {
        return new ActiveNotificationsResult(this);
    }

    /**
     * Resets this object to a default (unassigned) state.
     */
    public void clear() {
        // Clearing the flag alone would leave the old number readable, so the value is also
        // zeroed.
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.notifications = null;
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
     * Appends a notification info to the list of notifications.
     */
    public void addToNotifications(NotificationInfo elem) {
        if (notifications == null) {
            notifications = new ArrayList<NotificationInfo>();
        }
        notifications.add(elem);
    }

    /**
     * @return the list of notifications.
     */
    public List<NotificationInfo> getNotifications() {
        return this.notifications;
    }

    /**
     * Sets the list of notifications.
     */
    public void setNotifications(List<NotificationInfo> notifications) {
        this.notifications = notifications;
    }

    /**
     * Clears the notifications when false is passed.
     */
    public void setNotificationsIsSet(boolean v) {
        // Presence of notifications is tracked only by null, so passing true leaves the field
        // untouched.
        if (!v) {
            this.notifications = null;
        }
    }

    /**
     * Unsets this field.
     */
    public void unsetNotifications() {
        this.notifications = null;
    }

    /**
     * Returns true if this field was set.
     * @return true if a value is set, false otherwise.
     */
    public boolean isSetNotifications() {
        return this.notifications != null;
    }

    /**
     * @return an iterator over the set of notifications.
     */
    public Iterator<NotificationInfo> getNotificationsIterator() {
        // Returns null, not an empty iterator, when the list is absent; getNotificationsSize
        // returns 0 in the same case.
        if (notifications == null) {
            return null;
        }
        return notifications.iterator();
    }

    /**
     * @return the number of notifications in the list of notifications.
     */
    public int getNotificationsSize() {
        if (notifications == null) {
            return 0;
        }
        return notifications.size();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof ActiveNotificationsResult) {
            return this.equals((ActiveNotificationsResult)that);
        }
        return false;
    }

    /**
     * Determines if this object is equal to the object passed.
     * @return true if the values in both objects are the same - false otherwise.
     */
    public boolean equals(ActiveNotificationsResult that) {
        if (that == null) {
            return false;
        }
        // resultCode is always treated as present, so equality compares the raw number and ignores
        // the set flag; an unset field with value 0 equals a set field with value 0.
        boolean this_present_resultCode = true;
        boolean that_present_resultCode = true;
        if (this_present_resultCode || that_present_resultCode) {
            if (!(this_present_resultCode && that_present_resultCode)) {
                return false;
            }
            if (this.resultCode != that.resultCode)
                return false;
        }
        // A null list and an empty list are not equal: null means absent, empty means present.
        boolean this_present_notifications = true && this.isSetNotifications();
        boolean that_present_notifications = true && that.isSetNotifications();
        if (this_present_notifications || that_present_notifications) {
            if (!(this_present_notifications && that_present_notifications)) {
                return false;
            }
            if (!this.notifications.equals(that.notifications))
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
        // The hash takes resultCode whether or not it is set, matching equals, which also ignores
        // the flag.
        hcb.append(resultCode);
        boolean present_notifications = true && (isSetNotifications());
        // Presence is hashed before the list so an absent list and a present one hash differently.
        hcb.append(present_notifications);
        if (present_notifications)
            hcb.append(notifications);
        return hcb.toHashCode();
    }

    public int compareTo(Object otherObject) {
        // Objects of other classes are ordered by class name instead of failing on the cast.
        if (!getClass().equals(otherObject.getClass())) {
          return ClassNameComparator.compareByClassName(otherObject, getClass().getName());
        }
        ActiveNotificationsResult other = (ActiveNotificationsResult)otherObject;
        int lastComparison = 0;
 
        // Unlike equals, ordering checks the set flag first, so an unset result sorts apart from a
        // set one with the same number.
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
        // An absent list sorts before a present one; the lists are compared element-wise only when
        // both exist.
        lastComparison = TBaseHelper.compareTo((notifications != null), (other.notifications != null));
        if (lastComparison != 0) {
          return lastComparison;
        }
        if (notifications != null) {
          lastComparison = TBaseHelper.compareTo(notifications, other.notifications);
          if (lastComparison != 0) {
            return lastComparison;
          }
        }
        return 0;
   }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("ActiveNotificationsResult");
        sb.append("(");
        sb.append("resultCode:");
        // Writes the result code followed by the separator and the next field label, so only the
        // notifications value is appended afterwards.
        MessageFormatter.appendField(sb, resultCode, ", ", "notifications:");
        if (this.notifications == null) {
            sb.append("null");
        } else {
            sb.append(this.notifications);
        }

        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }
}
