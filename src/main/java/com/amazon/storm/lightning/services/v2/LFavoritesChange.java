/*
 * Carries two lists of LShortcut values, one to add to the favorites and one to remove from them,
 * and moves them over a Thrift protocol. The read and write methods look up a factory in
 * SCHEME_FACTORIES by the protocol's scheme class. That picks either the standard encoding, which
 * tags each field, or the tuple encoding, which writes values by position. Both schemes read and
 * fill the public list fields directly. A field counts as set only when its list is non-null, and
 * validate requires both lists, so the standard scheme rejects a struct that lacks either list,
 * both when reading and when writing.
 */
package com.amazon.storm.lightning.services.v2;

import ErrorMessages.MessageFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.orig.TBase;
import org.apache.thrift.orig.TBaseHelper;
import org.apache.thrift.orig.TException;
import org.apache.thrift.orig.TFieldIdEnum;
import org.apache.thrift.orig.meta_data.FieldMetaData;
import org.apache.thrift.orig.meta_data.ListMetaData;
import org.apache.thrift.orig.meta_data.StructMetaData;
import org.apache.thrift.orig.protocol.TField;
import org.apache.thrift.orig.protocol.TList;
import org.apache.thrift.orig.protocol.TProtocol;
import org.apache.thrift.orig.protocol.TProtocolException;
import org.apache.thrift.orig.protocol.TProtocolUtil;
import org.apache.thrift.orig.protocol.TStruct;
import org.apache.thrift.orig.protocol.TTupleProtocol;
import org.apache.thrift.orig.scheme.IScheme;
import org.apache.thrift.orig.scheme.SchemeFactory;
import org.apache.thrift.orig.scheme.StandardScheme;
import org.apache.thrift.orig.scheme.TupleScheme;

/** LFavoritesChange
 *    holds the shortcuts to add to and remove from the favorites
 */
public class LFavoritesChange implements Serializable, Cloneable, TBase<LFavoritesChange, LFavoritesChange._Fields> {
  public static final TStruct STRUCT_DESC = new TStruct("LFavoritesChange");
  /**
   * Type code 15 is the Thrift list type. The short is the field id written on the wire, and it
   * matches both _Fields and the ids the standard reader switches on.
   */
  public static final TField ADD_LIST_FIELD_DESC = new TField("addList", (byte)15, (short)1);
  public static final TField REMOVE_LIST_FIELD_DESC = new TField("removeList", (byte)15, (short)2);

  /**
   * Keyed by scheme class, either StandardScheme or TupleScheme. The read and write methods cast
   * the looked-up value to SchemeFactory, so a protocol that reports any other scheme finds no
   * entry here.
   */
  public static final HashMap SCHEME_FACTORIES = new HashMap();
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  /**
   * Null means unset. isSetAddList, validate, equals and both schemes test this field for null;
   * there is no separate flag.
   */
  public List<LShortcut> addList;
  public List<LShortcut> removeList;
  
  public LFavoritesChange() {
  }

  static {
    SCHEME_FACTORIES.put(StandardScheme.class, new StandardSchemeFactory());
    SCHEME_FACTORIES.put(TupleScheme.class, new TupleSchemeFactory());
    
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
    // Requirement byte 1 marks the field as required, which validate enforces. The element
    // metadata uses 12, the Thrift struct type, and points at LShortcut.
    tmpMap.put(_Fields.ADD_LIST, new FieldMetaData("addList", (byte)1, new ListMetaData((byte)15, new StructMetaData((byte)12, LShortcut.class))));
    tmpMap.put(_Fields.REMOVE_LIST, new FieldMetaData("removeList", (byte)1, new ListMetaData((byte)15, new StructMetaData((byte)12, LShortcut.class))));

    // The map is wrapped as unmodifiable before it is registered for this class, so callers that
    // read the metadata cannot change the registered entry.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(LFavoritesChange.class, metaDataMap);
  }

