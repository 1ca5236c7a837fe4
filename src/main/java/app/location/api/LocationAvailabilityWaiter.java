/*
 * Lets a thread block on an asynchronous availability task. onComplete stores a successful result
 * in the shared reference and then releases the latch. A caller that waits on the latch can read
 * the reference once the wait returns.
 */
package app.location.api;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class LocationAvailabilityWaiter implements OnCompleteListener {

    public final AtomicReference availabilityRef;

    public final CountDownLatch latch;

    public LocationAvailabilityWaiter(AtomicReference atomicReference, CountDownLatch countDownLatch) {
        this.availabilityRef = atomicReference;
        this.latch = countDownLatch;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            LocationAvailability locationAvailability = (LocationAvailability) task.getResult();
            // A failed or canceled task leaves the reference untouched. For example, a reference
            // that started empty stays null.
            this.availabilityRef.set(locationAvailability);
        }
        // The latch is counted down on every outcome, so the waiter always wakes. The set comes
        // before countDown, so the latch makes the stored value visible to the thread that returns
        // from await.
        this.latch.countDown();
    }
}
