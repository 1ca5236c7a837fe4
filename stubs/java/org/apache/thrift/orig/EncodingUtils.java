// Stand-in for Apache Thrift as relocated under org.apache.thrift.orig inside the Amazon Fling SDK
// (served by no registry): the bit helpers are libthrift 0.9.3's own.
package org.apache.thrift.orig;

public class EncodingUtils extends org.apache.thrift.EncodingUtils {
}
