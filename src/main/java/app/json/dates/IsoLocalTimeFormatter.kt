package app.json.dates

import java.time.format.DateTimeFormatter

// Works with LocalTime objects, gives: "10:15:30"
val isoLocalTimeFormatter: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_TIME
