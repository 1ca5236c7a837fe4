// Stand-in for Apache Thrift as relocated under org.apache.thrift.orig inside the Amazon Fling SDK
// (served by no registry): the tuple protocol, libthrift 0.9.3's TTupleProtocol over a transport, reporting the tuple scheme.
package org.apache.thrift.orig.protocol;

import java.util.BitSet;

import org.apache.thrift.orig.TException;
import org.apache.thrift.orig.scheme.IScheme;
import org.apache.thrift.orig.scheme.TupleScheme;
import org.apache.thrift.transport.TTransport;

public class TTupleProtocol extends TProtocol {
    public TTupleProtocol(TTransport transport) {
        super(new org.apache.thrift.protocol.TTupleProtocol(transport));
    }

    @Override
    public Class<? extends IScheme> getScheme() {
        return TupleScheme.class;
    }

    public void writeBitSet(BitSet bs, int vectorWidth) throws TException {
        try { ((org.apache.thrift.protocol.TTupleProtocol) delegate).writeBitSet(bs, vectorWidth); } catch (org.apache.thrift.TException e) { throw new TException(e); }
    }

    public BitSet readBitSet(int i) throws TException {
        try { return ((org.apache.thrift.protocol.TTupleProtocol) delegate).readBitSet(i); } catch (org.apache.thrift.TException e) { throw new TException(e); }
    }
}
