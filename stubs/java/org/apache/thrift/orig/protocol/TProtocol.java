// Stand-in for Apache Thrift as relocated under org.apache.thrift.orig inside the Amazon Fling SDK
// (served by no registry): a protocol that hands each call on to a libthrift 0.9.3 protocol (binary, compact, JSON, ...)
// and reports the standard scheme.
package org.apache.thrift.orig.protocol;

import java.nio.ByteBuffer;

import org.apache.thrift.orig.TException;
import org.apache.thrift.orig.scheme.IScheme;
import org.apache.thrift.orig.scheme.StandardScheme;

/**
 * Unlike libthrift's TProtocol, which is abstract, holds a transport and declares byte, i16,
 * double, map, set and message calls, this stub is a concrete class with no transport: it has only
 * the calls below, and each one forwards to the wrapped libthrift protocol and rethrows that
 * protocol's exception as this package's TException.
 */
public class TProtocol {
    final org.apache.thrift.protocol.TProtocol delegate;

    public TProtocol(org.apache.thrift.protocol.TProtocol delegate) {
        this.delegate = delegate;
    }

    public Class<? extends IScheme> getScheme() {
        return StandardScheme.class;
    }

    public void writeStructBegin(TStruct struct) throws TException {
        try { delegate.writeStructBegin(new org.apache.thrift.protocol.TStruct(struct.name)); } catch (org.apache.thrift.TException e) { throw new TException(e); }
    }

    public void writeStructEnd() throws TException {
        try { delegate.writeStructEnd(); } catch (org.apache.thrift.TException e) { throw new TException(e); }
    }

    public void writeFieldBegin(TField field) throws TException {
        try { delegate.writeFieldBegin(field); } catch (org.apache.thrift.TException e) { throw new TException(e); }
    }

    public void writeFieldEnd() throws TException {
        try { delegate.writeFieldEnd(); } catch (org.apache.thrift.TException e) { throw new TException(e); }
    }

    public void writeFieldStop() throws TException {
        try { delegate.writeFieldStop(); } catch (org.apache.thrift.TException e) { throw new TException(e); }
    }

    public void writeListBegin(TList list) throws TException {
        try { delegate.writeListBegin(new org.apache.thrift.protocol.TList(list.elemType, list.size)); } catch (org.apache.thrift.TException e) { throw new TException(e); }
    }

    public void writeListEnd() throws TException {
        try { delegate.writeListEnd(); } catch (org.apache.thrift.TException e) { throw new TException(e); }
    }

    public void writeBool(boolean b) throws TException {
        try { delegate.writeBool(b); } catch (org.apache.thrift.TException e) { throw new TException(e); }
    }

    public void writeI32(int i32) throws TException {
        try { delegate.writeI32(i32); } catch (org.apache.thrift.TException e) { throw new TException(e); }
    }

    public void writeI64(long i64) throws TException {
        try { delegate.writeI64(i64); } catch (org.apache.thrift.TException e) { throw new TException(e); }
    }

    public void writeString(String str) throws TException {
        try { delegate.writeString(str); } catch (org.apache.thrift.TException e) { throw new TException(e); }
    }

    public void writeBinary(ByteBuffer buf) throws TException {
        try { delegate.writeBinary(buf); } catch (org.apache.thrift.TException e) { throw new TException(e); }
    }

    public TStruct readStructBegin() throws TException {
        try { return new TStruct(delegate.readStructBegin().name); } catch (org.apache.thrift.TException e) { throw new TException(e); }
    }

    public void readStructEnd() throws TException {
        try { delegate.readStructEnd(); } catch (org.apache.thrift.TException e) { throw new TException(e); }
    }

    public TField readFieldBegin() throws TException {
        try {
            org.apache.thrift.protocol.TField field = delegate.readFieldBegin();
            return new TField(field.name, field.type, field.id);
        } catch (org.apache.thrift.TException e) {
            throw new TException(e);
        }
    }

    public void readFieldEnd() throws TException {
        try { delegate.readFieldEnd(); } catch (org.apache.thrift.TException e) { throw new TException(e); }
    }

    public TList readListBegin() throws TException {
        try {
            org.apache.thrift.protocol.TList list = delegate.readListBegin();
            return new TList(list.elemType, list.size);
        } catch (org.apache.thrift.TException e) {
            throw new TException(e);
        }
    }

    public void readListEnd() throws TException {
        try { delegate.readListEnd(); } catch (org.apache.thrift.TException e) { throw new TException(e); }
    }

    public boolean readBool() throws TException {
        try { return delegate.readBool(); } catch (org.apache.thrift.TException e) { throw new TException(e); }
    }

    public int readI32() throws TException {
        try { return delegate.readI32(); } catch (org.apache.thrift.TException e) { throw new TException(e); }
    }

    public long readI64() throws TException {
        try { return delegate.readI64(); } catch (org.apache.thrift.TException e) { throw new TException(e); }
    }

    public String readString() throws TException {
        try { return delegate.readString(); } catch (org.apache.thrift.TException e) { throw new TException(e); }
    }

    public ByteBuffer readBinary() throws TException {
        try { return delegate.readBinary(); } catch (org.apache.thrift.TException e) { throw new TException(e); }
    }
}
