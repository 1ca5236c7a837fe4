// Stand-in for the Amazon WhisperPlay SDK's compare helper (not served by any registry). Values,
// lists, sets and maps are compared by libthrift's TBaseHelper; the SDK's structs, which have a
// compareTo(Object) but are not Comparable, are compared through that method.
package com.amazon.whisperplay.thrift;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

public final class TBaseHelper {
    private TBaseHelper() {
    }

    public static int compareTo(boolean a, boolean b) {
        return org.apache.thrift.TBaseHelper.compareTo(a, b);
    }

    public static int compareTo(byte a, byte b) {
        return org.apache.thrift.TBaseHelper.compareTo(a, b);
    }

    public static int compareTo(short a, short b) {
        return org.apache.thrift.TBaseHelper.compareTo(a, b);
    }

    public static int compareTo(int a, int b) {
        return org.apache.thrift.TBaseHelper.compareTo(a, b);
    }

    public static int compareTo(long a, long b) {
        return org.apache.thrift.TBaseHelper.compareTo(a, b);
    }

    public static int compareTo(double a, double b) {
        return org.apache.thrift.TBaseHelper.compareTo(a, b);
    }

    /** Prints bytes as libthrift does: space-separated hex pairs, cut after 128 bytes. */
    public static void toString(byte[] bytes, StringBuffer sb) {
        StringBuilder hex = new StringBuilder();
        org.apache.thrift.TBaseHelper.toString(java.nio.ByteBuffer.wrap(bytes), hex);
        sb.append(hex);
    }

    public static int compareTo(List<?> a, List<?> b) {
        int lastComparison = compareTo(a.size(), b.size());
        if (lastComparison != 0) {
            return lastComparison;
        }
        Iterator<?> ia = a.iterator();
        Iterator<?> ib = b.iterator();
        while (ia.hasNext()) {
            lastComparison = compareTo(ia.next(), ib.next());
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public static int compareTo(Object a, Object b) {
        if (a instanceof List) {
            return compareTo((List<?>) a, (List<?>) b);
        }
        if (a instanceof Comparable || a instanceof java.util.Set || a instanceof java.util.Map
                || a instanceof byte[]) {
            return org.apache.thrift.TBaseHelper.compareTo(a, b);
        }
        try {
            return (Integer) a.getClass().getMethod("compareTo", Object.class).invoke(a, b);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot compare objects of type " + a.getClass());
        } catch (InvocationTargetException e) {
            throw (RuntimeException) e.getCause();
        }
    }
}
