// Stand-in for Apache Thrift as relocated under org.apache.thrift.orig inside the Amazon Fling SDK
// (served by no registry): a malformed or incomplete struct.
package org.apache.thrift.orig.protocol;

import org.apache.thrift.orig.TException;

public class TProtocolException extends TException {
    public TProtocolException(String message) {
        super(message);
    }
}
