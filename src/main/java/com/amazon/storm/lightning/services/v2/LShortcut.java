/*
 * Holds one shortcut record of thirteen numbered fields and converts it to and from a Thrift
 * protocol. Three strings (id, friendlyName, imageUri) and the pinned flag are required, and the
 * other nine fields are optional. A string field counts as present when it is non-null. pinned and
 * the eight optional primitives record presence in bits of __isset_bitfield, which setters raise
 * and unset methods clear. read and write hand off to a tagged standard scheme or a positional
 * tuple scheme, chosen through SCHEME_FACTORIES from the protocol. equals, compareTo, toString and
 * both schemes test field presence before they use a field's value.
 */
package com.amazon.storm.lightning.services.v2;

import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.orig.EncodingUtils;
import org.apache.thrift.orig.TBase;
import org.apache.thrift.orig.TBaseHelper;
import org.apache.thrift.orig.TException;
import org.apache.thrift.orig.TFieldIdEnum;
import org.apache.thrift.orig.meta_data.FieldMetaData;
import org.apache.thrift.orig.meta_data.FieldValueMetaData;
import org.apache.thrift.orig.protocol.TField;
import org.apache.thrift.orig.protocol.TProtocol;
import org.apache.thrift.orig.protocol.TProtocolException;
import org.apache.thrift.orig.protocol.TProtocolUtil;
import org.apache.thrift.orig.protocol.TStruct;
import org.apache.thrift.orig.protocol.TTupleProtocol;
import org.apache.thrift.orig.scheme.IScheme;
import org.apache.thrift.orig.scheme.SchemeFactory;
import org.apache.thrift.orig.scheme.StandardScheme;
import org.apache.thrift.orig.scheme.TupleScheme;

import util.MessageFormatter;

/**
 * Implementing TBase with _Fields as the field key lets generic Thrift code read, write, copy and
 * inspect fields through the enum instead of through named accessors.
 */
public class LShortcut implements Serializable, Cloneable, TBase<LShortcut, LShortcut._Fields> {
   /**
    * Struct descriptor handed to writeStructBegin by the standard write path; the tuple path never
    * uses it.
    */
   public static final TStruct STRUCT_DESC = new TStruct("LShortcut");
   /**
    * Each descriptor pairs a wire name with a type code and a field id. The standard reader's
    * switch matches the same ids and type codes: 11 goes with readString, 2 with readBool, 10 with
    * readI64 and 8 with readI32.
    */
   public static final TField ID_FIELD_DESC = new TField("id", (byte)11, (short)1);
   public static final TField FRIENDLY_NAME_FIELD_DESC = new TField("friendlyName", (byte)11, (short)2);
   public static final TField IMAGE_URI_FIELD_DESC = new TField("imageUri", (byte)11, (short)3);
   public static final TField PINNED_FIELD_DESC = new TField("pinned", (byte)2, (short)4);
   public static final TField LAST_ACCESS_DATE_FIELD_DESC = new TField("lastAccessDate", (byte)10, (short)5);
   public static final TField IS_INSTALLED_FIELD_DESC = new TField("isInstalled", (byte)2, (short)6);
   public static final TField IS_ADULT_ASIN_FIELD_DESC = new TField("isAdultAsin", (byte)2, (short)7);
   public static final TField IS_FAVORITE_FIELD_DESC = new TField("isFavorite", (byte)2, (short)8);
   public static final TField IS_SIDELOADED_FIELD_DESC = new TField("isSideloaded", (byte)2, (short)9);
   public static final TField LAST_UPDATE_TIME_FIELD_DESC = new TField("lastUpdateTime", (byte)10, (short)10);
   public static final TField FIRST_INSTALL_TIME_FIELD_DESC = new TField("firstInstallTime", (byte)10, (short)11);
   public static final TField VERSION_CODE_FIELD_DESC = new TField("versionCode", (byte)8, (short)12);
   public static final TField VERSION_NAME_FIELD_DESC = new TField("versionName", (byte)11, (short)13);
   /**
    * Maps a scheme class to the factory that builds its reader and writer. It is filled in the
    * static block, and read and write look it up with the class the protocol reports from
    * getScheme().
    */
   public static final HashMap<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap();
   /**
    * Presence bits for primitives, which have no null to mark absence: bit 0 pinned, 1
    * lastAccessDate, 2 isInstalled, 3 isAdultAsin, 4 isFavorite, 5 isSideloaded, 6 lastUpdateTime,
    * 7 firstInstallTime, 8 versionCode. Nine of the short's sixteen bits are used, and the copy
    * constructor copies the whole short.
    */
   public short __isset_bitfield = 0;
   /**
    * String fields carry no isSetIndex, because their presence is simply being non-null; the
    * annotation records only the wire id.
    */
   @TFieldMetadata(
      id = 1
   )
   public String id;
   @TFieldMetadata(
      id = 2
   )
   public String friendlyName;
   @TFieldMetadata(
      id = 3
   )
   public String imageUri;
   /**
    * isSetIndex names the bit in __isset_bitfield that records whether this primitive was
    * assigned; it matches bit 0 used by setPinnedIsSet and isSetPinned.
    */
   @TFieldMetadata(
      isSetIndex = 0,
      id = 4
   )
   public boolean pinned;
   /**
    * Optional 64-bit value with presence in bit 1; when the bit is clear, both writers omit the
    * field and toString hides it.
    */
   @TFieldMetadata(
      isSetIndex = 1,
      id = 5
   )
   public long lastAccessDate;
   @TFieldMetadata(
      isSetIndex = 2,
      id = 6
   )
   public boolean isInstalled;
   @TFieldMetadata(
      isSetIndex = 3,
      id = 7
   )
   public boolean isAdultAsin;
   @TFieldMetadata(
      isSetIndex = 4,
      id = 8
   )
   public boolean isFavorite;
   @TFieldMetadata(
      isSetIndex = 5,
      id = 9
   )
   public boolean isSideloaded;
   @TFieldMetadata(
      isSetIndex = 6,
      id = 10
   )
   public long lastUpdateTime;
   @TFieldMetadata(
      isSetIndex = 7,
      id = 11
   )
   public long firstInstallTime;
   /**
    * versionCode uses bit 8, the highest bit in use; a new optional primitive would take bit 9 or
    * above of the short.
    */
   @TFieldMetadata(
      isSetIndex = 8,
      id = 12
   )
   public int versionCode;
   @TFieldMetadata(
      id = 13
   )
   public String versionName;
   /**
    * Read-only per-field metadata (name, requirement code, value type), assigned once in the
    * static block and also registered with FieldMetaData.
    */
   public static final Map<_Fields, FieldMetaData> metaDataMap;

   /**
    * Leaves every string null and every presence bit clear, so validate rejects the instance until
    * the three required strings are supplied.
    */
   public LShortcut() {
   }

   /**
    * Fills the required fields. pinned's bit is raised explicitly, because assigning the primitive
    * alone would leave isSetPinned false and the standard reader's required check would treat it
    * as missing. The this() call does nothing extra.
    */
   public LShortcut(String id, String friendlyName, String imageUri, boolean pinned) {
      this();
      this.id = id;
      this.friendlyName = friendlyName;
      this.imageUri = imageUri;
      this.pinned = pinned;
      this.setPinnedIsSet(true);
   }

