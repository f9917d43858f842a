/*
 * Turns a kotlinx StringFormat into a Retrofit Converter.Factory that is backed by
 * FormatConverter.
 */
package com.privomex.serialization

import retrofit.SerializationConverterFactory
import kotlinx.serialization.StringFormat
import okhttp3.MediaType
import retrofit2.Converter

fun StringFormat.asConverterFactory(contentType: MediaType): Converter.Factory =
    SerializationConverterFactory(contentType, Serializer.FormatConverter(this))
