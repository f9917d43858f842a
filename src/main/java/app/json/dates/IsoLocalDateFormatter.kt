package app.json.dates

import java.time.format.DateTimeFormatter

// Works with LocalDate objects, gives: "2007-12-03"
val isoLocalDateFormatter: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE
