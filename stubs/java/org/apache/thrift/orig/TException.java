// Stand-in for Apache Thrift as relocated under org.apache.thrift.orig inside the Amazon Fling SDK
// (served by no registry): the relocated copy's base exception.
package org.apache.thrift.orig;

public class TException extends Exception {
    public TException() {
    }

    public TException(String message) {
        super(message);
    }

    public TException(Throwable cause) {
        super(cause);
    }
}
