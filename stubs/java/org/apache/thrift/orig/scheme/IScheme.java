// Stand-in for Apache Thrift as relocated under org.apache.thrift.orig inside the Amazon Fling SDK
// (served by no registry): one encoding of a struct.
package org.apache.thrift.orig.scheme;

import org.apache.thrift.orig.TBase;
import org.apache.thrift.orig.TException;
import org.apache.thrift.orig.protocol.TProtocol;

public interface IScheme<T extends TBase> {
    void read(TProtocol iprot, T struct) throws TException;

    void write(TProtocol oprot, T struct) throws TException;
}
