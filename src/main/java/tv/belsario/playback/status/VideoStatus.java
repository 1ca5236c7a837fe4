/*
 * Mutable video status whose fields start at sentinel values through reset(), with fieldMask
 * recording which fields are in play as bit flags; copyFrom overwrites every field, fieldMask
 * included, from another instance.
 */
package tv.belsario.playback.status;

public class VideoStatus {

	/**
	 * Each flag is a distinct power of two, so flags combine with bitwise OR and are tested with
	 * AND.
	 */
	public static int GUID_FLAG = 1;
	public static int STATUS_FLAG = 2;
	public static int DURATION_FLAG = 4;
	public static int POSITION_FLAG = 8;
	public static int QUEUE_FLAG = 16;

	/**
	 * Evaluates to 1|2|4|16 = 23, so POSITION_FLAG (8) is the one flag left out by default.
	 */
	public static int DEFAULT_FIELDS = GUID_FLAG | STATUS_FLAG | DURATION_FLAG
			| QUEUE_FLAG;

	public String guid;
	public PlaybackState status;
	public int duration;
	public int position;
	public int queue;
	public int queueIndex;

	public int fieldMask;

	public void reset() {
		guid = "UNKNOWN";
		status = PlaybackState.UNKNOWN;
		duration = -1;
		position = -1;
		queue = -1;
		queueIndex = -1;
		// The constructor calls reset, so a new instance always starts with this mask.
		fieldMask = DEFAULT_FIELDS;
	}

	public void copyFrom(VideoStatus videoStatus) {

		this.guid = videoStatus.guid;
		this.status = videoStatus.status;
		this.duration = videoStatus.duration;
		this.position = videoStatus.position;
		this.queue = videoStatus.queue;
		this.queueIndex = videoStatus.queueIndex;
		this.fieldMask = videoStatus.fieldMask;
	}

	public VideoStatus() {
		reset();
	}

	/**
	 * Queue, queueIndex and fieldMask are not part of the string.
	 */
	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();

		sb.append("VideoStatus [");
		sb.append("GUID=" + guid);
		sb.append(" status=" + status.toString());
		sb.append(" du=" + duration);
		sb.append(" po=" + position);
		sb.append("]");

		return sb.toString();
	}

}