   /**
    * Copies the presence bits first, so the primitives copied below report the same set or unset
    * state as in other. Primitives are copied whether or not they are set, and strings are
    * immutable, so sharing their references is enough.
    */
   public LShortcut(LShortcut other) {
      this.__isset_bitfield = other.__isset_bitfield;
      if (other.isSetId()) {
         this.id = other.id;
      }

      if (other.isSetFriendlyName()) {
         this.friendlyName = other.friendlyName;
      }

      if (other.isSetImageUri()) {
         this.imageUri = other.imageUri;
      }

      this.pinned = other.pinned;
      this.lastAccessDate = other.lastAccessDate;
      this.isInstalled = other.isInstalled;
      this.isAdultAsin = other.isAdultAsin;
      this.isFavorite = other.isFavorite;
      this.isSideloaded = other.isSideloaded;
      this.lastUpdateTime = other.lastUpdateTime;
      this.firstInstallTime = other.firstInstallTime;
      this.versionCode = other.versionCode;
      if (other.isSetVersionName()) {
         this.versionName = other.versionName;
      }

   }

   /**
    * Delegates to the copy constructor; every field is a primitive or an immutable String, so that
    * copy shares no mutable state with the source.
    */
   public LShortcut deepCopy() {
      return new LShortcut(this);
   }

   /**
    * Returns the struct to the no-argument constructor's state: strings null, numbers zero, flags
    * false and all nine presence bits cleared. The bits and the values are both reset, so a later
    * set call starts from defaults.
    */
   public void clear() {
      this.id = null;
      this.friendlyName = null;
      this.imageUri = null;
      this.setPinnedIsSet(false);
      this.pinned = false;
      this.setLastAccessDateIsSet(false);
      this.lastAccessDate = 0L;
      this.setIsInstalledIsSet(false);
      this.isInstalled = false;
      this.setIsAdultAsinIsSet(false);
      this.isAdultAsin = false;
      this.setIsFavoriteIsSet(false);
      this.isFavorite = false;
      this.setIsSideloadedIsSet(false);
      this.isSideloaded = false;
      this.setLastUpdateTimeIsSet(false);
      this.lastUpdateTime = 0L;
      this.setFirstInstallTimeIsSet(false);
      this.firstInstallTime = 0L;
      this.setVersionCodeIsSet(false);
      this.versionCode = 0;
      this.versionName = null;
   }

   public String getId() {
      return this.id;
   }

   /**
    * Fluent setter; passing null here leaves id absent, because presence is derived from the
    * string itself.
    */
   public LShortcut setId(String id) {
      this.id = id;
      return this;
   }

   /**
    * Afterwards validate fails until id is given again, and standard write throws rather than
    * omitting the field.
    */
   public void unsetId() {
      this.id = null;
   }

   public boolean isSetId() {
      return this.id != null;
   }

   /**
    * Only false has an effect, clearing the string. true cannot mark a null id as present, so
    * readers that call it after assigning a value rely on that assignment for presence.
    */
   public void setIdIsSet(boolean value) {
      if (!value) {
         this.id = null;
      }

   }

   public String getFriendlyName() {
      return this.friendlyName;
   }

   /**
    * Same presence rule as id: the field is present exactly when friendlyName is non-null.
    */
   public LShortcut setFriendlyName(String friendlyName) {
      this.friendlyName = friendlyName;
      return this;
   }

   public void unsetFriendlyName() {
      this.friendlyName = null;
   }

   public boolean isSetFriendlyName() {
      return this.friendlyName != null;
   }

   public void setFriendlyNameIsSet(boolean value) {
      if (!value) {
         this.friendlyName = null;
      }

   }

   public String getImageUri() {
      return this.imageUri;
   }

   /**
    * Same presence rule as id: the field is present exactly when imageUri is non-null.
    */
   public LShortcut setImageUri(String imageUri) {
      this.imageUri = imageUri;
      return this;
   }

   public void unsetImageUri() {
      this.imageUri = null;
   }

   public boolean isSetImageUri() {
      return this.imageUri != null;
   }

   public void setImageUriIsSet(boolean value) {
      if (!value) {
         this.imageUri = null;
      }

   }

   public boolean isPinned() {
      return this.pinned;
   }

   /**
    * Raises bit 0 along with the value, which is what isSetPinned, compareTo and the standard
    * reader's required check observe.
    */
   public LShortcut setPinned(boolean pinned) {
      this.pinned = pinned;
      this.setPinnedIsSet(true);
      return this;
   }

