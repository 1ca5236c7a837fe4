package com.elnefen.analytics.sdks.conviva

/* - Tags that must be added to the current session
  -  @[marketTimezone]: Market timezone Identifier, it's a the market related to the station being played
  -  @[zipCode]: Zip code, Viewer's current location's zip code. Viewer approximate location if permitted. Else send an empty string.
  -  @[dmaCode]: Viewer DMA Code Id, it's the nielsen marketing ID relative to the viewer approximate location.
  -  @[viewerDayPart]: Viewer DayPart , Associated to the user local time just like ProgramDayPart.
  -  @[programDayPart]: Program DayPart, The daypart of the schedule scheduledStartTime
  -  @[stationName]: Station Name, for live is value of the screenName.
  -  @[playlistTitle]: Playlist Title e.g.: Top Stories
*/
data class ConvivaCustomTags(
    var marketTimezone: String,
    var zipCode: String,
    var dmaCode: String,
    var viewerDayPart: String,
    var programDayPart: String,
    var stationName: String,
    var playlistTitle: String
)
