// Stand-in for Apache Thrift as relocated under org.apache.thrift.orig inside the Amazon Fling SDK
// (served by no registry): a struct that reads and writes itself through a protocol.
package org.apache.thrift.orig;

import java.io.Serializable;

import org.apache.thrift.orig.protocol.TProtocol;

public interface TBase<T extends TBase<?, ?>, F extends TFieldIdEnum> extends Comparable<T>, Serializable {
    void read(TProtocol iprot) throws TException;

    void write(TProtocol oprot) throws TException;

    F fieldForId(int fieldId);

    boolean isSet(F field);

    Object getFieldValue(F field);

    void setFieldValue(F field, Object value);

    TBase<T, F> deepCopy();

    void clear();
}
