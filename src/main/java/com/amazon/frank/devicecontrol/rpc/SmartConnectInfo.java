/*
 * Holds a version string and a map from string to string, and each counts as present only while it
 * is non-null. There is no flag array, so unsetting a field means nulling it. equals, hashCode and
 * compareTo check presence before value, first for version and then for the map. The copying
 * constructor behind deepCopy puts the entries into a new HashMap. putToKeyValuePairs creates the
 * map on first use, so callers can build it entry by entry without setting it first.
 */
package com.amazon.frank.devicecontrol.rpc;

import util.ClassNameComparator;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.HashMap;
import java.util.Map;

public class SmartConnectInfo {
    @TFieldMetadata(id = 1)
    public String version;

    @TFieldMetadata(id = 2)
    public Map<String, String> keyValuePairs;

    public SmartConnectInfo() {
    }

    /**
     * Two absent fields count as equal and one absent field as different: a version of "1" against
     * a null version returns false at the first check. Present maps are compared with Map.equals,
     * so their contents decide and the map classes need not match.
     */
    public boolean equals(SmartConnectInfo obj) {
        if (obj == null) {
            return false;
        }
        boolean isSet = this.version != null;
        boolean isSet2 = obj.version != null;
        if (isSet || isSet2) {
            if (!isSet || !isSet2 || !this.version.equals(obj.version)) {
                return false;
            }
        }
        isSet = this.keyValuePairs != null;
        isSet2 = obj.keyValuePairs != null;
        if (isSet || isSet2) {
            if (!isSet || !isSet2 || !this.keyValuePairs.equals(obj.keyValuePairs)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The new map holds the same keys and values but is its own HashMap, so puts on the copy leave
     * the source untouched. The copy is always a HashMap, whatever map type the source held, and a
     * null source throws NullPointerException.
     */
    public SmartConnectInfo(SmartConnectInfo fromSmartConnectInfo) {
        if (fromSmartConnectInfo.isSetVersion()) {
            this.version = fromSmartConnectInfo.version;
        }
        if (fromSmartConnectInfo.isSetKeyValuePairs()) {
            HashMap<String, String> hashMap = new HashMap<>();
            for (Map.Entry<String, String> entry : fromSmartConnectInfo.keyValuePairs.entrySet()) {
                hashMap.put(entry.getKey(), entry.getValue());
            }
            this.keyValuePairs = hashMap;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof SmartConnectInfo) {
            return equals((SmartConnectInfo) obj);
        }
        return false;
    }

    /**
     * Keeps the caller's map reference as given, so later changes made through that reference show
     * up in this object.
     */
    public SmartConnectInfo(String version, Map<String, String> keyValuePairs) {
        this();
        this.version = version;
        this.keyValuePairs = keyValuePairs;
    }

    public void clear() {
        this.version = null;
        this.keyValuePairs = null;
    }

    /**
     * The order is decided by presence of version, then its value, then presence and value of the
     * map. A null argument throws from getClass, and another class is ordered by name through
     * ClassNameComparator.
     */
    public int compareTo(Object obj) {
        if (getClass().equals(obj.getClass())) {
            SmartConnectInfo smartConnectInfo = (SmartConnectInfo) obj;
            int compareTo = TBaseHelper.compareTo(isSetVersion(), smartConnectInfo.isSetVersion());
            if (compareTo != 0) {
                return compareTo;
            }
            if (isSetVersion() && (compareTo = TBaseHelper.compareTo(this.version, smartConnectInfo.version)) != 0) {
                return compareTo;
            }
            int compareTo2 = TBaseHelper.compareTo(isSetKeyValuePairs(), smartConnectInfo.isSetKeyValuePairs());
            if (compareTo2 != 0) {
                return compareTo2;
            }
            if (!isSetKeyValuePairs() || (compareTo2 = TBaseHelper.compareTo(this.keyValuePairs, smartConnectInfo.keyValuePairs)) == 0) {
                return 0;
            }
            return compareTo2;
        }
        return ClassNameComparator.compareClassName(obj, getClass().getName());
    }

    public SmartConnectInfo deepCopy() {
        return new SmartConnectInfo(this);
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void unsetVersion() {
        this.version = null;
    }

    public boolean isSetVersion() {
        return this.version != null;
    }

    public void setVersionIsSet(boolean isSet) {
        if (!isSet) {
            this.version = null;
        }
    }

    /**
     * Returns 0 both for a null map and for an empty one; isSetKeyValuePairs tells the two apart.
     */
    public int getKeyValuePairsSize() {
        Map<String, String> map = this.keyValuePairs;
        if (map == null) {
            return 0;
        }
        return map.size();
    }

    /**
     * Returns the live map, not a copy, so changes made through it alter this object.
     */
    public Map<String, String> getKeyValuePairs() {
        return this.keyValuePairs;
    }

    public void setKeyValuePairs(Map<String, String> keyValuePairs) {
        this.keyValuePairs = keyValuePairs;
    }

    public void unsetKeyValuePairs() {
        this.keyValuePairs = null;
    }

    public boolean isSetKeyValuePairs() {
        return this.keyValuePairs != null;
    }

    public void setKeyValuePairsIsSet(boolean isSet) {
        if (!isSet) {
            this.keyValuePairs = null;
        }
    }

    /**
     * Creates a HashMap on the first put. A repeated key replaces the old value, so put("a","1")
     * followed by put("a","2") leaves one entry mapped to "2".
     */
    public void putToKeyValuePairs(String str, String str2) {
        if (this.keyValuePairs == null) {
            this.keyValuePairs = new HashMap<>();
        }
        this.keyValuePairs.put(str, str2);
    }

    /**
     * Each presence flag goes in before its value, following the same null handling as equals.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        boolean isSetVersion = isSetVersion();
        hashCodeBuilder.append(isSetVersion);
        if (isSetVersion) {
            hashCodeBuilder.append(this.version);
        }
        boolean isSetKeyValuePairs = isSetKeyValuePairs();
        hashCodeBuilder.append(isSetKeyValuePairs);
        if (isSetKeyValuePairs) {
            hashCodeBuilder.append(this.keyValuePairs);
        }
        return hashCodeBuilder.toHashCode();
    }

    /**
     * Null fields are written as the word null, and the map is written with its own toString.
     */
    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer("SmartConnectInfo(version:");
        if (this.version == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.version);
        }
        stringBuffer.append(", ");
        stringBuffer.append("keyValuePairs:");
        if (this.keyValuePairs == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.keyValuePairs);
        }
        return stringBuffer.append(")").toString();
    }

    public void validate() throws TException {
    }
}
