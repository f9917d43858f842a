package com.privomex.assistant.sdk.vm

/**
 * The hidden first prompt that asks the assistant for its greeting, in the user's language
 * (a BCP 47 tag such as "pl-PL"; only the language part counts). Unknown languages get English.
 */
internal object HelloTranslations {
    private val hellos = mapOf(
        "en" to "Hello",
        "pl" to "Cześć",
        "de" to "Hallo",
        "fr" to "Bonjour",
        "es" to "Hola",
        "it" to "Ciao",
        "da" to "Hej",
        "nb" to "Hei",
        "nl" to "Hallo",
    )

    fun localizedHello(languageTag: String): String =
        hellos[languageTag.substringBefore('-').lowercase()] ?: hellos.getValue("en")
}
