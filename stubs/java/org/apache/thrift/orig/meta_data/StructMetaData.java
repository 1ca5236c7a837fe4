// Stand-in for Apache Thrift as relocated under org.apache.thrift.orig inside the Amazon Fling SDK
// (served by no registry): a struct-valued field.
package org.apache.thrift.orig.meta_data;

import org.apache.thrift.orig.TBase;

public class StructMetaData extends FieldValueMetaData {
    public final Class<? extends TBase> structClass;

    public StructMetaData(byte type, Class<? extends TBase> structClass) {
        super(type);
        this.structClass = structClass;
    }
}
