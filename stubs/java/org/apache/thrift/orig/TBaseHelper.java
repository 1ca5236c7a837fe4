// Stand-in for Apache Thrift as relocated under org.apache.thrift.orig inside the Amazon Fling SDK
// (served by no registry): hands each call on to libthrift 0.9.3's TBaseHelper.
package org.apache.thrift.orig;

import java.nio.ByteBuffer;

public final class TBaseHelper {
    private TBaseHelper() {
    }

    public static int compareTo(boolean a, boolean b) {
        return org.apache.thrift.TBaseHelper.compareTo(a, b);
    }

    public static int compareTo(int a, int b) {
        return org.apache.thrift.TBaseHelper.compareTo(a, b);
    }

    public static int compareTo(long a, long b) {
        return org.apache.thrift.TBaseHelper.compareTo(a, b);
    }

    public static int compareTo(Object a, Object b) {
        return org.apache.thrift.TBaseHelper.compareTo(a, b);
    }

    public static void toString(ByteBuffer bb, StringBuilder sb) {
        org.apache.thrift.TBaseHelper.toString(bb, sb);
    }

    public static ByteBuffer rightSize(ByteBuffer in) {
        return org.apache.thrift.TBaseHelper.rightSize(in);
    }

    public static ByteBuffer copyBinary(ByteBuffer orig) {
        return org.apache.thrift.TBaseHelper.copyBinary(orig);
    }
}
