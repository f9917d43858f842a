package com.privomex.analytics.model

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * User context of the event
 *
 * @param language language used in the platform
 * @param currency currency used in the platform
 * @param country user country
 * @param version mobile app version
 * @param build mobile app build
 * @param name mobile app name
 * @param environment mobile app environment
 *
 */
@Serializable
data class ContextPlatformV1_1_1(
    val language: String,
    val currency: String? = null,
    val country: Country,
    val version: String,
    val build: String? = null,
    val name: String? = null,
    val environment: Environment? = null,
) : SelfDescribing {
    @Serializable
    enum class Environment {
        /**
         * Written as "dev", "stag" or "prod". With default Json settings, any other string fails
         * to decode.
         */
        @SerialName("dev") DEV,

        @SerialName("stag") STAG,

        @SerialName("prod") PROD
    }

    @Serializable
    enum class Country {
        /**
         * "gb" and "uk" are separate constants, so both strings decode. The lowercase SerialName,
         * not the constant name, is what gets written.
         */
        @SerialName("gb") GB,
        @SerialName("uk") UK,
        @SerialName("au") AU,
        @SerialName("at") AT,
        @SerialName("be") BE,
        @SerialName("bg") BG,
        @SerialName("ca") CA,
        @SerialName("dk") DK,
        @SerialName("fr") FR,
        @SerialName("de") DE,
        @SerialName("ie") IE,
        @SerialName("il") IL,
        @SerialName("it") IT,
        @SerialName("lu") LU,
        @SerialName("nl") NL,
        @SerialName("nz") NZ,
        @SerialName("no") NO,
        @SerialName("pl") PL,
        @SerialName("pt") PT,
        @SerialName("ro") RO,
        @SerialName("es") ES,
        @SerialName("ch") CH,
        @SerialName("us") US,
        @SerialName("sk") SK,
        @SerialName("xx") XX,

        @SerialName("all") ALL
    }

    /**
     * The 1-1-1 in this URI names the schema these fields are sent under, so a change to the
     * fields needs a matching change here.
     */
    override val schema: String get() {
        return "iglu:jet/cx_platform/jsonschema/1-1-1"
    }
}
