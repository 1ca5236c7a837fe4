// Stand-in for Apache Thrift as relocated under org.apache.thrift.orig inside the Amazon Fling SDK
// (served by no registry): the requirement kinds of libthrift 0.9.3.
package org.apache.thrift.orig;

public final class TFieldRequirementType {
    public static final byte REQUIRED = org.apache.thrift.TFieldRequirementType.REQUIRED;
    public static final byte OPTIONAL = org.apache.thrift.TFieldRequirementType.OPTIONAL;
    public static final byte DEFAULT = org.apache.thrift.TFieldRequirementType.DEFAULT;
}
