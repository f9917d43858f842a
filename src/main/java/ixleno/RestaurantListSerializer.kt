/*
 * Decodes a JSON array of restaurants and collects the failures of parsing each element.
 * transformDeserialize checks each element with a private Json that ignores unknown keys and
 * records each failure as a ParseError. The array it builds goes to the wrapped list serializer.
 * The errors set is state shared across this singleton: each deserialization replaces it,
 * getErrors reads it, and clearErrors resets it.
 */
package ixleno

import com.privomex.serp.api.api.model.restaurantsearch.ApiRestaurant
import app.model2.ParseError
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonTransformingSerializer
import fp.attempt
import fp.fold
import fp.none
import fp.sequenceWriter
import fp.some
import functional.types.Writer

object RestaurantListSerializer :
    JsonTransformingSerializer<List<ApiRestaurant>>(ListSerializer(ApiRestaurant.serializer())) {

    private val json = Json {
        configureJson(this)
    }

    /**
     * This set is replaced, not added to, on each transformDeserialize call, so it holds only the
     * errors from the most recent array.
     */
    private var errors: Set<ParseError> = emptySet()
        private set

    private fun configureJson(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }

    override val descriptor: SerialDescriptor
        get() {
            return super.descriptor
        }

    /**
     * An element that is not a JsonArray fails the cast. A failed element gives one ParseError
     * with a none value, and a good element keeps its raw JSON as some. These per-element Writers
     * are then folded, with sequenceWriter, onto an empty starting Writer.
     */
    override fun transformDeserialize(element: JsonElement): JsonElement =
        (element as JsonArray)
            .map { sourceElement ->
                attempt { parseRestaurant(sourceElement) }.fold(
                    { throwable -> toParseError(throwable) },
                    { restaurant -> toSuccessResult(sourceElement, restaurant) },
                )
            }.fold(
                Writer(logs = emptyList<ParseError>(), value = emptyList<JsonElement>()),
            ) { acc, writer ->
                acc.sequenceWriter(writer)
            }
            .let { writer ->
                errors = writer.logs.toSet()
                JsonArray(writer.value)
            }

    /**
     * The element is turned back into text so it can be decoded under the lenient settings. The
     * result only decides success, because the kept value is the raw element, which the wrapped
     * ListSerializer decodes again.
     */
    private fun parseRestaurant(element: JsonElement): ApiRestaurant =
        json.decodeFromString(ApiRestaurant.serializer(), element.toString())

    private fun toParseError(throwable: Throwable) =
        Writer(
            logs = listOf(
                ParseError(throwable.message ?: "Restaurant parsing error"),
            ),
            value = none<JsonElement>(),
        )

    private fun toSuccessResult(
        element: JsonElement,
        @Suppress("UNUSED_PARAMETER") restaurant: ApiRestaurant,
    ) =
        Writer(
            logs = emptyList<ParseError>(),
            value = element.some(),
        )

    /**
     * Clears any accumulated parse errors.
     */
    fun clearErrors() {
        errors = emptySet()
    }

    /**
     * Returns any accumulated parse errors.
     */
    fun getErrors(): Set<ParseError> = errors
}
