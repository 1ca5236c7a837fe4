/*
 * Holds a set of network details (a version string, a primary network type number, connection
 * info, SSID, IPv4 and IPv6 addresses, gateway, two DNS servers and a string-to-string MAC map) as
 * a Thrift-style record whose fields carry @TFieldMetadata ids 1 to 10. Object fields count as set
 * when non-null, while the int primaryNetworkType has its own flag in setFieldFlags[0], which its
 * setter, the three-argument constructor and clear keep current. The copy constructor and deepCopy
 * build a new record with fresh nested objects and a fresh map, and clear returns every field to
 * the unset state. equals, hashCode and compareTo walk the fields in id order and weigh presence
 * before value, except that equals and hashCode treat primaryNetworkType as always present.
 * toString always prints the first three fields and adds the rest only when they are non-null.
 */
package com.amazon.frank.devicecontrol.rpc;

import util.ClassNameComparator;

import ErrorMessages.MessageFormatter;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.HashMap;
import java.util.Map;

/**
 * NetworkInformation object.
 */
public class NetworkInformation {

    /**
     *  Version number.
     */
    @TFieldMetadata(id = 1)
    public String version;

    /**
     *  Primary network type.
     */
    @TFieldMetadata(id = 2, isSetIndex = 0)
    public int primaryNetworkType;

    /**
     * SmartConnect information.
     */
    @TFieldMetadata(id = 3)
    public SmartConnectInfo smartConnectInfo;

    /**
     * SSID.
     */
    @TFieldMetadata(id = 4)
    public String ssid;

    /**
     * IPv4 Address information.
     */
    @TFieldMetadata(id = 5)
    public IPAddress ipv4;

    /**
     * IPv6 Address information.
     */
    @TFieldMetadata(id = 6)
    public IPAddress ipv6;

    /**
     * Gateway.
     */
    @TFieldMetadata(id = 7)
    public String gateway;

    /**
     * Primary DNS.
     */
    @TFieldMetadata(id = 8)
    public String dnsPrimary;

    /**
     * Secondary DNS.
     */
    @TFieldMetadata(id = 9)
    public String dnsSecondary;

    /**
     * MAC addresses.
     */
    @TFieldMetadata(id = 10)
    public Map<String, String> macAddresses;

    // "Is set" flags for primitive fields; index 0 is primaryNetworkType.
    public final boolean[] setFieldFlags = new boolean[1];

    /**
     * Leaves every object field null and setFieldFlags[0] false, so every isSet method reports
     * false until a setter or putToMacAddresses runs.
     */
    public NetworkInformation() {
    }

    /**
     * Fills only the first three fields; a null version or smartConnectInfo leaves that field
     * unset, while primaryNetworkType is marked set whatever number is passed, including 0.
     */
    public NetworkInformation(String version, int primaryNetworkType, SmartConnectInfo smartConnectInfo) {
        this();
        this.version = version;
        this.primaryNetworkType = primaryNetworkType;
        // An int has no null to mark absence, so the flag must be raised by hand; without it
        // isSetPrimaryNetworkType and compareTo would treat the value just stored as unset.
        setFieldFlags[0] = true;
        this.smartConnectInfo = smartConnectInfo;
    }

