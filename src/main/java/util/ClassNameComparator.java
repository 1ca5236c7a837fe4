package util;

/** Orders objects of different classes by class name, as the generated structs' compareTo does. */
public final class ClassNameComparator {
    private ClassNameComparator() {
    }

    public static int compare(Object other, String className) {
        // The sign follows String.compareTo: with className "a.A" and an object of class a.B, the
        // result is negative. other must not be null. All four methods give the same result.
        return className.compareTo(other.getClass().getName());
    }

    public static int compareByClassName(Object other, String className) {
        return className.compareTo(other.getClass().getName());
    }

    public static int compareClassName(Object other, String className) {
        return className.compareTo(other.getClass().getName());
    }

    public static int compareClassNames(Object other, String className) {
        return className.compareTo(other.getClass().getName());
    }
}
