/*
 * Playback states, with pauses split by cause; UNKNOWN marks an unset status.
 */
package tv.belsario.playback.status;

public enum PlaybackState {
	SELECTED,
	LOADING,
	PLAYING,
	PAUSED_BY_UNKNOWN,
	PAUSED_BY_AD,
	PAUSED_BY_USER,
	BUFFERING,
	FAILED,
	INTERRUPTED,
	FINISHED,
	UNKNOWN	
}
