/*
 * Bridges a zzfuf callback to a held target: a result passed to zzb is cast to zzeyo and forwarded
 * through the target.
 */
package app.util.collect;

import com.google.android.gms.internal.ads.zzdwq;
import com.google.android.gms.internal.ads.zzeyo;
import com.google.android.gms.internal.ads.zzfuf;

public final class FutureCallbackAdapter implements zzfuf {
    /**
     * Typed Object. Here it is cast to zzdwq, while SplitIterator casts this same field to zzo, so
     * each user needs a target of its own matching type.
     */
    public final Object target;

    public FutureCallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void zza(Throwable th) {

    }

    @Override
    public void zzb(Object obj) {
        zzeyo value = (zzeyo) obj;
        ((zzdwq) target).a.zzb(value);
    }
}
