/*
 * Supplies a fixed string per country for the help centre's messaging channel outside live
 * sessions. ZendeskMessagingFlags.resolveChannelKey calls get() on it whenever the session is not
 * LIVE. Each country is a property override of CountryCodeProvider, which is built with the
 * country code passed to the constructor.
 */
package app.helpcentre.flags

import app.config2.CountryCode
import app.config2.CountryCodeProvider

/**
 * The country code goes straight to the base class and nothing in this class reads it, so the
 * choice of which property get() returns is made outside this class.
 */
class StagingChannelKeyProvider(countryCode: CountryCode) : CountryCodeProvider<String>(countryCode) {
    override val ca: String
        get() = TODO("Not yet implemented")
    /**
     * Each getter returns a literal constant with no caching or computation, so every read for one
     * country gives the same value, and adding a country means adding one override with its own
     * string.
     */
    override val at: String
        get() = "eyJzZXR0aW5nc191cmwiOiJodHRwczovL3Rha2Vhd2F5MTU2OTkyODQxMS56ZW5kZXNrLmNvbS9tb2JpbGVfc2RrX2FwaS9zZXR0aW5ncy8wMUo5NFZENVM5R0FROFgxRk02NVI0WkVSSy5qc29uIn0="
    override val be: String
        get() = "eyJzZXR0aW5nc191cmwiOiJodHRwczovL3Rha2Vhd2F5MTU2OTkyODQxMS56ZW5kZXNrLmNvbS9tb2JpbGVfc2RrX2FwaS9zZXR0aW5ncy8wMUo5NFZINzEyRlNWQzQyUEhNNjRCUlpTQy5qc29uIn0="
    override val bg: String
        get() = "eyJzZXR0aW5nc191cmwiOiJodHRwczovL3Rha2Vhd2F5MTU2OTkyODQxMS56ZW5kZXNrLmNvbS9tb2JpbGVfc2RrX2FwaS9zZXR0aW5ncy8wMUo5NFZNNURQUjlQVFRaM1pRTlhBRjg5Qi5qc29uIn0="
    override val ch: String
        get() = "eyJzZXR0aW5nc191cmwiOiJodHRwczovL3Rha2Vhd2F5MTU2OTkyODQxMS56ZW5kZXNrLmNvbS9tb2JpbGVfc2RrX2FwaS9zZXR0aW5ncy8wMUo5NFY4MjU4SkpOMUtUOVozNUhXSlQ3OS5qc29uIn0="
    override val de: String
        get() = "eyJzZXR0aW5nc191cmwiOiJodHRwczovL3Rha2Vhd2F5MTU2OTkyODQxMS56ZW5kZXNrLmNvbS9tb2JpbGVfc2RrX2FwaS9zZXR0aW5ncy8wMUo5NFY0UjFRNVFRRzk2MlRRTVgyTUdTOC5qc29uIn0="
    override val dk: String
        get() = "eyJzZXR0aW5nc191cmwiOiJodHRwczovL3Rha2Vhd2F5MTU2OTkyODQxMS56ZW5kZXNrLmNvbS9tb2JpbGVfc2RrX2FwaS9zZXR0aW5ncy8wMUo5NFZBR0JDUkdKWldDR0RTMTAxUE1KUi5qc29uIn0="
    override val es: String
        get() = "eyJzZXR0aW5nc191cmwiOiJodHRwczovL2p1c3RlYXRlczE0MzAxNDE1MzkuemVuZGVzay5jb20vbW9iaWxlX3Nka19hcGkvc2V0dGluZ3MvMDFKN0pQV1ZDRVZQVjU2QzQxRDlFWEMxRlguanNvbiJ9"
    /**
     * As with every override here, nothing in this class changes the value before it is returned;
     * it is handed back exactly as written.
     */
    override val ie: String
        get() = "eyJzZXR0aW5nc191cmwiOiJodHRwczovL2p1c3RlYXRpZTE0MjU3NzI0NTkuemVuZGVzay5jb20vbW9iaWxlX3Nka19hcGkvc2V0dGluZ3MvMDFKN0pQQVNRTTlNUTgyQkJEQ1A2SjM4UlkuanNvbiJ9"
    override val `it`: String
        get() = "eyJzZXR0aW5nc191cmwiOiJodHRwczovL2p1c3RlYXRpdDE0ODUyNjgwMjAuemVuZGVzay5jb20vbW9iaWxlX3Nka19hcGkvc2V0dGluZ3MvMDFKN0pQWUJONlo5WVE4RkZYQktTVFhIMzguanNvbiJ9"
    override val lu: String
        get() = "eyJzZXR0aW5nc191cmwiOiJodHRwczovL3Rha2Vhd2F5MTU2OTkyODQxMS56ZW5kZXNrLmNvbS9tb2JpbGVfc2RrX2FwaS9zZXR0aW5ncy8wMUo5NFZOWDRKM0Y4WUVUSE1XWjlBMFg5OC5qc29uIn0="
    override val nl: String
        get() = "eyJzZXR0aW5nc191cmwiOiJodHRwczovL3Rha2Vhd2F5MTU2OTkyODQxMS56ZW5kZXNrLmNvbS9tb2JpbGVfc2RrX2FwaS9zZXR0aW5ncy8wMUo5NFZRRzRHQkNBMFA4SkdCNTg3OTczVi5qc29uIn0="
    override val pl: String
        get() = "eyJzZXR0aW5nc191cmwiOiJodHRwczovL3Rha2Vhd2F5MTU2OTkyODQxMS56ZW5kZXNrLmNvbS9tb2JpbGVfc2RrX2FwaS9zZXR0aW5ncy8wMUo5NFZGNTRNQVlWVkJYMzVYMVZXTlZaWC5qc29uIn0="
    override val sk: String
        get() = "eyJzZXR0aW5nc191cmwiOiJodHRwczovL3Rha2Vhd2F5MTU2OTkyODQxMS56ZW5kZXNrLmNvbS9tb2JpbGVfc2RrX2FwaS9zZXR0aW5ncy8wMUo3R1NXS1dBMjFBREU2UzNNNlZTQjJLSi5qc29uIn0="
    override val uk: String
        get() = "eyJzZXR0aW5nc191cmwiOiJodHRwczovL2p1c3RlYXR1a3BvYzEzOTk1NjQ0ODEuemVuZGVzay5jb20vbW9iaWxlX3Nka19hcGkvc2V0dGluZ3MvMDFIWEVGQ1NFNkdNOE1HMjQwSzNIQldZNTUuanNvbiJ9"
}
