// Stand-in for Apache Thrift as relocated under org.apache.thrift.orig inside the Amazon Fling SDK
// (served by no registry): a struct header.
package org.apache.thrift.orig.protocol;

public final class TStruct {
    public final String name;

    public TStruct(String name) {
        this.name = name;
    }
}
