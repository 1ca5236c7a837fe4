/*
 * Command base whose action only delegates to checkEligibility. The default check never calls the
 * callback, so subclasses override it to report a result.
 */
package tv.belsario.ui.flow.intro.check;

import androidx.annotation.NonNull;

import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;

public class EligibilityCheckCommand<T> extends Command<T> {
    // Subclasses perform the actual eligibility check
    public void checkEligibility(@NonNull ICommandCallback<T> callback) {

    }

    @Override
    public void action(@NonNull ICommandCallback<T> callback) {
        checkEligibility(callback);
    }
}
