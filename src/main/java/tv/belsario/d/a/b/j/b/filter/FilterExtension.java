/*
 * Arms a per-video SyncFilter whenever the local side issues a play, pause, stop, seek or
 * caption-track command, and asks it about each incoming sync message, so that status updates from
 * the remote player that do not yet reflect the command are dropped or adjusted. The filter is
 * only created in init, so init has to run before any other overridden method here. Every can*
 * hook returns true, so filtering never blocks a command; disconnect clears all armed filters.
 */
package tv.belsario.d.a.b.j.b.filter;

import java.util.List;

import tv.belsario.api.VideoTrackInfo;
import tv.belsario.fetch.AppVideo;
import tv.belsario.sync.client.base.BaseSyncClient;
import tv.belsario.sync.client.extension.SyncClientExtension;
import tv.belsario.sync.message.SyncMessage;

public class FilterExtension extends SyncClientExtension {


	private SyncFilter syncFilter;

	@Override
	public void setActiveTracks(AppVideo video,
			List<VideoTrackInfo> textTracks) {
		// tracks given: expect captions on, otherwise off
		if (textTracks == null || textTracks.isEmpty()) {
			// A null or empty track list counts as captions switched off, so status messages that
			// still report a current text track have it cleared.
			syncFilter.enableFilter(SyncFilter.FilterType.CC_OFF_FILTER, video);
		} else {
			syncFilter.enableFilter(SyncFilter.FilterType.CC_ON_FILTER, video);
		}
		super.setActiveTracks(video, textTracks);
	}

	@Override
	public void disconnect() {
		syncFilter.disableAll();
		super.disconnect();
	}

	public FilterExtension(BaseSyncClient client) {
		super(client);
	}

	@Override
	public void init() {
		super.init();

		syncFilter = new SyncFilter();
	}

	@Override
	public boolean canStart(AppVideo video) {
		syncFilter.enableFilter(SyncFilter.FilterType.PLAY_FILTER, video);
		return true;
	}

	@Override
	public boolean canPause(AppVideo video) {
		syncFilter.enableFilter(SyncFilter.FilterType.PAUSE_FILTER, video);
		return true;
	}

	@Override
	public boolean shouldReceive(SyncMessage message) {
		if (syncFilter.filterMessage(message)) {
			return false; // message was filtered
		}
		return true;
	}

	@Override
	public boolean canStop(AppVideo video, String reason) {
		syncFilter.enableFilter(SyncFilter.FilterType.STOP_FILTER, video);
		return true;
	}

	public boolean onSeekEnd(AppVideo video, long position) {
		// Once a seek completes, the filter armed for this video is removed and later status
		// messages pass unchanged.
		syncFilter.disableFilter(video);
		return true;
	}

	@Override
	public boolean canSeek(AppVideo video, long time) {
		// The seek target is stored so the filter can drop statuses whose position is still far
		// away from it.
		syncFilter.enableFilter(SyncFilter.FilterType.SEEK_FILTER, video, time);
		return true;
	}

}
