// Stand-in for Apache Thrift as relocated under org.apache.thrift.orig inside the Amazon Fling SDK
// (served by no registry): makes a struct's scheme.
package org.apache.thrift.orig.scheme;

public interface SchemeFactory {
    IScheme getScheme();
}
