package tv.belsario.utils;

/**
 * Runs an inner command under this command's own retries and timeout: each attempt executes the
 * inner command afresh (with its own timeout), until one succeeds or this command gives up.
 */
public class MetaCommand<T> extends Command<T> {

    private final Command<T> command;

    public MetaCommand(Command<T> command) {
        this.command = command;
    }

    @Override
    public void action(ICommandCallback<T> callback) {
        // Each attempt calls execute, not action, so the inner command runs under its own timeout
        // inside this one's attempt.
        command.execute(callback);
    }

    @Override
    public void cancel() {
        // This stops the running inner attempt as well as this command's own retries.
        command.cancel();
        super.cancel();
    }
}
