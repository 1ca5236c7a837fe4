/*
 * Holds one text track's id and language code, built directly or read from a JSON object.
 */
package tv.belsario.sync.message;

import java.util.Locale;

import org.json.JSONObject;

public class SyncTextTrack
{

	private String languageCode;
	
	private long id;
	
	public SyncTextTrack(long id, String languageCode)
	{
		this.id = id;
		this.languageCode = languageCode;
	}
		
	public SyncTextTrack(JSONObject jsonObject) {
		// Stays -1 when the JSON is null or lacks screenTrackId; languageCode likewise stays null
		// without its key.
		id = -1; //invalid id
		deserialize(jsonObject);
	}

	public String getLanguageCode()
	{
		return languageCode;
	}

	
	private void deserialize(JSONObject jsonObject)
	{
		if(jsonObject != null) {
			if(jsonObject.has("screenTrackId")) {
				id = jsonObject.optLong("screenTrackId");
			}
			
			if(jsonObject.has("languageCode")) {
				languageCode = jsonObject.optString("languageCode");
			}
		}		
	}
	
	public long getTrackId() {
		return id;
	}
	
	@Override
	public String toString()
	{
		// Locale.US keeps the id's digits in ASCII form whatever the device locale.
		return String.format(Locale.US,"TrackId = %d LanguageCode = %s",this.id, this.languageCode);
	}
	
}
