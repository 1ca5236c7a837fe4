// Stand-in for Apache Thrift as relocated under org.apache.thrift.orig inside the Amazon Fling SDK
// (served by no registry): the wire types, libthrift 0.9.3's values.
package org.apache.thrift.orig.protocol;

/**
 * Unlike libthrift's TType, this has no VOID, BYTE, DOUBLE, I16, MAP or SET.
 */
public final class TType {
    public static final byte STOP = org.apache.thrift.protocol.TType.STOP;
    public static final byte BOOL = org.apache.thrift.protocol.TType.BOOL;
    public static final byte I32 = org.apache.thrift.protocol.TType.I32;
    public static final byte I64 = org.apache.thrift.protocol.TType.I64;
    public static final byte STRING = org.apache.thrift.protocol.TType.STRING;
    public static final byte STRUCT = org.apache.thrift.protocol.TType.STRUCT;
    public static final byte LIST = org.apache.thrift.protocol.TType.LIST;
    public static final byte ENUM = org.apache.thrift.protocol.TType.ENUM;
}
