package tv.belsario.utils;

/**
 * Result of an asynchronous command: exactly one of the two methods is called.
 */
public interface ICommandCallback<T> {

    void onSuccess(T result);

    /**
     * The code of the failure is in error.getError(); the text is in getMessage().
     */
    void onFailure(BelsarioError error);
}