    /**
     * other must be non-null, since its flag array is read before anything else. The flag is
     * copied first so the new record agrees with other on whether primaryNetworkType is set;
     * Strings are shared, and nested objects get new instances through their own copy
     * constructors.
     */
    public NetworkInformation(NetworkInformation other) {
        // The copy length comes from other's array; both arrays are created here with length 1, so
        // it always fits.
        System.arraycopy(other.setFieldFlags, 0, this.setFieldFlags, 0, other.setFieldFlags.length);
        if (other.version != null) {
            this.version = other.version;
        }
        // The int is copied unconditionally; whether it counts as set travels through the flag
        // copied above.
        this.primaryNetworkType = other.primaryNetworkType;
        if (other.smartConnectInfo != null) {
            // A new SmartConnectInfo is built from the source, so the two records never hold the
            // same SmartConnectInfo object.
            this.smartConnectInfo = new SmartConnectInfo(other.smartConnectInfo);
        }
        if (other.ssid != null) {
            this.ssid = other.ssid;
        }
        if (other.ipv4 != null) {
            // Each address gets its own new IPAddress for the same reason, so ipv4 and ipv6 are
            // never shared between the records.
            this.ipv4 = new IPAddress(other.ipv4);
        }
        if (other.ipv6 != null) {
            this.ipv6 = new IPAddress(other.ipv6);
        }
        if (other.gateway != null) {
            this.gateway = other.gateway;
        }
        if (other.dnsPrimary != null) {
            this.dnsPrimary = other.dnsPrimary;
        }
        if (other.dnsSecondary != null) {
            this.dnsSecondary = other.dnsSecondary;
        }
        if (other.macAddresses != null) {
            // A fresh HashMap is filled entry by entry, so later puts on either record's map do
            // not reach the other; keys and values are Strings and are shared. An empty source map
            // yields an empty, non-null map, so isSetMacAddresses stays true on the copy.
            this.macAddresses = new HashMap<String, String>();
            for (java.util.Map.Entry<String, String> other_element : other.macAddresses.entrySet()) {

                String other_element_key = other_element.getKey();
                String other_element_value = other_element.getValue();

                String __this__macAddresses_copy_key = other_element_key;

                String __this__macAddresses_copy_value = other_element_value;

                this.macAddresses.put(__this__macAddresses_copy_key, __this__macAddresses_copy_value);
            }
        }
    }

    /**
     * Same result as calling the copy constructor on this record, returned as a new object.
     */
    public NetworkInformation deepCopy() {
        return new NetworkInformation(this);
    }

