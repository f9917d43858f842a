package app.time

import java.time.Instant

/**
 * A point in time read from an ISO-8601 instant.
 */
class Timestamp private constructor(private val instant: Instant) {

    /** Suffix that makes a key unique for this point in time: "_" and the epoch milliseconds. */
    fun toKeySuffix(): String = "_" + instant.toEpochMilli()

    companion object {
        fun of(isoInstant: String): Timestamp = Timestamp(Instant.parse(isoInstant))
    }
}
