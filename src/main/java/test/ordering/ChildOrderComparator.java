/*
 * Implements Comparator in one of two modes, fixed by the constructor used. With a ParentRunner
 * and a Sorter, each child is turned into a Description through the runner's protected
 * describeChild, invoked by reflection, and the Sorter compares the two. With a zzal function and
 * a zzh scope, zzaq values are ordered with zzax instances after all others. The rest are compared
 * by zzf(), or by the number the function returns when one is given.
 */
package test.ordering;

import com.google.android.gms.internal.measurement.zzal;
import com.google.android.gms.internal.measurement.zzaq;
import com.google.android.gms.internal.measurement.zzax;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.internal.measurement.zzh;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.runner.Description;
import org.junit.runner.manipulation.Sorter;
import org.junit.runners.ParentRunner;

/**
 * Comparator that either orders the children of a {@link ParentRunner} with a {@link Sorter},
 * or orders measurement values, optionally through a comparison function.
 */
public final class ChildOrderComparator implements Comparator {
    /**
     * 0 selects child ordering; any other value takes the measurement branch.
     */
    public final int mode;
    public final Object helper;
    public final Object target;

    /**
     * function may be null, and compare then falls back to comparing zzf() results.
     */
    public ChildOrderComparator(zzal function, zzh scope) {
        this.mode = 1;
        this.helper = function;
        this.target = scope;
    }

    /**
     * Here target holds the runner and helper the sorter, which is the reverse of the other
     * constructor's roles.
     */
    public ChildOrderComparator(ParentRunner parentRunner, Sorter sorter) {
        this.mode = 0;
        this.target = parentRunner;
        this.helper = sorter;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return ((Sorter) this.helper).compare(describe(obj), describe(obj2));
            default:
                zzaq left = (zzaq) obj;
                zzaq right = (zzaq) obj2;
                int result = 0;
                // Two zzax values compare equal, and a zzax against anything else compares
                // greater, so zzax values collect at the end of a sort.
                if (left instanceof zzax) {
                    if (!(right instanceof zzax)) {
                        result = 1;
                    }
                } else if (right instanceof zzax) {
                    result = -1;
                } else {
                    zzal function = (zzal) this.helper;
                    if (function == null) {
                        result = left.zzf().compareTo(right.zzf());
                    } else {
                        List asList = Arrays.asList(new zzaq[]{left, right});
                        // The function is called in scope target with the list [left, right], and
                        // the value from zzg.zza is narrowed to int by the cast.
                        result = (int) zzg.zza(function.zza((zzh) this.target, asList).zze().doubleValue());
                    }
                }
                return result;
        }
    }

    private Description describe(Object child) {
        try {
            // The method is looked up on every call, twice per comparison. Because the lookup is
            // on ParentRunner, where describeChild is declared, invoke dispatches to the runner
            // subclass's override.
            Method describeChild = ParentRunner.class.getDeclaredMethod("describeChild", Object.class);
            describeChild.setAccessible(true);
            return (Description) describeChild.invoke(this.target, child);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