    /**
     * Brings the record back to what the no-arg constructor gives, so a cleared record equals a
     * freshly built one.
     */
    public void clear() {
        this.version = null;
        // Both the flag and the number are reset; equals and hashCode read primaryNetworkType even
        // when it is unset, so leaving an old value behind would make a cleared record differ from
        // a new one.
        setPrimaryNetworkTypeIsSet(false);
        this.primaryNetworkType = 0;
        this.smartConnectInfo = null;
        this.ssid = null;
        this.ipv4 = null;
        this.ipv6 = null;
        this.gateway = null;
        this.dnsPrimary = null;
        this.dnsSecondary = null;
        this.macAddresses = null;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * Passing null makes the field unset, since presence for this field is only a null check.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public void unsetVersion() {
        this.version = null;
    }

    /** Returns true if field version is set (has been assigned a value) and false otherwise */
    public boolean isSetVersion() {
        return this.version != null;
    }

    /**
     * For reference fields being set just means non-null, so true has no effect and false discards
     * the stored value; the other object fields follow the same rule.
     */
    public void setVersionIsSet(boolean value) {
        if (!value) {
            this.version = null;
        }
    }

    public int getPrimaryNetworkType() {
        return this.primaryNetworkType;
    }

    /**
     * Any int, including 0, marks the field set; there is no value that means absent.
     */
    public void setPrimaryNetworkType(int primaryNetworkType) {
        this.primaryNetworkType = primaryNetworkType;
        setFieldFlags[0] = true;
    }

    /**
     * Only the flag is lowered and the old number stays, so getPrimaryNetworkType still returns it
     * and equals and hashCode, which do not read the flag, still compare it.
     */
    public void unsetPrimaryNetworkType() {
        setFieldFlags[0] = false;
    }

    /** Returns true if field primaryNetworkType is set (has been assigned a value) and false otherwise */
    public boolean isSetPrimaryNetworkType() {
        return setFieldFlags[0];
    }

    /**
     * Unlike setVersionIsSet, true does take effect here: it marks the current number, possibly 0,
     * as set without changing it.
     */
    public void setPrimaryNetworkTypeIsSet(boolean value) {
        this.setFieldFlags[0] = value;
    }

    public SmartConnectInfo getSmartConnectInfo() {
        return this.smartConnectInfo;
    }

    public void setSmartConnectInfo(SmartConnectInfo smartConnectInfo) {
        this.smartConnectInfo = smartConnectInfo;
    }

    public void unsetSmartConnectInfo() {
        this.smartConnectInfo = null;
    }

    /** Returns true if field smartConnectInfo is set (has been assigned a value) and false otherwise */
    public boolean isSetSmartConnectInfo() {
        return this.smartConnectInfo != null;
    }

    public void setSmartConnectInfoIsSet(boolean value) {
        if (!value) {
            this.smartConnectInfo = null;
        }
    }

    public String getSsid() {
        return this.ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void unsetSsid() {
        this.ssid = null;
    }

    /** Returns true if field ssid is set (has been assigned a value) and false otherwise */
    public boolean isSetSsid() {
        return this.ssid != null;
    }

    public void setSsidIsSet(boolean value) {
        if (!value) {
            this.ssid = null;
        }
    }

    /**
     * Returns the stored object itself, so changes made through it show up in this record.
     */
    public IPAddress getIpv4() {
        return this.ipv4;
    }

    public void setIpv4(IPAddress ipv4) {
        this.ipv4 = ipv4;
    }

    public void unsetIpv4() {
        this.ipv4 = null;
    }

    /** Returns true if field ipv4 is set (has been assigned a value) and false otherwise */
    public boolean isSetIpv4() {
        return this.ipv4 != null;
    }

    public void setIpv4IsSet(boolean value) {
        if (!value) {
            this.ipv4 = null;
        }
    }

    public IPAddress getIpv6() {
        return this.ipv6;
    }

    public void setIpv6(IPAddress ipv6) {
        this.ipv6 = ipv6;
    }

    public void unsetIpv6() {
        this.ipv6 = null;
    }

    /** Returns true if field ipv6 is set (has been assigned a value) and false otherwise */
    public boolean isSetIpv6() {
        return this.ipv6 != null;
    }

    public void setIpv6IsSet(boolean value) {
        if (!value) {
            this.ipv6 = null;
        }
    }

    public String getGateway() {
        return this.gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void unsetGateway() {
        this.gateway = null;
    }

    /** Returns true if field gateway is set (has been assigned a value) and false otherwise */
    public boolean isSetGateway() {
        return this.gateway != null;
    }

    public void setGatewayIsSet(boolean value) {
        if (!value) {
            this.gateway = null;
        }
    }

    public String getDnsPrimary() {
        return this.dnsPrimary;
    }

    public void setDnsPrimary(String dnsPrimary) {
        this.dnsPrimary = dnsPrimary;
    }

    public void unsetDnsPrimary() {
        this.dnsPrimary = null;
    }

    /** Returns true if field dnsPrimary is set (has been assigned a value) and false otherwise */
    public boolean isSetDnsPrimary() {
        return this.dnsPrimary != null;
    }

    public void setDnsPrimaryIsSet(boolean value) {
        if (!value) {
            this.dnsPrimary = null;
        }
    }

    public String getDnsSecondary() {
        return this.dnsSecondary;
    }

    public void setDnsSecondary(String dnsSecondary) {
        this.dnsSecondary = dnsSecondary;
    }

    public void unsetDnsSecondary() {
        this.dnsSecondary = null;
    }

    /** Returns true if field dnsSecondary is set (has been assigned a value) and false otherwise */
    public boolean isSetDnsSecondary() {
        return this.dnsSecondary != null;
    }

    public void setDnsSecondaryIsSet(boolean value) {
        if (!value) {
            this.dnsSecondary = null;
        }
    }

    /**
     * Returns 0 both when the map is absent and when it is empty, so size alone cannot tell those
     * apart; isSetMacAddresses can.
     */
    public int getMacAddressesSize() {
        return (this.macAddresses == null) ? 0 : this.macAddresses.size();
    }

    /**
     * Creates the map on first use so callers need not call setMacAddresses first; a duplicate key
     * replaces the earlier value, as HashMap.put does.
     */
    public void putToMacAddresses(String key, String val) {
        if (this.macAddresses == null) {
            this.macAddresses = new HashMap<String, String>();
        }
        this.macAddresses.put(key, val);
    }

    public Map<String, String> getMacAddresses() {
        return this.macAddresses;
    }

    /**
     * The caller's map is stored as is, not copied, so later putToMacAddresses calls also change
     * the caller's map; null makes the field unset.
     */
    public void setMacAddresses(Map<String, String> macAddresses) {
        this.macAddresses = macAddresses;
    }

    public void unsetMacAddresses() {
        this.macAddresses = null;
    }

    /** Returns true if field macAddresses is set (has been assigned a value) and false otherwise */
    public boolean isSetMacAddresses() {
        return this.macAddresses != null;
    }

    public void setMacAddressesIsSet(boolean value) {
        if (!value) {
            this.macAddresses = null;
        }
    }

    /**
     * A NetworkInformation, including a subclass instance, goes to the typed overload; null and
     * every other type give false.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof NetworkInformation)
            return this.equals((NetworkInformation)that);
        return false;
    }

    /**
     * Each field follows one rule: both absent moves on, exactly one absent returns false, both
     * present compares values. For example, version "1" against a null version returns false at
     * the presence check, before String.equals is reached.
     */
    public boolean equals(NetworkInformation that) {
        if (that == null)
            return false;

        boolean this_present_version = true && this.isSetVersion();
        boolean that_present_version = true && that.isSetVersion();
        if (this_present_version || that_present_version) {
            if (!(this_present_version && that_present_version))
                return false;
            // The presence checks above guarantee both versions are non-null here, so this call
            // cannot throw; the same holds for each later value comparison.
            if (!this.version.equals(that.version))
                return false;
        }

        // Presence is fixed to true here, so the numbers are compared whatever setFieldFlags
        // holds: an unset 0 equals a set 0, and an unset 5 differs from a set 7.
        boolean this_present_primaryNetworkType = true;
        boolean that_present_primaryNetworkType = true;
        if (this_present_primaryNetworkType || that_present_primaryNetworkType) {
            if (!(this_present_primaryNetworkType && that_present_primaryNetworkType))
                return false;
            if (this.primaryNetworkType != that.primaryNetworkType)
                return false;
        }

        boolean this_present_smartConnectInfo = true && this.isSetSmartConnectInfo();
        boolean that_present_smartConnectInfo = true && that.isSetSmartConnectInfo();
        if (this_present_smartConnectInfo || that_present_smartConnectInfo) {
            if (!(this_present_smartConnectInfo && that_present_smartConnectInfo))
                return false;
            // Nested records decide equality through their own equals; both sides are non-null at
            // this point.
            if (!this.smartConnectInfo.equals(that.smartConnectInfo))
                return false;
        }

        boolean this_present_ssid = true && this.isSetSsid();
        boolean that_present_ssid = true && that.isSetSsid();
        if (this_present_ssid || that_present_ssid) {
            if (!(this_present_ssid && that_present_ssid))
                return false;
            if (!this.ssid.equals(that.ssid))
                return false;
        }

        boolean this_present_ipv4 = true && this.isSetIpv4();
        boolean that_present_ipv4 = true && that.isSetIpv4();
        if (this_present_ipv4 || that_present_ipv4) {
            if (!(this_present_ipv4 && that_present_ipv4))
                return false;
            if (!this.ipv4.equals(that.ipv4))
                return false;
        }

        boolean this_present_ipv6 = true && this.isSetIpv6();
        boolean that_present_ipv6 = true && that.isSetIpv6();
        if (this_present_ipv6 || that_present_ipv6) {
            if (!(this_present_ipv6 && that_present_ipv6))
                return false;
            if (!this.ipv6.equals(that.ipv6))
                return false;
        }

        boolean this_present_gateway = true && this.isSetGateway();
        boolean that_present_gateway = true && that.isSetGateway();
        if (this_present_gateway || that_present_gateway) {
            if (!(this_present_gateway && that_present_gateway))
                return false;
            if (!this.gateway.equals(that.gateway))
                return false;
        }

        boolean this_present_dnsPrimary = true && this.isSetDnsPrimary();
        boolean that_present_dnsPrimary = true && that.isSetDnsPrimary();
        if (this_present_dnsPrimary || that_present_dnsPrimary) {
            if (!(this_present_dnsPrimary && that_present_dnsPrimary))
                return false;
            if (!this.dnsPrimary.equals(that.dnsPrimary))
                return false;
        }

        boolean this_present_dnsSecondary = true && this.isSetDnsSecondary();
        boolean that_present_dnsSecondary = true && that.isSetDnsSecondary();
        if (this_present_dnsSecondary || that_present_dnsSecondary) {
            if (!(this_present_dnsSecondary && that_present_dnsSecondary))
                return false;
            if (!this.dnsSecondary.equals(that.dnsSecondary))
                return false;
        }

        boolean this_present_macAddresses = true && this.isSetMacAddresses();
        boolean that_present_macAddresses = true && that.isSetMacAddresses();
        if (this_present_macAddresses || that_present_macAddresses) {
            if (!(this_present_macAddresses && that_present_macAddresses))
                return false;
            // Map.equals compares contents, so two maps holding the same entries are equal
            // regardless of insertion order or map class.
            if (!this.macAddresses.equals(that.macAddresses))
                return false;
        }

        return true;
    }

    /**
     * Each field adds its presence flag and then, only when present, its value, using the same
     * presence rules as equals; a field added to one of these methods needs the same treatment in
     * the other.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();

        boolean present_version = true && (isSetVersion());
        builder.append(present_version);
        if (present_version)
            builder.append(version);

        // As in equals, primaryNetworkType counts as present regardless of its flag, so its number
        // is always hashed.
        boolean present_primaryNetworkType = true;
        builder.append(present_primaryNetworkType);
        if (present_primaryNetworkType)
            builder.append(primaryNetworkType);

        boolean present_smartConnectInfo = true && (isSetSmartConnectInfo());
        builder.append(present_smartConnectInfo);
        if (present_smartConnectInfo)
            builder.append(smartConnectInfo);

        boolean present_ssid = true && (isSetSsid());
        builder.append(present_ssid);
        if (present_ssid)
            builder.append(ssid);

        boolean present_ipv4 = true && (isSetIpv4());
        builder.append(present_ipv4);
        if (present_ipv4)
            builder.append(ipv4);

        boolean present_ipv6 = true && (isSetIpv6());
        builder.append(present_ipv6);
        if (present_ipv6)
            builder.append(ipv6);

        boolean present_gateway = true && (isSetGateway());
        builder.append(present_gateway);
        if (present_gateway)
            builder.append(gateway);

        boolean present_dnsPrimary = true && (isSetDnsPrimary());
        builder.append(present_dnsPrimary);
        if (present_dnsPrimary)
            builder.append(dnsPrimary);

        boolean present_dnsSecondary = true && (isSetDnsSecondary());
        builder.append(present_dnsSecondary);
        if (present_dnsSecondary)
            builder.append(dnsSecondary);

        boolean present_macAddresses = true && (isSetMacAddresses());
        builder.append(present_macAddresses);
        if (present_macAddresses)
            builder.append(macAddresses);

        return builder.toHashCode();
    }

    /**
     * A null argument throws NullPointerException at getClass. Objects of another class are passed
     * to ClassNameComparator with this class's name. For two NetworkInformation records the fields
     * are checked in id order, presence before value, and the first non-zero result is returned; 0
     * means every field matched.
     */
    public int compareTo(Object other) {
        if (!getClass().equals(other.getClass())) {
            return ClassNameComparator.compare(other, getClass().getName());
        }

        int lastComparison = 0;
        NetworkInformation typedOther = (NetworkInformation)other;

        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetVersion(), typedOther.isSetVersion());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Reaching here means both presence results agreed, so testing this side alone is enough
        // before comparing values; the same holds for every later field.
        if (isSetVersion()) {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.version, typedOther.version);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Here presence comes from setFieldFlags[0], so when both flags are false the numbers are
        // skipped, whereas equals compares them either way.
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetPrimaryNetworkType(), typedOther.isSetPrimaryNetworkType());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPrimaryNetworkType()) {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.primaryNetworkType, typedOther.primaryNetworkType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetSmartConnectInfo(), typedOther.isSetSmartConnectInfo());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSmartConnectInfo()) {
            // Nested records are ordered by their own compareTo; the other side is non-null
            // because presence matched above.
            lastComparison = this.smartConnectInfo.compareTo(typedOther.smartConnectInfo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetSsid(), typedOther.isSetSsid());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSsid()) {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.ssid, typedOther.ssid);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetIpv4(), typedOther.isSetIpv4());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetIpv4()) {
            lastComparison = this.ipv4.compareTo(typedOther.ipv4);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetIpv6(), typedOther.isSetIpv6());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetIpv6()) {
            lastComparison = this.ipv6.compareTo(typedOther.ipv6);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetGateway(), typedOther.isSetGateway());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetGateway()) {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.gateway, typedOther.gateway);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetDnsPrimary(), typedOther.isSetDnsPrimary());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDnsPrimary()) {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.dnsPrimary, typedOther.dnsPrimary);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetDnsSecondary(), typedOther.isSetDnsSecondary());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDnsSecondary()) {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.dnsSecondary, typedOther.dnsSecondary);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetMacAddresses(), typedOther.isSetMacAddresses());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetMacAddresses()) {
            // Maps are ordered by TBaseHelper.compareTo, reached only when both sides hold a
            // non-null map.
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.macAddresses, typedOther.macAddresses);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * The body is empty, so every mix of set and unset fields passes and no field is required.
     */
    public void validate() throws com.amazon.whisperplay.thrift.TException {
    }

    /**
     * A record built with version "1" begins its text with "NetworkInformation(version:1,
     * primaryNetworkType:", and null values among the first three fields print as "null".
     */
    @Override
    public String toString() {
        StringBuffer tmp = new StringBuffer("NetworkInformation(");
        boolean first = true;

        tmp.append("version:");
        if (this.version == null) {
            tmp.append("null");
        } else {
            tmp.append(this.version);
        }
        // first is false from here on, so every later field is preceded by ", ".
        first = false;
        if (!first) tmp.append(", ");
        tmp.append("primaryNetworkType:");
        // The ", " separator and the "smartConnectInfo:" label are handed to this call and not
        // appended anywhere else in this method, so a change to that label belongs here.
        MessageFormatter.appendIntField(tmp, this.primaryNetworkType, ", ", "smartConnectInfo:");
        first = false;
        if (this.smartConnectInfo == null) {
            tmp.append("null");
        } else {
            tmp.append(this.smartConnectInfo);
        }
        first = false;
        // Each remaining field is printed only when its isSet method finds it non-null, so an
        // unset field leaves no label or separator in the text.
        if (isSetSsid()) {
            if (!first) tmp.append(", ");
            tmp.append("ssid:");
            if (this.ssid == null) {
                tmp.append("null");
            } else {
                tmp.append(this.ssid);
            }
            first = false;
        }
        if (isSetIpv4()) {
            if (!first) tmp.append(", ");
            tmp.append("ipv4:");
            if (this.ipv4 == null) {
                tmp.append("null");
            } else {
                tmp.append(this.ipv4);
            }
            first = false;
        }
        if (isSetIpv6()) {
            if (!first) tmp.append(", ");
            tmp.append("ipv6:");
            if (this.ipv6 == null) {
                tmp.append("null");
            } else {
                tmp.append(this.ipv6);
            }
            first = false;
        }
        if (isSetGateway()) {
            if (!first) tmp.append(", ");
            tmp.append("gateway:");
            if (this.gateway == null) {
                tmp.append("null");
            } else {
                tmp.append(this.gateway);
            }
            first = false;
        }
        if (isSetDnsPrimary()) {
            if (!first) tmp.append(", ");
            tmp.append("dnsPrimary:");
            if (this.dnsPrimary == null) {
                tmp.append("null");
            } else {
                tmp.append(this.dnsPrimary);
            }
            first = false;
        }
        if (isSetDnsSecondary()) {
            if (!first) tmp.append(", ");
            tmp.append("dnsSecondary:");
            if (this.dnsSecondary == null) {
                tmp.append("null");
            } else {
                tmp.append(this.dnsSecondary);
            }
            first = false;
        }
        if (isSetMacAddresses()) {
            if (!first) tmp.append(", ");
            tmp.append("macAddresses:");
            if (this.macAddresses == null) {
                tmp.append("null");
            } else {
                tmp.append(this.macAddresses);
            }
            first = false;
        }
        // The closing parenthesis is added whether or not any optional field was printed.
        tmp.append(")");
        return tmp.toString();
    }

}
