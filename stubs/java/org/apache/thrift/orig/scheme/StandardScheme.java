// Stand-in for Apache Thrift as relocated under org.apache.thrift.orig inside the Amazon Fling SDK
// (served by no registry): the field-by-field encoding.
package org.apache.thrift.orig.scheme;

import org.apache.thrift.orig.TBase;

public abstract class StandardScheme<T extends TBase> implements IScheme<T> {
}
