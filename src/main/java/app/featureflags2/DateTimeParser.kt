/*
 * Extends String with a lenient parser that reads year, month, day and an optional hh:mm:ss time,
 * and reports any failure to onError and returns null.
 */
package app.featureflags2

import java.time.LocalDateTime

private val dateRegex = Regex("(\\d{4})-(\\d{2})-(\\d{2})T?\\s*((\\d{2}):(\\d{2}):(\\d{2}))?.*")

// Missing time parts fall back to the last second of the day.
fun String.parseDateTime(onError: (Throwable) -> Unit): LocalDateTime? {
	return try {
		// When nothing matches, !! throws, and that error goes to onError just like an invalid
		// date.
		dateRegex.find(this)!!.let { match ->
			val groupValues = match.groupValues
			LocalDateTime.of(
				groupValues[1].toInt(),
				groupValues[2].toInt(),
				groupValues[3].toInt(),
				groupValues[5].toIntOrNull() ?: 23,
				groupValues[6].toIntOrNull() ?: 59,
				groupValues[7].toIntOrNull() ?: 59,
			)
		}
	} catch (throwable: Throwable) {
		onError(throwable)
		null
	}
}
