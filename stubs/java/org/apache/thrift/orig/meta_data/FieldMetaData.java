// Stand-in for Apache Thrift as relocated under org.apache.thrift.orig inside the Amazon Fling SDK
// (served by no registry): a field's name, requirement and value type, with the registry of each struct's fields.
package org.apache.thrift.orig.meta_data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.orig.TBase;
import org.apache.thrift.orig.TFieldIdEnum;

/**
 * Unlike libthrift, nothing here reads the registered maps back.
 */
public class FieldMetaData implements Serializable {
    private static final Map<Class<? extends TBase>, Map<? extends TFieldIdEnum, FieldMetaData>> structMap =
            new HashMap<Class<? extends TBase>, Map<? extends TFieldIdEnum, FieldMetaData>>();

    public final String fieldName;
    public final byte requirementType;
    public final FieldValueMetaData valueMetaData;

    public FieldMetaData(String name, byte req, FieldValueMetaData vMetaData) {
        this.fieldName = name;
        this.requirementType = req;
        this.valueMetaData = vMetaData;
    }

    public static synchronized void addStructMetaDataMap(Class<? extends TBase> sClass,
            Map<? extends TFieldIdEnum, FieldMetaData> map) {
        structMap.put(sClass, map);
    }
}
