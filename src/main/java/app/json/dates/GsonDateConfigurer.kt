/*
 * Registers a Gson type adapter for each of seven java.time types on a caller's GsonBuilder.
 * registerAdapters rejects null, then chains private extension helpers. Each helper registers one
 * converter on the same builder and returns it, so the caller gets back the builder it passed in.
 */
package app.json.dates

import com.google.gson.GsonBuilder
import com.renvalio.utilities.date.gson.InstantConverter
import com.renvalio.utilities.date.gson.LocalDateConverter
import com.renvalio.utilities.date.gson.LocalDateTimeConverter
import com.renvalio.utilities.date.gson.LocalTimeConverter
import com.renvalio.utilities.date.gson.OffsetDateTimeConverter
import com.renvalio.utilities.date.gson.OffsetTimeConverter
import com.renvalio.utilities.date.gson.ZonedDateTimeConverter
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.OffsetTime
import java.time.ZonedDateTime

object GsonDateConfigurer {

    /**
     * A null builder throws NullPointerException with a message. Otherwise the returned value is
     * the argument itself, now holding all seven adapters.
     */
    fun registerAdapters(builder: GsonBuilder?): GsonBuilder {
        if (builder == null) {
            throw NullPointerException("builder cannot be null")
        }
        // Each helper returns its receiver, so every call in this chain mutates and passes on one
        // builder instance.
        return builder
            .registerLocalDateAdapter()
            .registerLocalDateTimeAdapter()
            .registerLocalTimeAdapter()
            .registerOffsetDateTimeAdapter()
            .registerOffsetTimeAdapter()
            .registerZonedDateTimeAdapter()
            .registerInstantAdapter()
    }

    private fun GsonBuilder.registerInstantAdapter(): GsonBuilder {
        // The value returned by registerTypeAdapter is ignored here, and returning this keeps each
        // helper chainable.
        registerTypeAdapter(Instant::class.java, InstantConverter())
        return this
    }

    private fun GsonBuilder.registerLocalDateAdapter(): GsonBuilder {
        registerTypeAdapter(LocalDate::class.java, LocalDateConverter())
        return this
    }

    private fun GsonBuilder.registerLocalDateTimeAdapter(): GsonBuilder {
        registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeConverter())
        return this
    }

    private fun GsonBuilder.registerLocalTimeAdapter(): GsonBuilder {
        registerTypeAdapter(LocalTime::class.java, LocalTimeConverter())
        return this
    }

    private fun GsonBuilder.registerOffsetDateTimeAdapter(): GsonBuilder {
        registerTypeAdapter(OffsetDateTime::class.java, OffsetDateTimeConverter())
        return this
    }

    private fun GsonBuilder.registerOffsetTimeAdapter(): GsonBuilder {
        registerTypeAdapter(OffsetTime::class.java, OffsetTimeConverter())
        return this
    }

    private fun GsonBuilder.registerZonedDateTimeAdapter(): GsonBuilder {
        registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeConverter())
        return this
    }
}
