/*
 * Runs a location availability query as a remote call and also acts as an iterator factory, with
 * one stateless shared instance serving both roles. When a call runs, accept reaches the service
 * bound behind the connected client. It passes that service a new AvailabilityResultCallback built
 * around the caller's task source.
 */
package app.location.api;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.ads.va;
import com.google.android.gms.internal.ads.ya;
import com.google.android.gms.internal.ads.zzfoh;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.internal.location.zzv;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Iterator;

/**
 * Call to check location availability.
 */
public final class AvailabilityCallRunner implements RemoteCall<zzdz, TaskCompletionSource<LocationAvailability>>, ya {

  /**
   * Holds no fields, so this one instance can be reused for every call.
   */
  public static final AvailabilityCallRunner INSTANCE = new AvailabilityCallRunner();

  @Override
  public Iterator a(zzfoh zzfoh, CharSequence charSequence) {
    return new va(zzfoh, charSequence);
  }

  /**
   * Runs against the connected client. A RemoteException from the service call propagates out of
   * accept.
   */
  @Override
  public void accept(zzdz service, TaskCompletionSource<LocationAvailability> resultSource) throws RemoteException {
    ((zzv) service.getService()).zzE(new AvailabilityResultCallback(resultSource));
  }
}
