/*
 * Declares an options type on top of BaseOptions. It passes null for four base constructor
 * arguments and false for two, and exposes seven read-only settings whose getters all throw
 * NullPointerException.
 */
package app.address.model

import options.BaseOptions

/** Stub options type: every getter throws. */
class AddressSearchOptions protected constructor() : BaseOptions(null, null, null, false, false, null) {
    val isEnabled: Boolean get() = throw NullPointerException()

    val isRestricted: Boolean get() = throw NullPointerException()

    val suggestionTypes: List<String> get() = throw NullPointerException()

    val countryCode: String get() = throw NullPointerException()

    val language: String get() = throw NullPointerException()

    val isCacheEnabled: Boolean get() = throw NullPointerException()

    val sessionToken: String get() = throw NullPointerException()
}
