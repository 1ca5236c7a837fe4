package app.location.api;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.internal.location.zzbi;

/**
 * Base class for location API calls made through a GoogleApiClient that complete with a Status.
 */
public abstract class LocationApiMethod2 extends BaseImplementation.ApiMethodImpl {

    /**
     * zzbi.zzb names the API that every subclass runs against.
     */
    public LocationApiMethod2(GoogleApiClient googleApiClient) {
        super(zzbi.zzb, googleApiClient);
    }

    /**
     * A Status is itself a Result, so a failure returns the status as it is, with no wrapping.
     */
    @Override
    public final Result createFailedResult(Status status) {
        return status;
    }
}
