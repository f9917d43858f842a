package com.telvinor.android.optimizely.feature

/**
 * A remote feature of value type T, read by its key. variableName names the feature variable to
 * read (null: none); attributes are the user attributes the feature is targeted by.
 */
abstract class Feature<T>(
    val key: String,
    val variableName: String? = null,
    val attributes: Map<String, String>
)
