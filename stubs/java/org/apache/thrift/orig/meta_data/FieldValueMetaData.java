// Stand-in for Apache Thrift as relocated under org.apache.thrift.orig inside the Amazon Fling SDK
// (served by no registry): a field value's wire type.
package org.apache.thrift.orig.meta_data;

import java.io.Serializable;

public class FieldValueMetaData implements Serializable {
    public final byte type;
    public final boolean binary;

    public FieldValueMetaData(byte type) {
        this(type, false);
    }

    public FieldValueMetaData(byte type, boolean binary) {
        this.type = type;
        this.binary = binary;
    }
}