  @Override
  public int compareTo(LFavoritesChange other) {
    if(!this.getClass().equals(other.getClass())) {
      return this.getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = Boolean.valueOf(this.isSetAddList()).compareTo(Boolean.valueOf(other.isSetAddList()));
    if(lastComparison != 0) {
      return lastComparison;
    }
    if(this.isSetAddList()) {
      lastComparison = TBaseHelper.compareTo(this.addList, other.addList);
      if(lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = Boolean.valueOf(this.isSetRemoveList()).compareTo(Boolean.valueOf(other.isSetRemoveList()));
    if(lastComparison != 0) {
      return lastComparison;
    }
    if(this.isSetRemoveList()) {
      lastComparison = TBaseHelper.compareTo(this.removeList, other.removeList);
      if(lastComparison != 0) {
        return lastComparison;
      }
    }

    return 0;
  }

  @Override
  public LFavoritesChange deepCopy() {
    return new LFavoritesChange(this);
  }

  /**
   * Each list must be either unset on both sides or set on both sides with List.equals true. A
   * list that is set on one side and null on the other makes the structs unequal, even when the
   * set list is empty.
   */
  public boolean equals(LFavoritesChange that) {
    if(that == null) {
      return false;
    }

    boolean this_present_addList = this.isSetAddList();
    boolean that_present_addList = that.isSetAddList();
    if(this_present_addList || that_present_addList) {
      if(!this_present_addList || !that_present_addList) {
        return false;
      }
      if(!this.addList.equals(that.addList)) {
        return false;
      }
    }

    boolean this_present_removeList = this.isSetRemoveList();
    boolean that_present_removeList = that.isSetRemoveList();
    if(this_present_removeList || that_present_removeList) {
      if(!this_present_removeList || !that_present_removeList) {
        return false;
      }
      if(!this.removeList.equals(that.removeList)) {
        return false;
      }
    }

    return true;
  }

  @Override
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  @Override
  public Object getFieldValue(_Fields field) {
    switch(field) {
    case ADD_LIST:
      return this.getAddList();
    case REMOVE_LIST:
      return this.getRemoveList();
    default:
      throw new IllegalStateException();
    }
  }

  @Override
  public boolean isSet(_Fields field) {
    if(field == null) {
      throw new IllegalArgumentException();
    }

    switch(field) {
    case ADD_LIST:
      return this.isSetAddList();
    case REMOVE_LIST:
      return this.isSetRemoveList();
    default:
      throw new IllegalStateException();
    }
  }

  @Override
  public void setFieldValue(_Fields field, Object value) {
    switch(field) {
    case ADD_LIST:
      if(value == null) {
        this.unsetAddList();
      } else {
        this.setAddList((List)value);
      }
      break;
    case REMOVE_LIST:
      if(value == null) {
        this.unsetRemoveList();
      } else {
        this.setRemoveList((List)value);
      }
      break;
    default:
      break;
    }
  }
  
  /**
   * Rebuilds each set list as a new ArrayList of elements made with the LShortcut copy
   * constructor, so adding to or removing from one instance's lists does not affect the other's. A
   * list that is unset in other stays null here.
   */
  public LFavoritesChange(LFavoritesChange other) {
    if(other.isSetAddList()) {
      ArrayList __this__addList = new ArrayList();
      Iterator iterator = other.addList.iterator();
      while(iterator.hasNext()) {
        LShortcut other_element = (LShortcut)iterator.next();
        __this__addList.add(new LShortcut(other_element));
      }
      this.addList = __this__addList;
    }
    if(other.isSetRemoveList()) {
      ArrayList __this__removeList = new ArrayList();
      Iterator iterator = other.removeList.iterator();
      while(iterator.hasNext()) {
        LShortcut other_element = (LShortcut)iterator.next();
        __this__removeList.add(new LShortcut(other_element));
      }
      this.removeList = __this__removeList;
    }
  }
  
  @Override
  public boolean equals(Object that) {
    if(that == null) {
      return false;
    } else if(that instanceof LFavoritesChange) {
      return this.equals((LFavoritesChange)that);
    } else {
      return false;
    }
  }
  
  /**
   * Stores the given lists by reference, without copying. Passing null for either leaves that
   * field unset, and validate will then reject the struct.
   */
  public LFavoritesChange(List<LShortcut> addList, List<LShortcut> removeList) {
    this();
    this.addList = addList;
    this.removeList = removeList;
  }
  
  /**
   * Creates the list on the first add, which also makes the field count as set.
   */
  public void addToAddList(LShortcut elem) {
    if(this.addList == null) {
      this.addList = new ArrayList();
    }
    
    this.addList.add(elem);
  }
  
  /**
   * Creates the list on the first add, just as addToAddList does, so removeList becomes set.
   */
  public void addToRemoveList(LShortcut elem) {
    if(this.removeList == null) {
      this.removeList = new ArrayList();
    }
    
    this.removeList.add(elem);
  }
  
  /**
   * Returns both fields to unset, so validate fails until both lists are assigned again.
   */
  @Override
  public void clear() {
    this.addList = null;
    this.removeList = null;
  }
  
  public List<LShortcut> getAddList() {
    return this.addList;
  }
  
  /**
   * Returns null rather than an empty iterator when the list is unset, so callers must check for
   * null.
   */
  public Iterator<LShortcut> getAddListIterator() {
    return this.addList == null?null:this.addList.iterator();
  }
  
  /**
   * Gives 0 both for an unset list and for an empty one; use isSetAddList to tell the two apart.
   */
  public int getAddListSize() {
    return this.addList == null?0:this.addList.size();
  }
  
  public List<LShortcut> getRemoveList() {
    return this.removeList;
  }
  
  public Iterator<LShortcut> getRemoveListIterator() {
    return this.removeList == null?null:this.removeList.iterator();
  }
  
  public int getRemoveListSize() {
    return this.removeList == null?0:this.removeList.size();
  }
  
  @Override
  public int hashCode() {
    return 0;
  }
  
  public boolean isSetAddList() {
    return this.addList != null;
  }
  
  public boolean isSetRemoveList() {
    return this.removeList != null;
  }
  
  @Override
  public void read(TProtocol iprot) throws TException {
    ((SchemeFactory)SCHEME_FACTORIES.get(iprot.getScheme())).getScheme().read(iprot, this);
  }
  
  public LFavoritesChange setAddList(List<LShortcut> addList) {
    this.addList = addList;
    return this;
  }
  
  /**
   * Passing true does nothing, because whether the field is set depends only on the list being
   * non-null. Only false changes state, by dropping the list.
   */
  public void setAddListIsSet(boolean value) {
    if(!value) {
      this.addList = null;
    }
    
  }
  
  public LFavoritesChange setRemoveList(List<LShortcut> removeList) {
    this.removeList = removeList;
    return this;
  }
  
  public void setRemoveListIsSet(boolean value) {
    if(!value) {
      this.removeList = null;
    }
    
  }
  
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("LFavoritesChange(");
    sb.append("addList:");
    if(this.addList == null) {
      sb.append("null");
    } else {
      sb.append(this.addList);
    }
    
    sb.append(", ");
    sb.append("removeList:");
    if(this.removeList == null) {
      sb.append("null");
    } else {
      sb.append(this.removeList);
    }
    
    sb.append(")");
    return sb.toString();
  }
  
  public void unsetAddList() {
    this.addList = null;
  }
  
  public void unsetRemoveList() {
    this.removeList = null;
  }
  
  /**
   * Checks addList first, so when both lists are missing the exception names only addList.
   */
  public void validate() throws TException {
    if(this.addList == null) {
      throw new TProtocolException("Required field 'addList' was not present! Struct: " + this.toString());
    } else if(this.removeList == null) {
      throw new TProtocolException("Required field \'removeList\' was not present! Struct: " + this.toString());
    }
  }
  
  @Override
  public void write(TProtocol oprot) throws TException {
    ((SchemeFactory)SCHEME_FACTORIES.get(oprot.getScheme())).getScheme().write(oprot, this);
  }

  public static final class StandardSchemeFactory implements SchemeFactory {
    public StandardSchemeFactory() {
    }

    @Override
    public final IScheme getScheme() {
      return new LFavoritesChangeStandardScheme();
    }
  }
  
  public static final class LFavoritesChangeStandardScheme extends StandardScheme {
    @Override
    public final void read(TProtocol iprot, TBase base) throws TException {
      // Reads fields until the stop marker, type 0, and only then calls validate. A stream that
      // lacks either list is therefore consumed in full before TProtocolException is thrown.
      LFavoritesChange struct = (LFavoritesChange)base;
      iprot.readStructBegin();

      while(true) {
        TField schemeField = iprot.readFieldBegin();
        if(schemeField.type == 0) {
          iprot.readStructEnd();
          struct.validate();
          return;
        }

        switch(schemeField.id) {
        case 1:
          // If field 1 arrives with a type other than list, it is skipped rather than treated as
          // an error, and addList keeps its previous value.
          if(schemeField.type == 15) {
            TList list = iprot.readListBegin();
            // The list is sized from the declared element count, and each element is decoded in
            // stream order by LShortcut.read.
            struct.addList = new ArrayList(list.size);

            for(int i = 0; i < list.size; ++i) {
              LShortcut element = new LShortcut();
              element.read(iprot);
              struct.addList.add(element);
            }

            iprot.readListEnd();
            struct.setAddListIsSet(true);
            break;
          }

          TProtocolUtil.skip(iprot, schemeField.type);
          break;
        case 2:
          if(schemeField.type == 15) {
            TList list = iprot.readListBegin();
            struct.removeList = new ArrayList(list.size);

            for(int i = 0; i < list.size; ++i) {
              LShortcut element = new LShortcut();
              element.read(iprot);
              struct.removeList.add(element);
            }

            iprot.readListEnd();
            struct.setRemoveListIsSet(true);
            break;
          }

          TProtocolUtil.skip(iprot, schemeField.type);
          break;
        // Fields with unknown ids are skipped by type, so extra fields in the stream are passed
        // over without error.
        default:
          TProtocolUtil.skip(iprot, schemeField.type);
        }

        iprot.readFieldEnd();
      }
    }

    @Override
    public final void write(TProtocol oprot, TBase base) throws TException {
      LFavoritesChange struct = (LFavoritesChange)base;
      // Validation runs before anything is written, so an incomplete struct fails before any bytes
      // reach the protocol.
      struct.validate();
      oprot.writeStructBegin(LFavoritesChange.STRUCT_DESC);
      if(struct.addList != null) {
        oprot.writeFieldBegin(LFavoritesChange.ADD_LIST_FIELD_DESC);
        // Each list is written with element type 12 (struct) and its current size, followed by
        // that many LShortcut encodings.
        oprot.writeListBegin(new TList((byte)12, struct.addList.size()));
        Iterator iterator = struct.addList.iterator();

        while(iterator.hasNext()) {
          LShortcut element = (LShortcut)iterator.next();
          element.write(oprot);
        }

        oprot.writeListEnd();
        oprot.writeFieldEnd();
      }

      if(struct.removeList != null) {
        oprot.writeFieldBegin(LFavoritesChange.REMOVE_LIST_FIELD_DESC);
        oprot.writeListBegin(new TList((byte)12, struct.removeList.size()));
        Iterator iterator = struct.removeList.iterator();

        while(iterator.hasNext()) {
          LShortcut element = (LShortcut)iterator.next();
          element.write(oprot);
        }

        oprot.writeListEnd();
        oprot.writeFieldEnd();
      }

      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  public static final class TupleSchemeFactory implements SchemeFactory {
    public TupleSchemeFactory() {
    }

    @Override
    public final IScheme getScheme() {
      return new LFavoritesChangeTupleScheme();
    }
  }

  public static final class LFavoritesChangeTupleScheme extends TupleScheme {
    @Override
    public final void write(TProtocol prot, TBase base) throws TException {
      LFavoritesChange struct = (LFavoritesChange)base;
      TTupleProtocol oprot = (TTupleProtocol)prot;
      oprot.writeI32(struct.addList.size());
      Iterator iterator = struct.addList.iterator();

      while(iterator.hasNext()) {
        LShortcut element = (LShortcut)iterator.next();
        element.write(oprot);
      }
      
      oprot.writeI32(struct.removeList.size());
      iterator = struct.removeList.iterator();

      while(iterator.hasNext()) {
        LShortcut element = (LShortcut)iterator.next();
        element.write(oprot);
      }
    }

    @Override
    public final void read(TProtocol prot, TBase base) throws TException {
      LFavoritesChange struct = (LFavoritesChange)base;
      TTupleProtocol iprot = (TTupleProtocol)prot;
      // Follows the tuple write order: a count and its elements for addList, then the same for
      // removeList. The TList is built locally only to carry the count. Both fields end up set,
      // even when a count is 0.
      TList list = new TList((byte)12, iprot.readI32());
      struct.addList = new ArrayList(list.size);

      LShortcut element;
      for(int i = 0; i < list.size; ++i) {
        element = new LShortcut();
        element.read(iprot);
        struct.addList.add(element);
      }
      struct.setAddListIsSet(true);
      
      list = new TList((byte)12, iprot.readI32());
      struct.removeList = new ArrayList(list.size);

      for(int i = 0; i < list.size; ++i) {
        element = new LShortcut();
        element.read(iprot);
        struct.removeList.add(element);
      }

      struct.setRemoveListIsSet(true);
    }
  }

  /**
   * Pairs each field of the struct with its Thrift id and its name, for lookups by id or by name.
   */
  public static enum _Fields implements TFieldIdEnum {
    ADD_LIST((short)1, "addList"),
    REMOVE_LIST((short)2, "removeList");

    public static final HashMap BY__NAME;
    public final short thriftId;
    public final String fieldName;

    static {
      // Built once, when the enum class loads, from every constant and keyed by field name;
      // findByName uses it.
      BY__NAME = new HashMap();
      Iterator iterator = EnumSet.allOf(LFavoritesChange._Fields.class).iterator();

      while(iterator.hasNext()) {
        LFavoritesChange._Fields field = (LFavoritesChange._Fields)iterator.next();
        BY__NAME.put(field.getFieldName(), field);
      }

    }

    /**
     * Returns null for any id other than 1 or 2. fieldForId passes that null through, while
     * findByThriftIdOrThrow turns it into an IllegalArgumentException.
     */
    public static LFavoritesChange._Fields findByThriftId(int fieldId) {
      switch(fieldId) {
      case 1:
        return ADD_LIST;
      case 2:
        return REMOVE_LIST;
      default:
        return null;
      }
    }

    public static LFavoritesChange._Fields findByThriftIdOrThrow(int fieldId) {
      LFavoritesChange._Fields fields = findByThriftId(fieldId);
      if(fields == null) {
        throw new IllegalArgumentException(MessageFormatter.concat(fieldId, "Field ", " doesn\'t exist!"));
      } else {
        return fields;
      }
    }

    public static LFavoritesChange._Fields findByName(String name) {
      // Returns null for an unknown or null name, since this is a plain HashMap lookup.
      return (LFavoritesChange._Fields)BY__NAME.get(name);
    }

    private _Fields(short thriftId, String fieldName) {
      this.thriftId = thriftId;
      this.fieldName = fieldName;
    }

    @Override
    public short getThriftFieldId() {
      return this.thriftId;
    }

    @Override
    public String getFieldName() {
      return this.fieldName;
    }
  }

}
