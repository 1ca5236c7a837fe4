/*
 * Serves two roles, chosen by what target holds. As a remote call, it treats target as a
 * PendingIntent and passes it to the client's zzx. As a zzfuf callback, it treats target as a
 * zzduj and forwards numbers to that object's e field, but only while the flag zzfL reads true.
 */
package app.location.api;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.ads.zzbaj;
import com.google.android.gms.internal.ads.zzbar;
import com.google.android.gms.internal.ads.zzduj;
import com.google.android.gms.internal.ads.zzeyo;
import com.google.android.gms.internal.ads.zzfuf;
import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.regex.Matcher;

public final class PendingIntentCall implements RemoteCall, zzfuf {
    /**
     * Typed Object because it holds either a PendingIntent or a zzduj, depending on which role the
     * instance serves.
     */
    public final Object target;

    public PendingIntentCall(Object obj) {
        this.target = obj;
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object obj, Object obj2) throws RemoteException {
        // The third argument passed to zzx is always null here.
        Api.ClientKey clientKey = zzbi.a;
        ((zzdz) obj).zzx((PendingIntent) this.target, (TaskCompletionSource) obj2, null);
    }

    @Override // com.google.android.gms.internal.ads.zzfuf
    public final void zza(Throwable throwable) {
        zzbaj flag = zzbar.zzfL;
        if (((Boolean) zzba.zzc().zzb(flag)).booleanValue()) {
            // matches requires the whole message to fit the pattern, not just part of it; group 1
            // is then parsed as a decimal integer.
            Matcher matcher = zzduj.h.matcher(throwable.getMessage());
            if (matcher.matches()) {
                String group = matcher.group(1);
                ((zzduj) this.target).e.zzi(Integer.parseInt(group));
            }
        }
    }

    @Override // com.google.android.gms.internal.ads.zzfuf
    public final void zzb(Object obj) {
        zzeyo result = (zzeyo) obj;
        zzbaj flag = zzbar.zzfL;
        // Success values are forwarded only when the flag is on; otherwise the result is dropped.
        if (((Boolean) zzba.zzc().zzb(flag)).booleanValue()) {
            zzduj owner = (zzduj) this.target;
            owner.e.zzi(result.zzb.zzb.zze);
            owner.e.zzj(result.zzb.zzb.zzf);
        }
    }
}
