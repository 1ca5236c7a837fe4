// Stand-in for Apache Thrift as relocated under org.apache.thrift.orig inside the Amazon Fling SDK
// (served by no registry): skips a value with libthrift 0.9.3's TProtocolUtil.
package org.apache.thrift.orig.protocol;

import org.apache.thrift.orig.TException;

public class TProtocolUtil {
    public static void skip(TProtocol prot, byte type) throws TException {
        try {
            org.apache.thrift.protocol.TProtocolUtil.skip(prot.delegate, type);
        } catch (org.apache.thrift.TException e) {
            throw new TException(e);
        }
    }
}
