/*
 * Gives every flow a small lifecycle state machine over State and logs each change. The mark
 * methods set a state unconditionally, while failIfStarted, stopIfStarted and finishIfActive only
 * move on from allowed states and report whether they did. The public start, pause, resume, stop,
 * fail and finish delegate to those, so subclasses can hook either the guarded transitions or the
 * public entry points.
 */
package tv.belsario.ui.flow.base;

import androidx.annotation.VisibleForTesting;

import textutil.Truncator;
import tv.belsario.utils.Logger;

abstract public class BaseFlow {
	public static final String TAG = "a";

	@VisibleForTesting
	public enum State {
		IDLE, STARTED, RESUMED, PAUSED, STOPPED, FINISHED, FAILED;

		@Override
		public String toString() {
			// Right-aligns the name to 16 characters so log columns line up: IDLE becomes twelve
			// spaces and then IDLE. The substring only cuts names longer than 16.
			return String.format("%16s", name().substring(0, Math.min(name().length(), 16)));
		}
	}

	/*******************************
	 * Fields
	 *******************************/

	protected final String logTag = getClass().getSimpleName();

	/**
	 * Public and read directly by other flows; assigning it directly skips the log written by
	 * setState.
	 */
	public State state = State.IDLE;
	public String displayName = getClass().getSimpleName();

	/*******************************
	 * State Management
	 *******************************/

	public void setState(State state) {
		this.state = state;
		Logger.d(TAG, this.state.toString() + " " + getLogName());
	}

	/*******************************
	 * Getters
	 *******************************/

	public String getLogName() {
		// Left-aligns to at least 30 characters so the text that follows in a log line starts in a
		// fixed column.
		return String.format("%-30s", Truncator.truncateString(30, 0, displayName));
	}

	public boolean isActiveOrStopped() {
		return isStartedOrResumed() || (state == State.STOPPED);
	}

	public boolean isInProgress() {
		// RESUMED is not counted here, unlike in isStartedOrResumed.
		return (state == State.STARTED) || (state == State.PAUSED) || (state == State.STOPPED);
	}

	public boolean isStartedOrResumed() {
		return (state == State.STARTED) || (state == State.RESUMED);
	}

	// Fail
	public boolean failIfStarted() {
		// Only a STARTED or RESUMED flow fails; a paused or stopped flow returns false and keeps
		// its state.
		if (isStartedOrResumed()) {
			setState(State.FAILED);
			return true;
		}

		return false;
	}

	/*******************************
	 * Passive
	 *******************************/

	// Started
	public boolean markStarted() {
		setState(State.STARTED);
		return true;
	}

	// Paused
	public boolean markPaused() {
		setState(State.PAUSED);
		return true;
	}

	// Resumed
	public boolean markResumed() {
		setState(State.RESUMED);
		return true;
	}

	// Finished
	public boolean finishIfActive()
	{
		// STOPPED counts too, so a stopped flow can still finish, while an IDLE, PAUSED, FAILED or
		// FINISHED one cannot.
		if (isActiveOrStopped()) {
			setState(State.FINISHED);
			return true;
		}
		return false;
	}

	// Stopped
	public boolean stopIfStarted() {
		if (isStartedOrResumed()) {
			setState(State.STOPPED);
			return true;
		}
		return false;
	}

	/*******************************
	 * Active
	 *******************************/

	public boolean start() {
		return markStarted();
	}

	public boolean pause() {
		return markPaused();
	}

	public boolean resume() {
		return markResumed();
	}

	public boolean stop() {
		return stopIfStarted();
	}

	public boolean fail() {
		return failIfStarted();
	}

	public boolean finish() {
		return finishIfActive();
	}

}
