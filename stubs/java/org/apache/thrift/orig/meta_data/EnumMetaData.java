// Stand-in for Apache Thrift as relocated under org.apache.thrift.orig inside the Amazon Fling SDK
// (served by no registry): an enum-valued field.
package org.apache.thrift.orig.meta_data;

public class EnumMetaData extends FieldValueMetaData {
    public final Class<? extends Enum> enumClass;

    public EnumMetaData(byte type, Class<? extends Enum> enumClass) {
        super(type);
        this.enumClass = enumClass;
    }
}
