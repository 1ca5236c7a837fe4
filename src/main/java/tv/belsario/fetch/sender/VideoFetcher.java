package tv.belsario.fetch.sender;

import androidx.annotation.NonNull;

import tv.belsario.utils.ICommandCallback;

/**
 * Fetches one video and reports it, or the step that failed, to the callback once.
 */
public interface VideoFetcher<T> {

    /**
     * Returns nothing; the result arrives only through the callback.
     */
    void fetch(@NonNull ICommandCallback<T> callback);
}
