/*
 * Keeps at most one time-limited filter entry per video GUID and uses it to drop or rewrite
 * incoming VideoStatusMessage objects right after a local command. enableFilter first sweeps out
 * expired entries and then stores a new entry under the GUID, replacing any earlier entry for that
 * video; an entry for a video without a GUID is built but never stored. filterMessage looks up the
 * entry by the message's GUID and then does one of three things: it reports the message as
 * filtered, edits its caption state in place, or lets it through. The ConcurrentHashMap lets the
 * sweeps iterate and remove without a ConcurrentModificationException while other calls add
 * entries.
 */
package tv.belsario.d.a.b.j.b.filter;

import android.text.TextUtils;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import tv.belsario.fetch.AppVideo;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.SyncTextTrack;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.utils.Logger;

/***
 * Filters or modifies incoming video status messages for a short time
 * after a local command (play, pause, seek, stop, captions).
 */
public class SyncFilter {

	private final static String TAG = "SyncFilter";
	/**
	 * Stop filters last 4000 ms; every other timed filter type uses SEEK_TIMEOUT_MS.
	 */
	private static final long STOP_TIMEOUT_MS = 4000;
	private static final long SEEK_TIMEOUT_MS = 2000;
	/**
	 * A seek status within ±30000 ms of the target counts as arrived; for example, a target of
	 * 120000 accepts positions from 90000 to 150000.
	 */
	private static final int SEEK_TOLERANCE_MS = 30000;
	private Map<String, FilterEntry> filters = new ConcurrentHashMap<String, SyncFilter.FilterEntry>();

	/**
	 * Returns an empty string when the video or its GUID is missing; callers then skip storing or
	 * removing.
	 */
	private String getVideoId(AppVideo video) {
		String videoId = "";

		if (video != null && !TextUtils.isEmpty(video.getGuid())) {
			videoId = video.getGuid();
		}

		return videoId;
	}

	public void disableAll() {
		filters.clear();
		// Log
		Logger.v(TAG, "Disable filters");
		Logger.v(TAG, toString());

	}

	/**
	 * NO_FILTER entries are never removed here, because isExpired returns false for them.
	 */
	private void expireFilters() {
		// Clean up old filters
		Iterator<Entry<String, FilterEntry>> itr = filters.entrySet().iterator();

		while (itr.hasNext()) {
			if (itr.next().getValue().isExpired()) {
				itr.remove();
			}
		}

		// Log
		Logger.v(TAG, "Clean filters");
		Logger.v(TAG, toString());
	}

	public void disableFilter(AppVideo video) {
		String videoId = getVideoId(video);

		if (!TextUtils.isEmpty(videoId)) {
			filters.remove(videoId);
			// Log
			Logger.v(TAG, String.format("Disable filters for %s", video));

		} else {
			Logger.w(TAG, "Trying to disable filters for a null video");
		}

		// Log
		Logger.v(TAG, toString());

	}

	public void enableFilter(FilterType type, AppVideo video) {
		enableFilter(type, video, 0);
	}

	/**
	 * A targetPosition of 0 means there is no seek target, and the seek check then never drops a
	 * message.
	 */
	public void enableFilter(FilterType type, AppVideo video, long targetPosition) {
		expireFilters();

		FilterEntry entry = new FilterEntry();

		FilterEntry.setVideo(entry, video);
		FilterEntry.setFilterType(entry, type);
		FilterEntry.setEnabledDate(entry, new Date());
		FilterEntry.setTargetPosition(entry, targetPosition);

		String videoId = getVideoId(video);

		if (!TextUtils.isEmpty(videoId)) {
			filters.put(videoId, entry);
		}

		// Log
		Logger.v(TAG, "Enable filter");
		Logger.v(TAG, toString());
	}

