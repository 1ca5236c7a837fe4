/*
 * Holds one input connection endpoint, a string address and an integer port, as a struct whose
 * fields carry TFieldMetadata ids 1 and 2. The address counts as present when it is non-null. The
 * port's presence is kept separately in isSetFlags at index ISSET_PORT, so setPort, setPortIsSet,
 * unsetPort and clear must keep that flag in step with the value. validate requires both fields to
 * be present. compareTo also reads the port flag, while equals compares only the stored values.
 */
package com.amazon.storm.lightning.services.v2;

import util.ClassNameComparator;

import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;
import com.amazon.whisperplay.thrift.TProtocolException;

public class LInputConnection {
    public LInputConnection() {
    }

    /**
     * Addresses match when both are null or String.equals holds; the port is compared by value
     * alone, so the port-set flag plays no part here.
     */
    public boolean equals(LInputConnection other) {
        if (other == null) return false;

        boolean addressIsSet = false;
        if (this.address != null) addressIsSet = true;
        boolean otherAddressIsSet = false;
        if (other.address != null) otherAddressIsSet = true;
        if (addressIsSet != otherAddressIsSet) {
            return false;
        }
        if (addressIsSet && otherAddressIsSet) {
            if (!this.address.equals(other.address))
                return false;
        }

        if (this.port != other.port)
            return false;
        return true;
    }

    public LInputConnection(LInputConnection inputConnection) {
        // Copies the presence flags into this instance's own array, so later flag changes on
        // either object do not reach the other.
        System.arraycopy(inputConnection.isSetFlags, 0, this.isSetFlags, 0, inputConnection.isSetFlags.length);

        if (inputConnection.address != null) {
            // Strings are immutable, so sharing the reference is enough for a copy.
            this.address = inputConnection.address;
        }
        this.port = inputConnection.port;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) return false;
        // Objects of any other type are never equal; matching ones go to the typed overload.
        if (other instanceof LInputConnection) {
            return equals((LInputConnection) other);
        }
        return false;
    }

    public LInputConnection(String address, int port) {
        this();
        this.address = address;
        this.port = port;
        // Only the port needs an explicit flag, since a non-null address already counts as set.
        this.isSetFlags[ISSET_PORT] = true;
    }

    public void clear() {
        this.address = null;
        // Clearing the flag and zeroing the value together leave the port both unset and at its
        // default.
        setPortIsSet(false);
        this.port = 0;
    }

    public int compareTo(Object other) {
        // Objects of another class are ordered by ClassNameComparator against this class's name; a
        // null argument throws NullPointerException at getClass.
        if (!getClass().equals(other.getClass()))
            return ClassNameComparator.compare(other, getClass().getName());

        LInputConnection otherConnection = (LInputConnection) other;
        // Fields are compared in id order, presence first and then value, and the first nonzero
        // step decides; e.g. equal addresses with both ports set, 8080 against 9090, fall through
        // to the port comparison and give a negative result.
        int valueComparison = TBaseHelper.compareTo(this.address != null, otherConnection.address != null);
        if (valueComparison != 0) {
            return valueComparison;
        } else if (this.address != null && (valueComparison = TBaseHelper.compareTo(this.address, otherConnection.address)) != 0) {
            return valueComparison;
        } else {
            valueComparison = TBaseHelper.compareTo(this.isSetFlags[ISSET_PORT], otherConnection.isSetFlags[ISSET_PORT]);
            if (valueComparison != 0) {
                return valueComparison;
            } else if (this.isSetFlags[ISSET_PORT]) {
                valueComparison = TBaseHelper.compareTo(this.port, otherConnection.port);
                if (valueComparison != 0) {
                    return valueComparison;
                }
            }

            return 0;
        }
    }

    public LInputConnection deepCopy() {
        return new LInputConnection(this);
    }

    public String getAddress() {
        return this.address;
    }

    public int getPort() {
        return this.port;
    }

    @Override
    public int hashCode() {
        // Returns a constant, so every instance, equal or not, shares one hash value.
        return 0;
    }

    public boolean isSetAddress() {
        if (this.address != null) {
            return true;
        }
        return false;
    }

    public boolean isSetPort() {
        return this.isSetFlags[ISSET_PORT];
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressIsSet(boolean isSet) {
        // Passing true does nothing, because the address counts as present simply by being
        // non-null.
        if (!isSet) {
            this.address = null;
        }
    }

    public void setPort(int port) {
        this.port = port;
        this.isSetFlags[ISSET_PORT] = true;
    }

    public void setPortIsSet(boolean isSet) {
        // Changes only the flag; the stored port value stays as it was.
        this.isSetFlags[ISSET_PORT] = isSet;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("LInputConnection(");
        sb.append("address:");
        if (this.address == null) {
            sb.append("null");
        } else {
            sb.append(this.address);
        }
        sb.append(", ");
        sb.append("port:");
        // The port value is printed even when its flag is unset.
        sb.append(this.port);
        sb.append(")");
        return sb.toString();
    }

    public void unsetAddress() {
        this.address = null;
    }

    public void unsetPort() {
        // Leaves the port value in place; isSetPort, compareTo and validate see the change, while
        // equals and toString still use the stored value.
        this.isSetFlags[ISSET_PORT] = false;
    }

    public void validate() throws TException {
        // The address is checked first, so when both fields are missing the exception names the
        // address.
        if (this.address == null) {
            throw new TProtocolException("Required field 'address' is unset! Struct:" + toString());
        } else if (!this.isSetFlags[ISSET_PORT]) {
            throw new TProtocolException("Required field 'port' is unset! Struct:" + toString());
        }
    }

    /**
     * Index of the port's presence flag in isSetFlags, also referenced by the port field's
     * metadata.
     */
    private static final int ISSET_PORT = 0;
    @TFieldMetadata(id = 1)
    public String address;
    @TFieldMetadata(id = 2, isSetIndex = ISSET_PORT)
    public int port;
    /**
     * One presence slot for the single primitive field; it is public, so callers can set flags
     * directly.
     */
    public final boolean[] isSetFlags = new boolean[1];
}
