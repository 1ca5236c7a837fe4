/*
 * One holder object serves several unrelated callback roles through a single untyped target, and
 * each method casts that target to the type its role expects. As a test runner scheduler, it
 * submits child statements to a thread pool and waits for them in finished. As a task listener, it
 * maps a finished Task onto the result of a LocationApiMethod2.
 */
package app.location.api;

import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzl;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.zzbll;
import com.google.android.gms.internal.ads.zzbzu;
import com.google.android.gms.internal.ads.zzdmq;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.runners.model.RunnerScheduler;

public final class CompletionDispatcher implements OnCompleteListener, RunnerScheduler, zzbzu, zzl {
    /**
     * The runtime type of the target decides which methods may be called. schedule and finished
     * need an ExecutorService, onComplete needs a LocationApiMethod2, zza needs a zzbll and the
     * last two need a zzdmq. Any other type throws ClassCastException.
     */
    public final Object target;

    /**
     * The default target is a cached pool, which can start a new thread for each scheduled
     * statement.
     */
    public CompletionDispatcher() {
        target = Executors.newCachedThreadPool();
    }

    public CompletionDispatcher(Object target) {
        this.target = target;
    }

    @Override
    public void finished() {
        ExecutorService executor = (ExecutorService) target;
        try {
            executor.shutdown();
            // shutdown must come first so no new work is accepted and the wait can end. The wait
            // then has no practical time limit.
            executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace(System.err);
        }
    }

    @Override
    public void onComplete(Task task) {
        LocationApiMethod2 method = ((LocationApiMethod2) target);
        // Success is checked first, then cancellation, and only a failed task is asked for its
        // exception. For example, a task that failed with an ApiException passes on that
        // exception's status, while any other exception becomes RESULT_INTERNAL_ERROR.
        if (task.isSuccessful()) {
            method.setResult(Status.RESULT_SUCCESS);
        } else if (task.isCanceled()) {
            method.setFailedResult(Status.RESULT_CANCELED);
        } else {
            Exception exception = task.getException();
            if (exception instanceof ApiException) {
                method.setFailedResult(((ApiException) exception).getStatus());
            } else {
                method.setFailedResult(Status.RESULT_INTERNAL_ERROR);
            }
        }
    }

    @Override
    public void schedule(Runnable childStatement) {
        ((ExecutorService) target).submit(childStatement);
    }

    @Override
    public void zza() {
        zze.zza("Rejecting reference for JS Engine.");
        ((zzbll) target).zzg();
    }

    @Override
    public void zzbj() {
        ((zzdmq) target).g.zzb();
    }

    @Override
    public void zzbk() {
        ((zzdmq) target).g.zzc();
    }
}