	public boolean filterMessage(SyncMessage message) {
		FilterEntry filterEntry = null;

		// Only video status messages are ever filtered; every other message type passes.
		if (!(message instanceof VideoStatusMessage)) {
			return false;
		}

		VideoStatusMessage vsMessage = (VideoStatusMessage) message;
		String videoId = vsMessage.getGUID();

		// Get the filter for this video
		if (!TextUtils.isEmpty(videoId)) {
			filterEntry = filters.get(videoId);
		}

		if (filterEntry != null) {

			// A NO_FILTER entry lets every message through.
			if (FilterEntry.getFilterType(filterEntry) == FilterType.NO_FILTER) {
				return false;
			}
			// Check if the filter has timed out
			if (filterEntry.isExpired()) {
				// A timed-out filter is removed and no longer applies, so this message passes.
				filters.remove(videoId);
				return false;
			}

			// stop pending: drop every status message
			if (FilterEntry.getFilterType(filterEntry) == FilterType.STOP_FILTER) {
				Logger.w(TAG, "FILTERING for STOP!");
				Logger.w(TAG, "Message = " + message.toString());
				Logger.w(TAG, toString());
				return true;
			} else if (FilterEntry.getFilterType(filterEntry) == FilterType.PAUSE_FILTER && "PLAYING".equals(vsMessage.getVideoStatus())) {
				// pause pending: drop PLAYING status
				Logger.w(TAG, "FILTERING for PAUSE!");
				Logger.w(TAG, "Message = " + message.toString());
				Logger.w(TAG, toString());
				return true;
			} else if (FilterEntry.getFilterType(filterEntry) == FilterType.PLAY_FILTER && "PAUSED_BY_USER".equals(vsMessage.getVideoStatus())) {
				// play pending: drop PAUSED_BY_USER status
				Logger.w(TAG, "FILTERING for PLAY!");
				Logger.w(TAG, "Message = " + message.toString());
				Logger.w(TAG, toString());
				return true;
			} else if (FilterEntry.getFilterType(filterEntry) == FilterType.SEEK_FILTER
					&& ("PLAYING".equals(vsMessage.getVideoStatus()) || "BUFFERING".equals(vsMessage.getVideoStatus())
							|| "LOADING".equals(vsMessage.getVideoStatus())
							|| "PAUSED_BY_USER".equals(vsMessage.getVideoStatus()))) {
				// The message is dropped only when a target is set and the position is outside the
				// tolerance window. For a target of 60000, a position of 5000 is below 30000 and
				// is dropped, while 75000 lies within 30000..90000 and passes. Seek statuses other
				// than the four listed above fall through and pass.
				if (0 != FilterEntry.getTargetPosition(filterEntry) && !((FilterEntry.getTargetPosition(filterEntry) + SEEK_TOLERANCE_MS) >= vsMessage.getVideoPosition() && (FilterEntry.getTargetPosition(filterEntry) - SEEK_TOLERANCE_MS) <= vsMessage.getVideoPosition())) {
					Logger.w(TAG, "FILTERING for SEEK!");
					Logger.w(TAG, "Message = " + message.toString());
					Logger.w(TAG, toString());
					return true;
				}
			} else if (FilterEntry.getFilterType(filterEntry) == FilterType.CC_OFF_FILTER && vsMessage.getClosedCaptions() != null
					&& vsMessage.getClosedCaptions().getCurrentTextTrack() != null) {
				// In case of CC off, clear the current text track
				vsMessage.getClosedCaptions().setCurrentTextTrack(null);
				// The caption branches change the message in place but do not drop it: they fall
				// through to return false, so the edited message still goes to the receiver.
				Logger.w(TAG, "MODIFYING for CC OFF!");
				Logger.w(TAG, "Message = " + vsMessage);
			} else if (FilterEntry.getFilterType(filterEntry) == FilterType.CC_ON_FILTER && vsMessage.getClosedCaptions() != null
					&& vsMessage.getClosedCaptions().getCurrentTextTrack() == null) {
				// In case of CC on, set a placeholder text track
				SyncTextTrack textTrack = new SyncTextTrack(1L, "fake");
				// The placeholder is inserted only when the message has a caption block but no
				// current track; a track that is already there is left as it is.
				vsMessage.getClosedCaptions().setCurrentTextTrack(textTrack);
				Logger.w(TAG, "MODIFYING for CC ON!");
				Logger.w(TAG, "Message = " + message.toString());

			}
		}
		return false;
	}