   /**
    * Clears only the presence bit. The stored value remains and is still written by both schemes
    * and printed by toString, because pinned is emitted there without a presence test.
    */
   public void unsetPinned() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
   }

   public boolean isSetPinned() {
      return EncodingUtils.testBit(this.__isset_bitfield, 0);
   }

   /**
    * EncodingUtils returns a new short with bit 0 set or cleared, and that short replaces the old
    * bitfield.
    */
   public void setPinnedIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
   }

   public long getLastAccessDate() {
      return this.lastAccessDate;
   }

   /**
    * Raises bit 1 along with the value; without it, the standard and tuple writers would skip the
    * field and equals would ignore it.
    */
   public LShortcut setLastAccessDate(long lastAccessDate) {
      this.lastAccessDate = lastAccessDate;
      this.setLastAccessDateIsSet(true);
      return this;
   }

   /**
    * Clears bit 1 but keeps the old number, so getLastAccessDate still returns it while writers,
    * equals, compareTo and toString treat the field as absent.
    */
   public void unsetLastAccessDate() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
   }

   public boolean isSetLastAccessDate() {
      return EncodingUtils.testBit(this.__isset_bitfield, 1);
   }

   public void setLastAccessDateIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
   }

   public boolean isIsInstalled() {
      return this.isInstalled;
   }

   /**
    * Raises bit 2, so the flag is written and compared even when its value is false; a false flag
    * with the bit clear is treated as absent instead.
    */
   public LShortcut setIsInstalled(boolean isInstalled) {
      this.isInstalled = isInstalled;
      this.setIsInstalledIsSet(true);
      return this;
   }

   public void unsetIsInstalled() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 2);
   }

   public boolean isSetIsInstalled() {
      return EncodingUtils.testBit(this.__isset_bitfield, 2);
   }

   public void setIsInstalledIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, value);
   }

   public boolean isIsAdultAsin() {
      return this.isAdultAsin;
   }

   /**
    * Raises bit 3 so the flag counts as present in both writers and in equals.
    */
   public LShortcut setIsAdultAsin(boolean isAdultAsin) {
      this.isAdultAsin = isAdultAsin;
      this.setIsAdultAsinIsSet(true);
      return this;
   }

   public void unsetIsAdultAsin() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 3);
   }

   public boolean isSetIsAdultAsin() {
      return EncodingUtils.testBit(this.__isset_bitfield, 3);
   }

   public void setIsAdultAsinIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 3, value);
   }

   public boolean isIsFavorite() {
      return this.isFavorite;
   }

   /**
    * Raises bit 4 so the flag counts as present in both writers and in equals.
    */
   public LShortcut setIsFavorite(boolean isFavorite) {
      this.isFavorite = isFavorite;
      this.setIsFavoriteIsSet(true);
      return this;
   }

   public void unsetIsFavorite() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 4);
   }

   public boolean isSetIsFavorite() {
      return EncodingUtils.testBit(this.__isset_bitfield, 4);
   }

   public void setIsFavoriteIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 4, value);
   }

   public boolean isIsSideloaded() {
      return this.isSideloaded;
   }

   /**
    * Raises bit 5 so the flag counts as present in both writers and in equals.
    */
   public LShortcut setIsSideloaded(boolean isSideloaded) {
      this.isSideloaded = isSideloaded;
      this.setIsSideloadedIsSet(true);
      return this;
   }

   public void unsetIsSideloaded() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 5);
   }

   public boolean isSetIsSideloaded() {
      return EncodingUtils.testBit(this.__isset_bitfield, 5);
   }

   public void setIsSideloadedIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 5, value);
   }

   public long getLastUpdateTime() {
      return this.lastUpdateTime;
   }

   /**
    * Raises bit 6; the tuple writer then sets mask bit 5 and emits the value as a 64-bit integer.
    */
   public LShortcut setLastUpdateTime(long lastUpdateTime) {
      this.lastUpdateTime = lastUpdateTime;
      this.setLastUpdateTimeIsSet(true);
      return this;
   }

   public void unsetLastUpdateTime() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 6);
   }

   public boolean isSetLastUpdateTime() {
      return EncodingUtils.testBit(this.__isset_bitfield, 6);
   }

   public void setLastUpdateTimeIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 6, value);
   }

   public long getFirstInstallTime() {
      return this.firstInstallTime;
   }

   /**
    * Raises bit 7; the tuple writer then sets mask bit 6 for this field.
    */
   public LShortcut setFirstInstallTime(long firstInstallTime) {
      this.firstInstallTime = firstInstallTime;
      this.setFirstInstallTimeIsSet(true);
      return this;
   }

   public void unsetFirstInstallTime() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 7);
   }

   public boolean isSetFirstInstallTime() {
      return EncodingUtils.testBit(this.__isset_bitfield, 7);
   }

   public void setFirstInstallTimeIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 7, value);
   }

   public int getVersionCode() {
      return this.versionCode;
   }

   /**
    * Raises bit 8; the tuple writer then sets mask bit 7 and writes the value as a 32-bit integer.
    */
   public LShortcut setVersionCode(int versionCode) {
      this.versionCode = versionCode;
      this.setVersionCodeIsSet(true);
      return this;
   }

   /**
    * Clears bit 8 only; the stored int is kept, but writers and comparisons no longer see it.
    */
   public void unsetVersionCode() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 8);
   }

   public boolean isSetVersionCode() {
      return EncodingUtils.testBit(this.__isset_bitfield, 8);
   }

   public void setVersionCodeIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 8, value);
   }

   public String getVersionName() {
      return this.versionName;
   }

   /**
    * Passing null makes versionName absent, the same as unsetVersionName, because presence is
    * non-null.
    */
   public LShortcut setVersionName(String versionName) {
      this.versionName = versionName;
      return this;
   }

   public void unsetVersionName() {
      this.versionName = null;
   }

   public boolean isSetVersionName() {
      return this.versionName != null;
   }

   public void setVersionNameIsSet(boolean value) {
      if (!value) {
         this.versionName = null;
      }

   }

   /**
    * Generic setter keyed by _Fields. A null value unsets the field; any other value is cast to
    * the field's boxed type and passed to the typed setter, so primitives also get their presence
    * bit. A value of the wrong type throws ClassCastException, and a null field throws
    * NullPointerException from the enum switch.
    */
   public void setFieldValue(_Fields field, Object value) {
      switch(field) {
      case ID:
         if (value == null) {
            this.unsetId();
         } else {
            this.setId((String)value);
         }
         break;
      case FRIENDLY_NAME:
         if (value == null) {
            this.unsetFriendlyName();
         } else {
            this.setFriendlyName((String)value);
         }
         break;
      case IMAGE_URI:
         if (value == null) {
            this.unsetImageUri();
         } else {
            this.setImageUri((String)value);
         }
         break;
      case PINNED:
         if (value == null) {
            this.unsetPinned();
         } else {
            // Unboxes the Boolean: setFieldValue(PINNED, Boolean.TRUE) stores true and sets bit 0,
            // while setFieldValue(PINNED, null) clears bit 0 and leaves the stored value alone.
            this.setPinned((Boolean)value);
         }
         break;
      case LAST_ACCESS_DATE:
         if (value == null) {
            this.unsetLastAccessDate();
         } else {
            // Requires a Long; passing an Integer such as 5 throws ClassCastException rather than
            // widening.
            this.setLastAccessDate((Long)value);
         }
         break;
      case IS_INSTALLED:
         if (value == null) {
            this.unsetIsInstalled();
         } else {
            this.setIsInstalled((Boolean)value);
         }
         break;
      case IS_ADULT_ASIN:
         if (value == null) {
            this.unsetIsAdultAsin();
         } else {
            this.setIsAdultAsin((Boolean)value);
         }
         break;
      case IS_FAVORITE:
         if (value == null) {
            this.unsetIsFavorite();
         } else {
            this.setIsFavorite((Boolean)value);
         }
         break;
      case IS_SIDELOADED:
         if (value == null) {
            this.unsetIsSideloaded();
         } else {
            this.setIsSideloaded((Boolean)value);
         }
         break;
      case LAST_UPDATE_TIME:
         if (value == null) {
            this.unsetLastUpdateTime();
         } else {
            this.setLastUpdateTime((Long)value);
         }
         break;
      case FIRST_INSTALL_TIME:
         if (value == null) {
            this.unsetFirstInstallTime();
         } else {
            this.setFirstInstallTime((Long)value);
         }
         break;
      case VERSION_CODE:
         if (value == null) {
            this.unsetVersionCode();
         } else {
            // Requires an Integer; a Long or Short value throws ClassCastException.
            this.setVersionCode((Integer)value);
         }
         break;
      case VERSION_NAME:
         if (value == null) {
            this.unsetVersionName();
         } else {
            this.setVersionName((String)value);
         }
      }

   }

   /**
    * Returns the stored value boxed, whether or not the field is present. An unset lastAccessDate
    * comes back as 0L, not null, so callers need isSet to tell absence from zero; unset strings
    * return null.
    */
   public Object getFieldValue(_Fields field) {
      switch(field) {
      case ID:
         return this.getId();
      case FRIENDLY_NAME:
         return this.getFriendlyName();
      case IMAGE_URI:
         return this.getImageUri();
      case PINNED:
         return this.isPinned();
      case LAST_ACCESS_DATE:
         return this.getLastAccessDate();
      case IS_INSTALLED:
         return this.isIsInstalled();
      case IS_ADULT_ASIN:
         return this.isIsAdultAsin();
      case IS_FAVORITE:
         return this.isIsFavorite();
      case IS_SIDELOADED:
         return this.isIsSideloaded();
      case LAST_UPDATE_TIME:
         return this.getLastUpdateTime();
      case FIRST_INSTALL_TIME:
         return this.getFirstInstallTime();
      case VERSION_CODE:
         return this.getVersionCode();
      case VERSION_NAME:
         return this.getVersionName();
      default:
         throw new IllegalStateException();
      }
   }

   /**
    * Rejects a null field with IllegalArgumentException before switching, then routes to the
    * per-field presence check: non-null for strings, the isset bit for primitives.
    */
   public boolean isSet(_Fields field) {
      if (field == null) {
         throw new IllegalArgumentException();
      } else {
         switch(field) {
         case ID:
            return this.isSetId();
         case FRIENDLY_NAME:
            return this.isSetFriendlyName();
         case IMAGE_URI:
            return this.isSetImageUri();
         case PINNED:
            return this.isSetPinned();
         case LAST_ACCESS_DATE:
            return this.isSetLastAccessDate();
         case IS_INSTALLED:
            return this.isSetIsInstalled();
         case IS_ADULT_ASIN:
            return this.isSetIsAdultAsin();
         case IS_FAVORITE:
            return this.isSetIsFavorite();
         case IS_SIDELOADED:
            return this.isSetIsSideloaded();
         case LAST_UPDATE_TIME:
            return this.isSetLastUpdateTime();
         case FIRST_INSTALL_TIME:
            return this.isSetFirstInstallTime();
         case VERSION_CODE:
            return this.isSetVersionCode();
         case VERSION_NAME:
            return this.isSetVersionName();
         default:
            throw new IllegalStateException();
         }
      }
   }

   /**
    * A null or non-LShortcut argument is unequal; otherwise the typed overload decides.
    */
   public boolean equals(Object that) {
      return that == null ? false : (that instanceof LShortcut ? this.equals((LShortcut)that) : false);
   }

   /**
    * Walks the fields in id order. A field present on only one side makes the structs unequal,
    * absence on both sides counts as a match, and presence on both compares values with
    * String.equals or ==. Because primitive presence is the isset bit, an unset primitive is
    * ignored whatever value it still holds.
    */
   public boolean equals(LShortcut that) {
      if (that == null) {
         return false;
      } else {
         boolean this_present_id = this.isSetId();
         boolean that_present_id = that.isSetId();
         // The id test accepts present-on-both or absent-on-both; a mismatch falls through to the
         // final else and returns false.
         if (!this_present_id && !that_present_id || this_present_id && that_present_id) {
            if (this_present_id && that_present_id) {
               if (!this.id.equals(that.id)) {
                  return false;
               }
            }

            boolean this_present_friendlyName = this.isSetFriendlyName();
            boolean that_present_friendlyName = that.isSetFriendlyName();
            if (this_present_friendlyName || that_present_friendlyName) {
               if (!this_present_friendlyName || !that_present_friendlyName) {
                  return false;
               }

               if (!this.friendlyName.equals(that.friendlyName)) {
                  return false;
               }
            }

            boolean this_present_imageUri = this.isSetImageUri();
            boolean that_present_imageUri = that.isSetImageUri();
            if (this_present_imageUri || that_present_imageUri) {
               if (!this_present_imageUri || !that_present_imageUri) {
                  return false;
               }

               if (!this.imageUri.equals(that.imageUri)) {
                  return false;
               }
            }

            // pinned is treated as always present, so only the two values are compared and bit 0
            // plays no part. Two instances with pinned false, one with the bit set and one
            // without, still match here.
            boolean this_present_pinned = true;
            boolean that_present_pinned = true;
            if (this_present_pinned || that_present_pinned) {
               if (!this_present_pinned || !that_present_pinned) {
                  return false;
               }

               if (this.pinned != that.pinned) {
                  return false;
               }
            }

            // For example, a with lastAccessDate set to 5 and b with it unset differ at this step,
            // even if b's field still holds 5 from before an unset.
            boolean this_present_lastAccessDate = this.isSetLastAccessDate();
            boolean that_present_lastAccessDate = that.isSetLastAccessDate();
            if (this_present_lastAccessDate || that_present_lastAccessDate) {
               if (!this_present_lastAccessDate || !that_present_lastAccessDate) {
                  return false;
               }

               if (this.lastAccessDate != that.lastAccessDate) {
                  return false;
               }
            }

            boolean this_present_isInstalled = this.isSetIsInstalled();
            boolean that_present_isInstalled = that.isSetIsInstalled();
            if (this_present_isInstalled || that_present_isInstalled) {
               if (!this_present_isInstalled || !that_present_isInstalled) {
                  return false;
               }

               if (this.isInstalled != that.isInstalled) {
                  return false;
               }
            }

            boolean this_present_isAdultAsin = this.isSetIsAdultAsin();
            boolean that_present_isAdultAsin = that.isSetIsAdultAsin();
            if (this_present_isAdultAsin || that_present_isAdultAsin) {
               if (!this_present_isAdultAsin || !that_present_isAdultAsin) {
                  return false;
               }

               if (this.isAdultAsin != that.isAdultAsin) {
                  return false;
               }
            }

            boolean this_present_isFavorite = this.isSetIsFavorite();
            boolean that_present_isFavorite = that.isSetIsFavorite();
            if (this_present_isFavorite || that_present_isFavorite) {
               if (!this_present_isFavorite || !that_present_isFavorite) {
                  return false;
               }

               if (this.isFavorite != that.isFavorite) {
                  return false;
               }
            }

            boolean this_present_isSideloaded = this.isSetIsSideloaded();
            boolean that_present_isSideloaded = that.isSetIsSideloaded();
            if (this_present_isSideloaded || that_present_isSideloaded) {
               if (!this_present_isSideloaded || !that_present_isSideloaded) {
                  return false;
               }

               if (this.isSideloaded != that.isSideloaded) {
                  return false;
               }
            }

            boolean this_present_lastUpdateTime = this.isSetLastUpdateTime();
            boolean that_present_lastUpdateTime = that.isSetLastUpdateTime();
            if (this_present_lastUpdateTime || that_present_lastUpdateTime) {
               if (!this_present_lastUpdateTime || !that_present_lastUpdateTime) {
                  return false;
               }

               if (this.lastUpdateTime != that.lastUpdateTime) {
                  return false;
               }
            }

            boolean this_present_firstInstallTime = this.isSetFirstInstallTime();
            boolean that_present_firstInstallTime = that.isSetFirstInstallTime();
            if (this_present_firstInstallTime || that_present_firstInstallTime) {
               if (!this_present_firstInstallTime || !that_present_firstInstallTime) {
                  return false;
               }

               if (this.firstInstallTime != that.firstInstallTime) {
                  return false;
               }
            }

            boolean this_present_versionCode = this.isSetVersionCode();
            boolean that_present_versionCode = that.isSetVersionCode();
            if (this_present_versionCode || that_present_versionCode) {
               if (!this_present_versionCode || !that_present_versionCode) {
                  return false;
               }

               if (this.versionCode != that.versionCode) {
                  return false;
               }
            }

            boolean this_present_versionName = this.isSetVersionName();
            boolean that_present_versionName = that.isSetVersionName();
            if (this_present_versionName || that_present_versionName) {
               if (!this_present_versionName || !that_present_versionName) {
                  return false;
               }

               if (!this.versionName.equals(that.versionName)) {
                  return false;
               }
            }

            return true;
         } else {
            return false;
         }
      }
   }

   public int hashCode() {
      return 0;
   }

   /**
    * Mismatched classes are ordered by class name. Otherwise the fields are compared in id order,
    * first by presence and then, if both are present, by value through TBaseHelper; the first
    * nonzero result is returned. A null other throws NullPointerException at getClass.
    */
   public int compareTo(LShortcut other) {
      if (!this.getClass().equals(other.getClass())) {
         return this.getClass().getName().compareTo(other.getClass().getName());
      } else {
         // Boolean.compareTo puts false before true, so an absent field sorts first. If this has
         // no id and other has one, the result is negative before any later field is examined.
         int lastComparison = Boolean.valueOf(this.isSetId()).compareTo(other.isSetId());
         if (lastComparison != 0) {
            return lastComparison;
         } else {
            if (this.isSetId()) {
               lastComparison = TBaseHelper.compareTo(this.id, other.id);
               if (lastComparison != 0) {
                  return lastComparison;
               }
            }

            lastComparison = Boolean.valueOf(this.isSetFriendlyName()).compareTo(other.isSetFriendlyName());
            if (lastComparison != 0) {
               return lastComparison;
            } else {
               if (this.isSetFriendlyName()) {
                  lastComparison = TBaseHelper.compareTo(this.friendlyName, other.friendlyName);
                  if (lastComparison != 0) {
                     return lastComparison;
                  }
               }

               lastComparison = Boolean.valueOf(this.isSetImageUri()).compareTo(other.isSetImageUri());
               if (lastComparison != 0) {
                  return lastComparison;
               } else {
                  if (this.isSetImageUri()) {
                     lastComparison = TBaseHelper.compareTo(this.imageUri, other.imageUri);
                     if (lastComparison != 0) {
                        return lastComparison;
                     }
                  }

                  lastComparison = Boolean.valueOf(this.isSetPinned()).compareTo(other.isSetPinned());
                  if (lastComparison != 0) {
                     return lastComparison;
                  } else {
                     // Unlike equals, pinned is ordered by its presence bit first. An instance
                     // whose bit 0 is clear sorts before one with it set, even when both hold the
                     // same value.
                     if (this.isSetPinned()) {
                        lastComparison = TBaseHelper.compareTo(this.pinned, other.pinned);
                        if (lastComparison != 0) {
                           return lastComparison;
                        }
                     }

                     lastComparison = Boolean.valueOf(this.isSetLastAccessDate()).compareTo(other.isSetLastAccessDate());
                     if (lastComparison != 0) {
                        return lastComparison;
                     } else {
                        if (this.isSetLastAccessDate()) {
                           // Compared numerically as longs, so 3 sorts before 10 and a negative
                           // value before zero.
                           lastComparison = TBaseHelper.compareTo(this.lastAccessDate, other.lastAccessDate);
                           if (lastComparison != 0) {
                              return lastComparison;
                           }
                        }

                        lastComparison = Boolean.valueOf(this.isSetIsInstalled()).compareTo(other.isSetIsInstalled());
                        if (lastComparison != 0) {
                           return lastComparison;
                        } else {
                           if (this.isSetIsInstalled()) {
                              lastComparison = TBaseHelper.compareTo(this.isInstalled, other.isInstalled);
                              if (lastComparison != 0) {
                                 return lastComparison;
                              }
                           }

                           lastComparison = Boolean.valueOf(this.isSetIsAdultAsin()).compareTo(other.isSetIsAdultAsin());
                           if (lastComparison != 0) {
                              return lastComparison;
                           } else {
                              if (this.isSetIsAdultAsin()) {
                                 lastComparison = TBaseHelper.compareTo(this.isAdultAsin, other.isAdultAsin);
                                 if (lastComparison != 0) {
                                    return lastComparison;
                                 }
                              }

                              lastComparison = Boolean.valueOf(this.isSetIsFavorite()).compareTo(other.isSetIsFavorite());
                              if (lastComparison != 0) {
                                 return lastComparison;
                              } else {
                                 if (this.isSetIsFavorite()) {
                                    lastComparison = TBaseHelper.compareTo(this.isFavorite, other.isFavorite);
                                    if (lastComparison != 0) {
                                       return lastComparison;
                                    }
                                 }

                                 lastComparison = Boolean.valueOf(this.isSetIsSideloaded()).compareTo(other.isSetIsSideloaded());
                                 if (lastComparison != 0) {
                                    return lastComparison;
                                 } else {
                                    if (this.isSetIsSideloaded()) {
                                       lastComparison = TBaseHelper.compareTo(this.isSideloaded, other.isSideloaded);
                                       if (lastComparison != 0) {
                                          return lastComparison;
                                       }
                                    }

                                    lastComparison = Boolean.valueOf(this.isSetLastUpdateTime()).compareTo(other.isSetLastUpdateTime());
                                    if (lastComparison != 0) {
                                       return lastComparison;
                                    } else {
                                       if (this.isSetLastUpdateTime()) {
                                          lastComparison = TBaseHelper.compareTo(this.lastUpdateTime, other.lastUpdateTime);
                                          if (lastComparison != 0) {
                                             return lastComparison;
                                          }
                                       }

                                       lastComparison = Boolean.valueOf(this.isSetFirstInstallTime()).compareTo(other.isSetFirstInstallTime());
                                       if (lastComparison != 0) {
                                          return lastComparison;
                                       } else {
                                          if (this.isSetFirstInstallTime()) {
                                             lastComparison = TBaseHelper.compareTo(this.firstInstallTime, other.firstInstallTime);
                                             if (lastComparison != 0) {
                                                return lastComparison;
                                             }
                                          }

                                          lastComparison = Boolean.valueOf(this.isSetVersionCode()).compareTo(other.isSetVersionCode());
                                          if (lastComparison != 0) {
                                             return lastComparison;
                                          } else {
                                             if (this.isSetVersionCode()) {
                                                lastComparison = TBaseHelper.compareTo(this.versionCode, other.versionCode);
                                                if (lastComparison != 0) {
                                                   return lastComparison;
                                                }
                                             }

                                             lastComparison = Boolean.valueOf(this.isSetVersionName()).compareTo(other.isSetVersionName());
                                             if (lastComparison != 0) {
                                                return lastComparison;
                                             } else {
                                                if (this.isSetVersionName()) {
                                                   lastComparison = TBaseHelper.compareTo(this.versionName, other.versionName);
                                                   if (lastComparison != 0) {
                                                      return lastComparison;
                                                   }
                                                }

                                                // Reached only when every field ties on both
                                                // presence and value.
                                                return 0;
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Returns null for an id outside 1..13 rather than throwing; findByThriftIdOrThrow is the
    * strict form.
    */
   public _Fields fieldForId(int fieldId) {
      return LShortcut._Fields.findByThriftId(fieldId);
   }

   /**
    * Selects the scheme by the class the protocol reports. A class with no entry in
    * SCHEME_FACTORIES makes get return null, which then throws NullPointerException. Each call
    * builds a new scheme object through the factory.
    */
   public void read(TProtocol iprot) throws TException {
      SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
   }

   /**
    * Same lookup as read, so a protocol serializes and deserializes through the same scheme class.
    */
   public void write(TProtocol oprot) throws TException {
      SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
   }

   /**
    * The three strings and pinned are always printed, with null strings shown as the text null;
    * the other fields appear only when present, each after a comma. With only versionCode 7 set
    * among the optionals, the result is LShortcut(id:a, friendlyName:b, imageUri:c, pinned:false,
    * versionCode:7).
    */
   public String toString() {
      StringBuilder sb = new StringBuilder("LShortcut(");
      boolean first = true;
      sb.append("id:");
      if (this.id == null) {
         sb.append("null");
      } else {
         sb.append(this.id);
      }

      // From here on first is false, so every later entry gets a leading comma.
      first = false;
      if (!first) {
         sb.append(", ");
      }

      sb.append("friendlyName:");
      if (this.friendlyName == null) {
         sb.append("null");
      } else {
         sb.append(this.friendlyName);
      }

      first = false;
      if (!first) {
         sb.append(", ");
      }

      sb.append("imageUri:");
      if (this.imageUri == null) {
         sb.append("null");
      } else {
         sb.append(this.imageUri);
      }

      first = false;
      if (!first) {
         sb.append(", ");
      }

      sb.append("pinned:");
      // pinned is printed from its stored value without checking bit 0, unlike the optional fields
      // that follow.
      sb.append(this.pinned);
      first = false;
      if (this.isSetLastAccessDate()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("lastAccessDate:");
         sb.append(this.lastAccessDate);
         first = false;
      }

      if (this.isSetIsInstalled()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("isInstalled:");
         sb.append(this.isInstalled);
         first = false;
      }

      if (this.isSetIsAdultAsin()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("isAdultAsin:");
         sb.append(this.isAdultAsin);
         first = false;
      }

      if (this.isSetIsFavorite()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("isFavorite:");
         sb.append(this.isFavorite);
         first = false;
      }

      if (this.isSetIsSideloaded()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("isSideloaded:");
         sb.append(this.isSideloaded);
         first = false;
      }

      if (this.isSetLastUpdateTime()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("lastUpdateTime:");
         sb.append(this.lastUpdateTime);
         first = false;
      }

      if (this.isSetFirstInstallTime()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("firstInstallTime:");
         sb.append(this.firstInstallTime);
         first = false;
      }

      if (this.isSetVersionCode()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("versionCode:");
         sb.append(this.versionCode);
         first = false;
      }

      if (this.isSetVersionName()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("versionName:");
         if (this.versionName == null) {
            sb.append("null");
         } else {
            sb.append(this.versionName);
         }

         first = false;
      }

      sb.append(")");
      return sb.toString();
   }

   /**
    * Checks only the three required strings, in id, friendlyName, imageUri order, and throws on
    * the first null. pinned is not checked here, since a boolean always has a value; the standard
    * reader checks its presence bit instead. The message embeds toString to show what was present.
    */
   public void validate() throws TException {
      if (this.id == null) {
         throw new TProtocolException("Required field 'id' was not present! Struct: " + this.toString());
      } else if (this.friendlyName == null) {
         throw new TProtocolException("Required field 'friendlyName' was not present! Struct: " + this.toString());
      } else if (this.imageUri == null) {
         throw new TProtocolException("Required field 'imageUri' was not present! Struct: " + this.toString());
      }
   }

   static {
      // SCHEME_FACTORIES already exists here, because its declaration initializer runs earlier in
      // textual static order than this block.
      SCHEME_FACTORIES.put(StandardScheme.class, new LShortcutStandardSchemeFactory());
      SCHEME_FACTORIES.put(TupleScheme.class, new LShortcutTupleSchemeFactory());
      Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
      // The second argument is the requirement code. The first four entries use 1, for the fields
      // that validate and the standard reader insist on, and the other nine use 2.
      // FieldValueMetaData repeats each field's wire type code.
      tmpMap.put(LShortcut._Fields.ID, new FieldMetaData("id", (byte)1, new FieldValueMetaData((byte)11)));
      tmpMap.put(LShortcut._Fields.FRIENDLY_NAME, new FieldMetaData("friendlyName", (byte)1, new FieldValueMetaData((byte)11)));
      tmpMap.put(LShortcut._Fields.IMAGE_URI, new FieldMetaData("imageUri", (byte)1, new FieldValueMetaData((byte)11)));
      tmpMap.put(LShortcut._Fields.PINNED, new FieldMetaData("pinned", (byte)1, new FieldValueMetaData((byte)2)));
      tmpMap.put(LShortcut._Fields.LAST_ACCESS_DATE, new FieldMetaData("lastAccessDate", (byte)2, new FieldValueMetaData((byte)10)));
      tmpMap.put(LShortcut._Fields.IS_INSTALLED, new FieldMetaData("isInstalled", (byte)2, new FieldValueMetaData((byte)2)));
      tmpMap.put(LShortcut._Fields.IS_ADULT_ASIN, new FieldMetaData("isAdultAsin", (byte)2, new FieldValueMetaData((byte)2)));
      tmpMap.put(LShortcut._Fields.IS_FAVORITE, new FieldMetaData("isFavorite", (byte)2, new FieldValueMetaData((byte)2)));
      tmpMap.put(LShortcut._Fields.IS_SIDELOADED, new FieldMetaData("isSideloaded", (byte)2, new FieldValueMetaData((byte)2)));
      tmpMap.put(LShortcut._Fields.LAST_UPDATE_TIME, new FieldMetaData("lastUpdateTime", (byte)2, new FieldValueMetaData((byte)10)));
      tmpMap.put(LShortcut._Fields.FIRST_INSTALL_TIME, new FieldMetaData("firstInstallTime", (byte)2, new FieldValueMetaData((byte)10)));
      tmpMap.put(LShortcut._Fields.VERSION_CODE, new FieldMetaData("versionCode", (byte)2, new FieldValueMetaData((byte)8)));
      tmpMap.put(LShortcut._Fields.VERSION_NAME, new FieldMetaData("versionName", (byte)2, new FieldValueMetaData((byte)11)));
      // Made read-only before it is published, then registered with FieldMetaData under
      // LShortcut.class, so lookups of struct metadata by class find it.
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      FieldMetaData.addStructMetaDataMap(LShortcut.class, metaDataMap);
   }

   /**
    * Hands out a new tuple scheme on each call; it is registered under TupleScheme.class.
    */
   public static final class LShortcutTupleSchemeFactory implements SchemeFactory {
      public final IScheme getScheme() {
         return new LShortcutTupleScheme();
      }
   }

   /**
    * Positional encoding that carries no field ids or types, so writer and reader must agree on
    * the exact order. The four required fields come first without a presence test, then a 9-bit
    * mask of the optional fields, then the present optionals in id order.
    */
   public static final class LShortcutTupleScheme extends TupleScheme {
      public final void write(TProtocol prot, TBase base) throws TException {
         LShortcut struct = (LShortcut)base;
         // The cast assumes this scheme is selected only for a TTupleProtocol; any other protocol
         // type throws ClassCastException here.
         TTupleProtocol oprot = (TTupleProtocol)prot;
         oprot.writeString(struct.id);
         oprot.writeString(struct.friendlyName);
         oprot.writeString(struct.imageUri);
         oprot.writeBool(struct.pinned);
         // Mask positions follow the optional fields' order, not their __isset_bitfield indices:
         // lastAccessDate is mask bit 0 but isset bit 1, and versionName, which has no isset bit,
         // is mask bit 8. With lastAccessDate and versionName set, bits 0 and 8 are on.
         BitSet optionals = new BitSet();
         if (struct.isSetLastAccessDate()) {
            optionals.set(0);
         }

         if (struct.isSetIsInstalled()) {
            optionals.set(1);
         }

         if (struct.isSetIsAdultAsin()) {
            optionals.set(2);
         }

         if (struct.isSetIsFavorite()) {
            optionals.set(3);
         }

         if (struct.isSetIsSideloaded()) {
            optionals.set(4);
         }

         if (struct.isSetLastUpdateTime()) {
            optionals.set(5);
         }

         if (struct.isSetFirstInstallTime()) {
            optionals.set(6);
         }

         if (struct.isSetVersionCode()) {
            optionals.set(7);
         }

         if (struct.isSetVersionName()) {
            optionals.set(8);
         }

         // Exactly 9 bits are written, one per optional field, and read asks for the same width.
         // Adding an optional field means widening both calls, or every value after the mask would
         // be misread.
         oprot.writeBitSet(optionals, 9);
         // Values follow in mask-bit order so the reader can consume them positionally without any
         // tags.
         if (struct.isSetLastAccessDate()) {
            oprot.writeI64(struct.lastAccessDate);
         }

         if (struct.isSetIsInstalled()) {
            oprot.writeBool(struct.isInstalled);
         }

         if (struct.isSetIsAdultAsin()) {
            oprot.writeBool(struct.isAdultAsin);
         }

         if (struct.isSetIsFavorite()) {
            oprot.writeBool(struct.isFavorite);
         }

         if (struct.isSetIsSideloaded()) {
            oprot.writeBool(struct.isSideloaded);
         }

         if (struct.isSetLastUpdateTime()) {
            oprot.writeI64(struct.lastUpdateTime);
         }

         if (struct.isSetFirstInstallTime()) {
            oprot.writeI64(struct.firstInstallTime);
         }

         if (struct.isSetVersionCode()) {
            oprot.writeI32(struct.versionCode);
         }

         if (struct.isSetVersionName()) {
            oprot.writeString(struct.versionName);
         }

      }

      /**
       * Mirrors write. The four required fields are read without a presence test and marked
       * present, then each mask bit decides whether the next value is read. Fields whose bit is
       * clear keep whatever the instance already held, including their presence bits, and validate
       * is not called on this path.
       */
      public final void read(TProtocol prot, TBase base) throws TException {
         LShortcut struct = (LShortcut)base;
         TTupleProtocol iprot = (TTupleProtocol)prot;
         struct.id = iprot.readString();
         struct.setIdIsSet(true);
         struct.friendlyName = iprot.readString();
         struct.setFriendlyNameIsSet(true);
         struct.imageUri = iprot.readString();
         struct.setImageUriIsSet(true);
         struct.pinned = iprot.readBool();
         // Bit 0 must be raised explicitly; assigning the value alone would leave isSetPinned
         // false after decoding.
         struct.setPinnedIsSet(true);
         // Width 9 matches writeBitSet in write; a different width would misalign every value
         // after the mask.
         BitSet incoming = iprot.readBitSet(9);
         if (incoming.get(0)) {
            struct.lastAccessDate = iprot.readI64();
            struct.setLastAccessDateIsSet(true);
         }

         if (incoming.get(1)) {
            struct.isInstalled = iprot.readBool();
            struct.setIsInstalledIsSet(true);
         }

         if (incoming.get(2)) {
            struct.isAdultAsin = iprot.readBool();
            struct.setIsAdultAsinIsSet(true);
         }

         if (incoming.get(3)) {
            struct.isFavorite = iprot.readBool();
            struct.setIsFavoriteIsSet(true);
         }

         if (incoming.get(4)) {
            struct.isSideloaded = iprot.readBool();
            struct.setIsSideloadedIsSet(true);
         }

         if (incoming.get(5)) {
            struct.lastUpdateTime = iprot.readI64();
            struct.setLastUpdateTimeIsSet(true);
         }

         if (incoming.get(6)) {
            struct.firstInstallTime = iprot.readI64();
            struct.setFirstInstallTimeIsSet(true);
         }

         if (incoming.get(7)) {
            struct.versionCode = iprot.readI32();
            struct.setVersionCodeIsSet(true);
         }

         if (incoming.get(8)) {
            struct.versionName = iprot.readString();
            struct.setVersionNameIsSet(true);
         }

      }
   }

   public static final class LShortcutStandardSchemeFactory implements SchemeFactory {
      public final IScheme getScheme() {
         return new LShortcutStandardScheme();
      }
   }

   /**
    * Tagged encoding: each field travels with its id and type, so fields may arrive in any order
    * and fields this struct does not know can be skipped.
    */
   public static final class LShortcutStandardScheme extends StandardScheme {
      /**
       * Loops over fields until the stop marker and dispatches on field id. An unknown id, or a
       * known id with an unexpected type code, is consumed with TProtocolUtil.skip rather than
       * failing, so data with extra or retyped fields still decodes. Fields that never arrive keep
       * their prior values.
       */
      public final void read(TProtocol iprot, TBase base) throws TException {
         LShortcut struct = (LShortcut)base;
         iprot.readStructBegin();

         while(true) {
            TField schemeField = iprot.readFieldBegin();
            // Type code 0 is the stop marker that ends the field list; the required checks run
            // only here, after every field has been seen.
            if (schemeField.type == 0) {
               iprot.readStructEnd();
               // pinned is checked by its bit because a missing boolean still reads as false, so
               // validate cannot tell absent from false.
               if (!struct.isSetPinned()) {
                  throw new TProtocolException("Required field 'pinned' was not found in serialized data! Struct: " + this.toString());
               }

               struct.validate();
               return;
            }

            switch(schemeField.id) {
            case 1:
               // A field 1 sent with any other type code is consumed and discarded, leaving id
               // untouched and possibly still null for validate to reject.
               if (schemeField.type == 11) {
                  struct.id = iprot.readString();
                  struct.setIdIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 2:
               if (schemeField.type == 11) {
                  struct.friendlyName = iprot.readString();
                  struct.setFriendlyNameIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 3:
               if (schemeField.type == 11) {
                  struct.imageUri = iprot.readString();
                  struct.setImageUriIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 4:
               // Same pattern for booleans: only type 2 is decoded, and any other type for id 4 is
               // skipped, so the pinned check at the stop marker then fails.
               if (schemeField.type == 2) {
                  struct.pinned = iprot.readBool();
                  struct.setPinnedIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 5:
               if (schemeField.type == 10) {
                  struct.lastAccessDate = iprot.readI64();
                  struct.setLastAccessDateIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 6:
               if (schemeField.type == 2) {
                  struct.isInstalled = iprot.readBool();
                  struct.setIsInstalledIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 7:
               if (schemeField.type == 2) {
                  struct.isAdultAsin = iprot.readBool();
                  struct.setIsAdultAsinIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 8:
               if (schemeField.type == 2) {
                  struct.isFavorite = iprot.readBool();
                  struct.setIsFavoriteIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 9:
               if (schemeField.type == 2) {
                  struct.isSideloaded = iprot.readBool();
                  struct.setIsSideloadedIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 10:
               if (schemeField.type == 10) {
                  struct.lastUpdateTime = iprot.readI64();
                  struct.setLastUpdateTimeIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 11:
               if (schemeField.type == 10) {
                  struct.firstInstallTime = iprot.readI64();
                  struct.setFirstInstallTimeIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 12:
               if (schemeField.type == 8) {
                  struct.versionCode = iprot.readI32();
                  struct.setVersionCodeIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 13:
               if (schemeField.type == 11) {
                  struct.versionName = iprot.readString();
                  struct.setVersionNameIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            // Ids outside 1..13 are consumed whole by skip, which keeps the stream aligned on the
            // next field header.
            default:
               TProtocolUtil.skip(iprot, schemeField.type);
            }

            // Called after every field, whether it was decoded or skipped, to close the field
            // framing opened by readFieldBegin.
            iprot.readFieldEnd();
         }
      }

      /**
       * validate runs before anything is written, so a missing required string throws without
       * emitting a partial struct, and the three null checks below then always pass. pinned is
       * written without a presence test, optionals only when present, and writeFieldStop ends the
       * list that the reader loops over.
       */
      public final void write(TProtocol oprot, TBase base) throws TException {
         LShortcut struct = (LShortcut)base;
         struct.validate();
         oprot.writeStructBegin(LShortcut.STRUCT_DESC);
         if (struct.id != null) {
            oprot.writeFieldBegin(LShortcut.ID_FIELD_DESC);
            oprot.writeString(struct.id);
            oprot.writeFieldEnd();
         }

         if (struct.friendlyName != null) {
            oprot.writeFieldBegin(LShortcut.FRIENDLY_NAME_FIELD_DESC);
            oprot.writeString(struct.friendlyName);
            oprot.writeFieldEnd();
         }

         if (struct.imageUri != null) {
            oprot.writeFieldBegin(LShortcut.IMAGE_URI_FIELD_DESC);
            oprot.writeString(struct.imageUri);
            oprot.writeFieldEnd();
         }

         // No presence check: pinned is emitted even with bit 0 clear, carrying its current value.
         oprot.writeFieldBegin(LShortcut.PINNED_FIELD_DESC);
         oprot.writeBool(struct.pinned);
         oprot.writeFieldEnd();
         if (struct.isSetLastAccessDate()) {
            oprot.writeFieldBegin(LShortcut.LAST_ACCESS_DATE_FIELD_DESC);
            oprot.writeI64(struct.lastAccessDate);
            oprot.writeFieldEnd();
         }

         if (struct.isSetIsInstalled()) {
            oprot.writeFieldBegin(LShortcut.IS_INSTALLED_FIELD_DESC);
            oprot.writeBool(struct.isInstalled);
            oprot.writeFieldEnd();
         }

         if (struct.isSetIsAdultAsin()) {
            oprot.writeFieldBegin(LShortcut.IS_ADULT_ASIN_FIELD_DESC);
            oprot.writeBool(struct.isAdultAsin);
            oprot.writeFieldEnd();
         }

         if (struct.isSetIsFavorite()) {
            oprot.writeFieldBegin(LShortcut.IS_FAVORITE_FIELD_DESC);
            oprot.writeBool(struct.isFavorite);
            oprot.writeFieldEnd();
         }

         if (struct.isSetIsSideloaded()) {
            oprot.writeFieldBegin(LShortcut.IS_SIDELOADED_FIELD_DESC);
            oprot.writeBool(struct.isSideloaded);
            oprot.writeFieldEnd();
         }

         if (struct.isSetLastUpdateTime()) {
            oprot.writeFieldBegin(LShortcut.LAST_UPDATE_TIME_FIELD_DESC);
            oprot.writeI64(struct.lastUpdateTime);
            oprot.writeFieldEnd();
         }

         if (struct.isSetFirstInstallTime()) {
            oprot.writeFieldBegin(LShortcut.FIRST_INSTALL_TIME_FIELD_DESC);
            oprot.writeI64(struct.firstInstallTime);
            oprot.writeFieldEnd();
         }

         if (struct.isSetVersionCode()) {
            oprot.writeFieldBegin(LShortcut.VERSION_CODE_FIELD_DESC);
            oprot.writeI32(struct.versionCode);
            oprot.writeFieldEnd();
         }

         // Both conditions test the same non-null state, since isSetVersionName is a null check.
         if (struct.versionName != null && struct.isSetVersionName()) {
            oprot.writeFieldBegin(LShortcut.VERSION_NAME_FIELD_DESC);
            oprot.writeString(struct.versionName);
            oprot.writeFieldEnd();
         }

         // The stop marker is what ends the reader's loop; leaving it out would make the reader
         // consume the following data as fields.
         oprot.writeFieldStop();
         oprot.writeStructEnd();
      }
   }

   /**
    * Lists the fields with their wire ids and names; the generic accessors switch on these
    * constants, and metaDataMap is keyed by them.
    */
   public static enum _Fields implements TFieldIdEnum {
      ID((short)1, "id"),
      FRIENDLY_NAME((short)2, "friendlyName"),
      IMAGE_URI((short)3, "imageUri"),
      PINNED((short)4, "pinned"),
      LAST_ACCESS_DATE((short)5, "lastAccessDate"),
      IS_INSTALLED((short)6, "isInstalled"),
      IS_ADULT_ASIN((short)7, "isAdultAsin"),
      IS_FAVORITE((short)8, "isFavorite"),
      IS_SIDELOADED((short)9, "isSideloaded"),
      LAST_UPDATE_TIME((short)10, "lastUpdateTime"),
      FIRST_INSTALL_TIME((short)11, "firstInstallTime"),
      VERSION_CODE((short)12, "versionCode"),
      VERSION_NAME((short)13, "versionName");

      /**
       * Filled by the enum's static block once every constant exists; findByName reads it.
       */
      public static final HashMap<String, _Fields> byName = new HashMap();
      public final short _thriftId;
      public final String _fieldName;

      /**
       * Maps a wire id to its constant; ids outside 1..13 return null so callers can skip unknown
       * fields.
       */
      public static _Fields findByThriftId(int fieldId) {
         switch(fieldId) {
         case 1:
            return ID;
         case 2:
            return FRIENDLY_NAME;
         case 3:
            return IMAGE_URI;
         case 4:
            return PINNED;
         case 5:
            return LAST_ACCESS_DATE;
         case 6:
            return IS_INSTALLED;
         case 7:
            return IS_ADULT_ASIN;
         case 8:
            return IS_FAVORITE;
         case 9:
            return IS_SIDELOADED;
         case 10:
            return LAST_UPDATE_TIME;
         case 11:
            return FIRST_INSTALL_TIME;
         case 12:
            return VERSION_CODE;
         case 13:
            return VERSION_NAME;
         default:
            return null;
         }
      }

      /**
       * Strict form that turns an unknown id into IllegalArgumentException, with the message built
       * by MessageFormatter from the id.
       */
      public static _Fields findByThriftIdOrThrow(int fieldId) {
         _Fields fields = findByThriftId(fieldId);
         if (fields == null) {
            throw new IllegalArgumentException(MessageFormatter.format(fieldId, "Field ", " doesn't exist!"));
         } else {
            return fields;
         }
      }

      /**
       * Exact, case-sensitive lookup by wire name, such as friendlyName rather than FRIENDLY_NAME;
       * unknown names give null.
       */
      public static _Fields findByName(String name) {
         return byName.get(name);
      }

      private _Fields(short thriftId, String fieldName) {
         this._thriftId = thriftId;
         this._fieldName = fieldName;
      }

      public short getThriftFieldId() {
         return this._thriftId;
      }

      public String getFieldName() {
         return this._fieldName;
      }

      static {
         // Enum static blocks run after the constants are built, so every field can be indexed
         // here; the names are distinct, so no entry replaces another.
         for (_Fields field : EnumSet.allOf(_Fields.class)) {
            byName.put(field.getFieldName(), field);
         }

      }
   }
}
