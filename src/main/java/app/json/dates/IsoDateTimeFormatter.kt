package app.json.dates

import java.time.format.DateTimeFormatter

// Works with ZonedDateTime objects, gives: "2007-12-03T10:15:30+01:00[Europe/Paris]"
val isoDateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ISO_DATE_TIME
