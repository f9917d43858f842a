/*
 * Converts LocalDate values to and from JSON strings for Gson through isoLocalDateFormatter. On
 * reading, the element's string is parsed by that formatter, which passes its parsed fields to
 * parseLocalDate to build the date. On writing, the formatted text becomes a JSON string
 * primitive.
 */
package com.renvalio.utilities.date.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import app.json.dates.isoLocalDateFormatter
import java.lang.reflect.Type
import java.time.LocalDate
import java.time.temporal.TemporalAccessor

class LocalDateConverter : JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {
    /**
     * LocalDate.from fails with DateTimeException if the parsed text has no full date, for example
     * a year and month alone.
     */
    private fun parseLocalDate(accessor: TemporalAccessor): LocalDate {
        return LocalDate.from(accessor)
    }

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalDate {
        // getAsString needs a primitive element; the context goes unused.
        return isoLocalDateFormatter.parse(json.getAsString(), ::parseLocalDate)
    }

    override fun serialize(src: LocalDate, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(isoLocalDateFormatter.format(src))
    }
}
