/*
 * Presents one untyped target as a continuation, numeric function, cancel listener or endpoint
 * provider. Target is cast in each method, so only the interface matching the object supplied is
 * usable.
 */
package util.functional.adapters

import android.net.Uri
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.core.os.CancellationSignal
import androidx.fragment.app.SpecialEffectsController
import com.braze.Braze
import com.braze.IBrazeEndpointProvider
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class ObjectCallbackAdapter(val target: Any) : Continuation<Any?, Any?>, DoubleFunction,
    CancellationSignal.OnCancelListener, IBrazeEndpointProvider {

    override fun getApiEndpoint(brazeConfigurationProvider: Uri): Uri {
        // Target must be a String and is passed to b along with the URI.
        return Braze.b(brazeConfigurationProvider, target as String)
    }

    /**
     * Invokes the function with the specified [value].
     */
    override fun invoke(value: Double): Double {
        return (target as (Double) -> Number)(value).toDouble()
    }

    /**
     * Here target must be a fragment SpecialEffectsController.Operation.
     */
    override fun onCancel() {
        (target as SpecialEffectsController.Operation).cancel()
    }

    override fun then(task: Task<Any?>): Any? {
        (target as Runnable).run()
        // The runnable runs whatever the task's outcome, and an already completed task with a null
        // result is returned.
        return Tasks.forResult(null)
    }
}
