package app.json.dates

import java.time.format.DateTimeFormatter

// Works with Instant objects, gives: "2007-12-03T10:15:30Z"
val isoInstantFormatter: DateTimeFormatter = DateTimeFormatter.ISO_INSTANT
