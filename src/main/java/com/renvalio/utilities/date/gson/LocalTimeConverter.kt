/*
 * Converts LocalTime values to and from JSON strings for Gson with isoLocalTimeFormatter. Reading
 * takes the element's string, parses it with the formatter and lets parseLocalTime pull the time
 * of day out of the parsed fields. Writing formats the value and returns it as a string primitive.
 */
package com.renvalio.utilities.date.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import app.json.dates.isoLocalTimeFormatter
import java.lang.reflect.Type
import java.time.LocalTime
import java.time.temporal.TemporalAccessor

class LocalTimeConverter : JsonSerializer<LocalTime>, JsonDeserializer<LocalTime> {
    /**
     * LocalTime.from needs time fields in the parsed result and throws DateTimeException without
     * them.
     */
    private fun parseLocalTime(accessor: TemporalAccessor): LocalTime {
        return LocalTime.from(accessor)
    }

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalTime {
        // The element is read with getAsString, so it must hold a primitive value.
        return isoLocalTimeFormatter.parse(json.getAsString(), ::parseLocalTime)
    }

    override fun serialize(src: LocalTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(isoLocalTimeFormatter.format(src))
    }
}
