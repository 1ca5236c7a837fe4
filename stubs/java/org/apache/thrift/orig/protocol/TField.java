// Stand-in for Apache Thrift as relocated under org.apache.thrift.orig inside the Amazon Fling SDK
// (served by no registry): a field header, libthrift 0.9.3's own.
package org.apache.thrift.orig.protocol;

public class TField extends org.apache.thrift.protocol.TField {
    public TField(String name, byte type, short id) {
        super(name, type, id);
    }
}
