/*
 * Converts OffsetDateTime values to and from JSON strings for Gson with isoOffsetDateTimeFormatter
 * used both ways. deserialize parses the element's string with the formatter and passes the parsed
 * fields to parseOffsetDateTime, and serialize formats the value and wraps the text in a
 * JsonPrimitive.
 */
package com.renvalio.utilities.date.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import app.json.dates.isoOffsetDateTimeFormatter
import java.lang.reflect.Type
import java.time.OffsetDateTime
import java.time.temporal.TemporalAccessor

class OffsetDateTimeConverter : JsonSerializer<OffsetDateTime>, JsonDeserializer<OffsetDateTime> {
    /**
     * OffsetDateTime.from needs a date, a time and an offset in the parsed fields; text with no
     * offset throws DateTimeException.
     */
    private fun parseOffsetDateTime(accessor: TemporalAccessor): OffsetDateTime {
        return OffsetDateTime.from(accessor)
    }

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): OffsetDateTime {
        // The context is unused: the element's string goes straight to the formatter.
        return isoOffsetDateTimeFormatter.parse(json.getAsString(), ::parseOffsetDateTime)
    }

    override fun serialize(src: OffsetDateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // The offset is part of the formatted text, so it is kept in the JSON string.
        return JsonPrimitive(isoOffsetDateTimeFormatter.format(src))
    }
}
