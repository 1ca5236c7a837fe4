/*
 * Base class for pending-result operations bound to ActivityRecognition.API; subclasses supply
 * doExecute, and every result is a plain Status.
 */
package app.location.api;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.location.ActivityRecognition;

public abstract class LocationApiMethod extends BaseImplementation.ApiMethodImpl {
    public LocationApiMethod(GoogleApiClient googleApiClient) {
        super(ActivityRecognition.API, googleApiClient);
    }

    @Override
    public final Result createFailedResult(Status status) {
        // Status already implements Result, so the failure status itself serves as the failed
        // result.
        return status;
    }

    @Override
    @KeepForSdk
    public final void setResult(Object result) {
        // Casts the argument and forwards it to the typed overload; a non-Result argument throws
        // ClassCastException.
        setResult((Result) result);
    }
}
