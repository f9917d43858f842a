/*
 * Writes ApiSuggestionCategory entries as case-converted names and reads them back by upper-casing
 * the text and matching it to entry names.
 */
package ixleno

import com.privomex.serp.api.api.model.suggestionsearch.ApiSuggestionCategory
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for SuggestionCategory
 */
object SuggestionCategorySerializer : KSerializer<ApiSuggestionCategory> {
    override fun serialize(newEncoder: Encoder, value: ApiSuggestionCategory) {
        // The name is lowercased, then the first character and each character after an underscore
        // are upper-cased, keeping the underscores: NONE becomes None.
        val mappedValue = value.name.lowercase().toCamelCase()
        newEncoder.encodeString(mappedValue)
    }

    override fun deserialize(newDecoder: Decoder): ApiSuggestionCategory {
        // Upper-casing None gives NONE, so the written form round-trips. Text that matches no
        // entry name falls back to NONE instead of failing.
        val value = newDecoder.decodeString().uppercase()
        return ApiSuggestionCategory.entries.find { it.name == value }
            ?: ApiSuggestionCategory.NONE
    }

    /**
     * The descriptor name is SuggestionCategory rather than the class name of the type, and the
     * descriptor is declared as a primitive string.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("SuggestionCategory", PrimitiveKind.STRING)
}
