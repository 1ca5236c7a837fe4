// Stand-in for Apache Thrift as relocated under org.apache.thrift.orig inside the Amazon Fling SDK
// (served by no registry): a struct's field by id and name.
package org.apache.thrift.orig;

public interface TFieldIdEnum {
    short getThriftFieldId();

    String getFieldName();
}
