/*
 * One class serves three unrelated callback roles, and each method casts two untyped fields to
 * what its role expects. As a task listener, it stores a successful Location in an AtomicReference
 * and then releases a CountDownLatch. As an image callback, it attaches a loaded bitmap to the
 * notification image info and hands that info to the media notification service. Its third role
 * sets a value on a child zzh and returns that child.
 */
package app.location.api;

import android.graphics.Bitmap;
import android.location.Location;

import com.google.android.gms.cast.framework.media.MediaNotificationService;
import com.google.android.gms.cast.framework.media.internal.zza;
import com.google.android.gms.internal.measurement.zzaq;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class LocationResultHandler implements OnCompleteListener, com.google.android.gms.internal.measurement.l_2, zza {
    public final Object service;
    /**
     * onComplete needs target to be an AtomicReference and service to be a CountDownLatch. a needs
     * a zzh target and a String service, and zza needs the media pairing. A mismatch throws
     * ClassCastException.
     */
    public final Object target;

    public LocationResultHandler(MediaNotificationService mediaNotificationService, media.NotificationImageInfo imageInfo) {
        this.service = mediaNotificationService;
        this.target = imageInfo;
    }

    /**
     * This constructor takes target first, while the media constructor takes the service first.
     */
    public LocationResultHandler(Object target, Object service) {
        this.target = target;
        this.service = service;
    }

    @Override
    public zzh a(zzaq value) {
        zzh child = ((zzh) target).zza();
        child.zzb((String) this.service, value);
        return child;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            Location location = (Location) task.getResult();
            ((AtomicReference) target).set(location);
        }
        ((CountDownLatch) service).countDown();
    }

    @Override
    public void zza(Bitmap bitmap) {
        media.NotificationImageInfo imageInfo = (media.NotificationImageInfo) target;
        // The bitmap is stored on the info before the info is given to the service and b is
        // called, so the service holds the updated info when b runs.
        imageInfo.bitmap = bitmap;
        MediaNotificationService mediaNotificationService = (MediaNotificationService) service;
        mediaNotificationService.r = imageInfo;
        mediaNotificationService.b();
    }
}
