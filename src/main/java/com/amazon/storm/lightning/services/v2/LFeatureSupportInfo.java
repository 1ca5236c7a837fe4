/*
 * Holds a feature list of strings, a server version, a force-upgrade flag and a minimum client
 * version, and tracks which of them are set in the Thrift manner. The list counts as set when it
 * is non-null. Each of the three primitives has a slot in isSetFlags instead: serverVersion uses
 * 0, forceUpgrade 1 and minClientVersion 2, matching the isSetIndex values in the annotations.
 * Their setters raise the slot and their unset methods clear it. compareTo and validate read these
 * flags, while equals compares the primitive values whether they are set or not.
 */
package com.amazon.storm.lightning.services.v2;

import util.ClassNameComparator;

import ErrorMessages.MessageFormatter;

import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;
import com.amazon.whisperplay.thrift.TProtocolException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LFeatureSupportInfo {
  /**
   * Holds one flag for each primitive field, because an int or boolean has no null to mark it
   * unset. The index of each flag is fixed by the isSetIndex on its field.
   */
  public final boolean[] isSetFlags = new boolean[3];
  
  @TFieldMetadata(id=1)
  public List<String> featureList;
  @TFieldMetadata(id=2, isSetIndex=0)
  public int serverVersion;
  @TFieldMetadata(id=3, isSetIndex=1)
  public boolean forceUpgrade;
  @TFieldMetadata(id=4, isSetIndex=2)
  public int minClientVersion;
  
  public LFeatureSupportInfo() {
  }
  
  /**
   * featureList must be null on both sides or equal on both. The primitives are compared by value
   * only, so an unset serverVersion of 0 equals one that was set to 0.
   */
  public boolean equals(LFeatureSupportInfo that) {
    if(that == null) {
      return false;
    } else {
      boolean this_present_featureList = this.featureList != null;
      boolean that_present_featureList = that.featureList != null;
      if(!this_present_featureList && !that_present_featureList || this_present_featureList && that_present_featureList) {
        if(this_present_featureList && that_present_featureList && !this.featureList.equals(that.featureList)) {
          return false;
        }
      } else {
        return false;
      }
      
      if(this.serverVersion != that.serverVersion) {
        return false;
      }
      
      if(this.forceUpgrade != that.forceUpgrade) {
        return false;
      }
      
      return this.minClientVersion == that.minClientVersion;
    }
  }
  
  /**
   * Copies the flag array and the primitives. featureList is rebuilt as a new ArrayList holding
   * the same String references, so only the list itself is new.
   */
  public LFeatureSupportInfo(LFeatureSupportInfo other) {
    System.arraycopy(other.isSetFlags, 0, this.isSetFlags, 0, other.isSetFlags.length);
    if(other.isSetFeatureList()) {
      ArrayList __this__featureList = new ArrayList();
      Iterator iterator = other.featureList.iterator();
      
      while(iterator.hasNext()) {
        String other_element = (String)iterator.next();
        __this__featureList.add(other_element);
      }
      this.featureList = __this__featureList;
    }
    
    this.serverVersion = other.serverVersion;
    this.forceUpgrade = other.forceUpgrade;
    this.minClientVersion = other.minClientVersion;
  }
  
  @Override
  public boolean equals(Object that) {
    if(that == null) {
      return false;
    } else if(that instanceof LFeatureSupportInfo) {
      return this.equals((LFeatureSupportInfo)that);
    } else {
      return false;
    }
  }
  
  /**
   * Marks all three primitives as set. featureList is stored by reference and stays unset if it is
   * null.
   */
  public LFeatureSupportInfo(List<String> featureList, int serverVersion, boolean forceUpgrade, int minClientVersion) {
    this();
    this.featureList = featureList;
    this.serverVersion = serverVersion;
    this.setServerVersionIsSet(true);
    this.forceUpgrade = forceUpgrade;
    this.setForceUpgradeIsSet(true);
    this.minClientVersion = minClientVersion;
    this.setMinClientVersionIsSet(true);
  }
  
  public void addToFeatureList(String elem) {
    if(this.featureList == null) {
      this.featureList = new ArrayList();
    }
    
    this.featureList.add(elem);
  }
  
  /**
   * Puts every field back to unset with its default value: a null list, 0, false and 0.
   */
  public void clear() {
    this.featureList = null;
    this.setServerVersionIsSet(false);
    this.serverVersion = 0;
    this.setForceUpgradeIsSet(false);
    this.forceUpgrade = false;
    this.setMinClientVersionIsSet(false);
    this.minClientVersion = 0;
  }
  
  /**
   * For an object of another class, the result comes from ClassNameComparator. Otherwise fields
   * are compared in id order, each first by whether it is set, with unset before set. Values are
   * compared only when both are set, and the first non-zero result is returned. Example: if both
   * have equal lists and this has serverVersion unset while other has it set, the result comes
   * from comparing false with true.
   */
  public int compareTo(Object v) {
    if(!this.getClass().equals(v.getClass())) {
      return ClassNameComparator.compareByClassName(v, this.getClass().getName());
    } else {
      LFeatureSupportInfo other = (LFeatureSupportInfo)v;
      int lastComparison = TBaseHelper.compareTo(this.featureList != null, other.featureList != null);
      if(lastComparison != 0) {
        return lastComparison;
      } else {
        if(this.featureList != null) {
          lastComparison = TBaseHelper.compareTo(this.featureList, other.featureList);
          if(lastComparison != 0) {
            return lastComparison;
          }
        }
        
        lastComparison = TBaseHelper.compareTo(this.isSetFlags[0], other.isSetFlags[0]);
        if(lastComparison != 0) {
          return lastComparison;
        } else {
          if(this.isSetFlags[0]) {
            lastComparison = TBaseHelper.compareTo(this.serverVersion, other.serverVersion);
            if(lastComparison != 0) {
              return lastComparison;
            }
          }
          
          lastComparison = TBaseHelper.compareTo(this.isSetFlags[1], other.isSetFlags[1]);
          if(lastComparison != 0) {
            return lastComparison;
          } else {
            if(this.isSetFlags[1]) {
              lastComparison = TBaseHelper.compareTo(this.forceUpgrade, other.forceUpgrade);
              if(lastComparison != 0) {
                return lastComparison;
              }
            }
            
            lastComparison = TBaseHelper.compareTo(this.isSetFlags[2], other.isSetFlags[2]);
            if(lastComparison != 0) {
              return lastComparison;
            } else {
              if(this.isSetFlags[2]) {
                lastComparison = TBaseHelper.compareTo(this.minClientVersion, other.minClientVersion);
                if(lastComparison != 0) {
                  return lastComparison;
                }
              }
              
              return 0;
            }
          }
        }
      }
    }
  }
  
  public LFeatureSupportInfo deepCopy() {
    return new LFeatureSupportInfo(this);
  }
  
  public List<String> getFeatureList() {
    return this.featureList;
  }
  
  /**
   * Returns null rather than an empty iterator when the list is unset.
   */
  public Iterator<String> getFeatureListIterator() {
    return this.featureList == null?null:this.featureList.iterator();
  }
  
  /**
   * Gives 0 both for an unset list and for an empty one.
   */
  public int getFeatureListSize() {
    return this.featureList == null?0:this.featureList.size();
  }
  
  public int getMinClientVersion() {
    return this.minClientVersion;
  }
  
  public int getServerVersion() {
    return this.serverVersion;
  }
  
  @Override
  public int hashCode() {
    return 0;
  }
  
  public boolean isForceUpgrade() {
    return this.forceUpgrade;
  }
  
  public boolean isSetFeatureList() {
    return this.featureList != null;
  }
  
  public boolean isSetForceUpgrade() {
    return this.isSetFlags[1];
  }
  
  public boolean isSetMinClientVersion() {
    return this.isSetFlags[2];
  }
  
  public boolean isSetServerVersion() {
    return this.isSetFlags[0];
  }
  
  public void setFeatureList(List<String> featureList) {
    this.featureList = featureList;
  }
  
  /**
   * true does nothing, since the list's set state follows from it being non-null. false drops the
   * list.
   */
  public void setFeatureListIsSet(boolean value) {
    if(!value) {
      this.featureList = null;
    }
    
  }
  
  public void setForceUpgrade(boolean forceUpgrade) {
    this.forceUpgrade = forceUpgrade;
    this.setForceUpgradeIsSet(true);
  }
  
  public void setForceUpgradeIsSet(boolean value) {
    this.isSetFlags[1] = value;
  }
  
  public void setMinClientVersion(int minClientVersion) {
    this.minClientVersion = minClientVersion;
    this.setMinClientVersionIsSet(true);
  }
  
  public void setMinClientVersionIsSet(boolean value) {
    this.isSetFlags[2] = value;
  }
  
  public void setServerVersion(int serverVersion) {
    this.serverVersion = serverVersion;
    this.setServerVersionIsSet(true);
  }
  
  public void setServerVersionIsSet(boolean value) {
    this.isSetFlags[0] = value;
  }
  
  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer("LFeatureSupportInfo(");
    sb.append("featureList:");
    if(this.featureList == null) {
      sb.append("null");
    } else {
      sb.append(this.featureList);
    }
    
    sb.append(", ");
    sb.append("serverVersion:");
    MessageFormatter.appendAll(sb, this.serverVersion, ", ", "forceUpgrade:");
    sb.append(this.forceUpgrade).append(", ");
    sb.append("minClientVersion:");
    sb.append(this.minClientVersion);
    sb.append(")");
    return sb.toString();
  }
  
  public void unsetFeatureList() {
    this.featureList = null;
  }
  
  /**
   * Clears only the flag; forceUpgrade keeps its value, which equals still compares.
   */
  public void unsetForceUpgrade() {
    this.isSetFlags[1] = false;
  }
  
  public void unsetMinClientVersion() {
    this.isSetFlags[2] = false;
  }
  
  public void unsetServerVersion() {
    this.isSetFlags[0] = false;
  }
  
  /**
   * All four fields are required. They are checked in declaration order, and only the first
   * missing one is reported.
   */
  public void validate() throws TException {
    if(this.featureList == null) {
      throw new TProtocolException("Required field \'featureList\' is unset! Struct:" + this.toString());
    } else if(!this.isSetFlags[0]) {
      throw new TProtocolException("Required field \'serverVersion\' is unset! Struct:" + this.toString());
    } else if(!this.isSetFlags[1]) {
      throw new TProtocolException("Required field \'forceUpgrade\' is unset! Struct:" + this.toString());
    } else if(!this.isSetFlags[2]) {
      throw new TProtocolException("Required field \'minClientVersion\' is unset! Struct:" + this.toString());
    }
  }
}
