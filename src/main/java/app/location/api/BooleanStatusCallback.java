/*
 * Completes a task from a status callback. onResult gives the stored task source the fixed Boolean
 * on a successful status, or fails it with an ApiException that carries the status.
 */
package app.location.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Completes a task with a status.
 */
public final class BooleanStatusCallback extends IStatusCallback.Stub {

    /**
     * Result delivered on success. It is chosen at construction and not taken from the status, and
     * it may be null.
     */
    public final Boolean value;

    public final TaskCompletionSource resultSource;

    public BooleanStatusCallback(Boolean bool, TaskCompletionSource taskCompletionSource) {
        this.value = bool;
        this.resultSource = taskCompletionSource;
    }

    @Override
    public final void onResult(Status status) {
        TaskUtil.setResultOrApiException(status, this.value, this.resultSource);
    }
}
