package app.json.dates

import java.time.format.DateTimeFormatter

// Works with LocalDateTime objects, gives: "2007-12-03T10:15:30"
val isoLocalDateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME
