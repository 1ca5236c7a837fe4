/*
 * Mutable snapshot of one playback item (guid, state, duration, position, queue and companion
 * content), with "UNKNOWN", PlaybackState.UNKNOWN, -1 and empty strings marking unset values;
 * toString renders it for logging.
 */
package tv.belsario.playback.status;

public class PlaybackInfo {

	public String guid = "UNKNOWN";
	public PlaybackState status = PlaybackState.UNKNOWN;
	public int duration = -1;
	public int position = -1;
	public int queue = -1;
	public String companionImageUrl = "";
	public String companionLabel = "";
	
	@Override
	public String toString() {
		
		StringBuilder sb = new StringBuilder();
		
		sb.append("[");
		sb.append("GUID=" + guid);
		sb.append(" status=" + status.toString());
		sb.append(" du=" + duration);
		sb.append(" po=" + position);
		sb.append(" qu=" + queue);
		// companionLabel is left out of the string.
		sb.append(" companionImageURL = " + companionImageUrl);
		sb.append("]");
		
		return sb.toString();
	}

}
