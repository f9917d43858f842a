/*
 * Converts ZonedDateTime values to and from JSON strings for Gson with isoDateTimeFormatter in
 * both directions. deserialize parses the element's string with that formatter and builds the
 * result through parseZonedDateTime, while serialize formats the value and wraps the text as a
 * JSON primitive.
 */
package com.renvalio.utilities.date.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import app.json.dates.isoDateTimeFormatter
import java.lang.reflect.Type
import java.time.ZonedDateTime
import java.time.temporal.TemporalAccessor

class ZonedDateTimeConverter : JsonSerializer<ZonedDateTime>, JsonDeserializer<ZonedDateTime> {
    /**
     * ZonedDateTime.from needs a zone or offset in the parsed fields and throws DateTimeException
     * without one.
     */
    private fun parseZonedDateTime(accessor: TemporalAccessor): ZonedDateTime {
        return ZonedDateTime.from(accessor)
    }

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ZonedDateTime {
        // Parsing works on the raw string; the type and context are not used.
        return isoDateTimeFormatter.parse(json.getAsString(), ::parseZonedDateTime)
    }

    override fun serialize(src: ZonedDateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(isoDateTimeFormatter.format(src))
    }
}
