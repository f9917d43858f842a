/*
 * Converts Instant values to and from JSON strings for Gson, using isoInstantFormatter both ways.
 * deserialize reads the element's string and has the formatter parse it, with parseInstant
 * building the Instant from the parsed fields.
 */
package com.renvalio.utilities.date.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import app.json.dates.isoInstantFormatter
import java.lang.reflect.Type
import java.time.Instant
import java.time.temporal.TemporalAccessor

class InstantConverter : JsonSerializer<Instant>, JsonDeserializer<Instant> {
    /**
     * Passed to the formatter as its query; Instant.from throws DateTimeException when the parsed
     * fields cannot yield an instant.
     */
    private fun parseInstant(accessor: TemporalAccessor): Instant {
        return Instant.from(accessor)
    }

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Instant {
        // The Gson context is unused: the text is parsed directly.
        return isoInstantFormatter.parse(json.getAsString(), ::parseInstant)
    }

    override fun serialize(src: Instant, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // Wrapping the text in a JsonPrimitive makes Gson emit a quoted JSON string.
        return JsonPrimitive(isoInstantFormatter.format(src))
    }
}
