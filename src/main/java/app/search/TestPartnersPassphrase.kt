package app.search

/**
 * Passphrase that, typed as a text search, includes test partners in the results.
 */
data class TestPartnersPassphrase(val value: String)
