/*
 * Parses a closed-caption status JSON into the current track and the list of available tracks,
 * each as a SyncTextTrack; the no-argument constructor gives an empty status.
 */
package tv.belsario.sync.message;

import labels.LabelJoiner;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncTextTrackStatus {
	private List<SyncTextTrack> availableTracks = new ArrayList<SyncTextTrack>();
	private SyncTextTrack currentTextTrack;
	
	public SyncTextTrackStatus() {
	}
	
	public SyncTextTrackStatus(JSONObject jsonObject) {
		this();
		deserialize(jsonObject);
	}
	
	private void deserialize(JSONObject jsonObject) {
		// Nothing is read unless the currentTextTrack key exists, so availableTextTracks is
		// ignored in JSON that lacks it.
		if(jsonObject != null && jsonObject.has("currentTextTrack")) {
			//parse the current Text Track
			JSONObject json = jsonObject.optJSONObject("currentTextTrack");
			// An empty or non-object currentTextTrack value leaves the current track null.
			if(json != null && json.length() > 0)
			{
				currentTextTrack = new SyncTextTrack(jsonObject.optJSONObject("currentTextTrack"));
			}
			
			//parse all the available tracks
			if(jsonObject.optJSONArray("availableTextTracks") != null) {
				JSONArray array = jsonObject.optJSONArray("availableTextTracks");
				if(array != null) {
					for(int index=0;index < array.length();index++) {
						// A non-object array entry yields a track with id -1 and a null language
						// code rather than being skipped.
						availableTracks.add(new SyncTextTrack(array.optJSONObject(index)));
					}
				}
			}
			
		}		
	}	
	
	public boolean areTracksAvailable()
	{
		return !availableTracks.isEmpty();
	}

	public List<SyncTextTrack> getAvailableTracks() {
		// Returns the internal list itself, so changes made by the caller alter this status.
		return availableTracks;
	}

	@Nullable
	public SyncTextTrack getCurrentTextTrack() {
		return currentTextTrack;
	}
	
	public void setCurrentTextTrack(SyncTextTrack currentTextTrack)
	{
		this.currentTextTrack = currentTextTrack;
	}

	@Override
	public String toString()
	{
		return LabelJoiner.join(availableTracks.size(), "availableTracks = ", " currentTrack = ", String.valueOf(currentTextTrack));
	}

}
