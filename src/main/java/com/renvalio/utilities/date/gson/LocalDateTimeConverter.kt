/*
 * Converts LocalDateTime values to and from JSON strings for Gson using isoLocalDateTimeFormatter
 * in both directions. deserialize takes the element's string, has the formatter parse it and turns
 * the parsed fields into a LocalDateTime via parseLocalDateTime, while serialize formats the value
 * and wraps the text as a JSON primitive.
 */
package com.renvalio.utilities.date.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import app.json.dates.isoLocalDateTimeFormatter
import java.lang.reflect.Type
import java.time.LocalDateTime
import java.time.temporal.TemporalAccessor

class LocalDateTimeConverter : JsonSerializer<LocalDateTime>, JsonDeserializer<LocalDateTime> {
    /**
     * LocalDateTime.from requires both a date and a time among the parsed fields; a date alone
     * throws DateTimeException.
     */
    private fun parseLocalDateTime(accessor: TemporalAccessor): LocalDateTime {
        return LocalDateTime.from(accessor)
    }

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalDateTime {
        // Parsing works on the raw string; the context and type are unused.
        return isoLocalDateTimeFormatter.parse(json.getAsString(), ::parseLocalDateTime)
    }

    override fun serialize(src: LocalDateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(isoLocalDateTimeFormatter.format(src))
    }
}