	public SyncFilter() {
		// The map is already empty here; the call mainly logs the initial state.
		disableAll();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("------------------------------------\n");
		sb.append("Sync HB Filter");
		sb.append("\n------------------------------------\n");

		// Print all Filters
		Iterator<Entry<String, FilterEntry>> itr = filters.entrySet().iterator();

		while (itr.hasNext()) {
			Entry<String, FilterEntry> e = itr.next();

			sb.append(String.format("FilteredVideoInfo       = %s\n", FilterEntry.getVideo(e.getValue())));
			sb.append("FilterType              = " + FilterEntry.getFilterType(e.getValue()) + "\n");
			// The value printed is the number of milliseconds since the entry was enabled.
			sb.append(String.format("FilterTimeLeft          = %d\n", e.getValue().getElapsedMillis()));
			sb.append(String.format("TargetPosition          = %d\n", FilterEntry.getTargetPosition(e.getValue())));

			sb.append("------------------------------------\n");
		}

		return sb.toString();

	}

	/**
	 * Represents the different types of Filters
	 *
	 */
	public enum FilterType {
		/**
		 * NO_FILTER never expires and never changes or drops a message.
		 */
		CC_OFF_FILTER, CC_ON_FILTER, NO_FILTER, SEEK_FILTER, STOP_FILTER, PAUSE_FILTER, PLAY_FILTER
	}

	/**
	 * One armed filter: the video it applies to, its type, when it was enabled, and an optional
	 * seek target. It is accessed through static getters and setters that take the entry as their
	 * first argument.
	 */
	public static class FilterEntry {
		private AppVideo video;
		private FilterType filterType;
		private Date enabledDate;
		private long targetPosition;

		public FilterEntry() {
			// enableFilter replaces this default with its own timestamp.
			enabledDate = new Date();
		}

		/**
		 * Computed from the wall clock on each call, so repeated calls return growing values.
		 */
		public long getElapsedMillis() {
			Date d = new Date();
			return (d.getTime() - enabledDate.getTime());
		}

		/**
		 * STOP_FILTER expires after more than 4000 ms; seek, caption, play and pause filters
		 * expire after more than 2000 ms. A PAUSE_FILTER that is 2001 ms old has expired, while a
		 * STOP_FILTER of the same age has not. NO_FILTER or a null type never expires.
		 */
		public boolean isExpired() {
			if (getElapsedMillis() > STOP_TIMEOUT_MS && FilterEntry.getFilterType(this) == FilterType.STOP_FILTER) {
				return true;
			} else if (getElapsedMillis() > SEEK_TIMEOUT_MS && FilterEntry.getFilterType(this) == FilterType.SEEK_FILTER) {
				return true;
			} else if (getElapsedMillis() > SEEK_TIMEOUT_MS && (FilterEntry.getFilterType(this) == FilterType.CC_ON_FILTER || FilterEntry.getFilterType(this) == FilterType.CC_OFF_FILTER)) {
				return true;
			}else if (getElapsedMillis() > SEEK_TIMEOUT_MS && (FilterEntry.getFilterType(this) == FilterType.PLAY_FILTER || FilterEntry.getFilterType(this) == FilterType.PAUSE_FILTER)) {
				return true;
			} else {
				return false;
			}
		}

		public static FilterType getFilterType(FilterEntry entry) {
			return entry.filterType;
		}

		public static FilterType setFilterType(FilterEntry entry, FilterType filterType) {
			entry.filterType = filterType;
			return filterType;
		}

		public static AppVideo getVideo(FilterEntry entry) {
			return entry.video;
		}

		public static AppVideo setVideo(FilterEntry entry, AppVideo video) {
			entry.video = video;
			return video;
		}

		public static Date setEnabledDate(FilterEntry entry, Date enabledDate) {
			entry.enabledDate = enabledDate;
			return enabledDate;
		}

		public static long getTargetPosition(FilterEntry entry) {
			return entry.targetPosition;
		}

		public static long setTargetPosition(FilterEntry entry, long targetPosition) {
			entry.targetPosition = targetPosition;
			return targetPosition;
		}

	}

}
