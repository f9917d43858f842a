package app.json.dates

import java.time.format.DateTimeFormatter

// Works with OffsetDateTime objects, gives: "2007-12-03T10:15:30+01:00"
val isoOffsetDateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
