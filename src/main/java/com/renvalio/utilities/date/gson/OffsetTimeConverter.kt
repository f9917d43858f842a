/*
 * Converts OffsetTime values to and from JSON strings for Gson with isoOffsetTimeFormatter. The
 * element's string is parsed by that formatter, which hands its parsed fields to parseOffsetTime.
 * On the way out, the value is formatted and returned as a string primitive.
 */
package com.renvalio.utilities.date.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import app.json.dates.isoOffsetTimeFormatter
import java.lang.reflect.Type
import java.time.OffsetTime
import java.time.temporal.TemporalAccessor

class OffsetTimeConverter : JsonSerializer<OffsetTime>, JsonDeserializer<OffsetTime> {
    /**
     * OffsetTime.from needs both a time and an offset; text missing either throws
     * DateTimeException.
     */
    private fun parseOffsetTime(accessor: TemporalAccessor): OffsetTime {
        return OffsetTime.from(accessor)
    }

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): OffsetTime {
        // The element must be a primitive for getAsString; the context goes unused.
        return isoOffsetTimeFormatter.parse(json.getAsString(), ::parseOffsetTime)
    }

    override fun serialize(src: OffsetTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(isoOffsetTimeFormatter.format(src))
    }
}
