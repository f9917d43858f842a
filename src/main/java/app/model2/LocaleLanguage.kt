package app.model2

data class LocaleLanguage(val value: String)
