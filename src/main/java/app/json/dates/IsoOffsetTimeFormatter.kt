package app.json.dates

import java.time.format.DateTimeFormatter

// Works with OffsetTime objects, gives: "10:15:30+01:00"
val isoOffsetTimeFormatter: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_TIME
