package support

import com.renvalio.kirk.Kirk
import java.util.logging.Level
import java.util.logging.Logger
import java.util.regex.Pattern

internal class RedactionFilter(private val domainRedactors: Set<Redactor>) {

    companion object {
        private val defaultRedactors = setOf(
            /** Redacts any password form field in a request eg - password=MyPassword123 or password=My+Password&blah=tra */
            Redactor("PASSWORD_FORM_FIELD", "password=(?:(?!&).)+", "password=*redacted*"),

            /** Redacts any password data in a json body eg - "Password":"MyPassword123" */
            Redactor("PASSWORD_JSON_FIELD", "Password\":\"[^\"]*", "Password\":\"*redacted*"),

            /** Redacts any email address in a request too eg - username=<EMAIL> */
            Redactor("USERNAME_FORM_FIELD", "username=(?:(?!%40).)+", "username=*redacted*"),

            /** Redacts any email address in a request too eg - "Email":"<EMAIL>" */
            Redactor("EMAIL_JSON_FIELD", "Email\":\"[^@]*", "Email\":\"*redacted*"),

            /** Redacts any email address in a request too eg - "EmailAddress":"<EMAIL>" */
            Redactor("EMAIL_ADDRESS_JSON_FIELD", "EmailAddress\":\"[^@]*", "EmailAddress\":\"*redacted*"),

            /** Redacts phone number json data eg - "PhoneNumber":"<PHONE_NUMBER>" */
            Redactor("PHONE_JSON", "PhoneNumber\":\"[^\"]*", "PhoneNumber\":\"*redacted*"),

            /** Redacts any postcode text eg - Text=POSTCODE&blah */
            Redactor("POSTCODE", "Text=(?:(?!&).)+", "Text=*redacted*"),

            /** Redacts token data in a json body eg - "mfa_token":"Hello123" */
            Redactor("MFA_TOKEN_JSON", "mfa_token\":\"[^\"]*", "mfa_token\":\"*redacted*"),

            /** Redacts mfa target data in a json body eg - "mfa_target":"<PHONE_NUMBER>" */
            Redactor("MFA_TARGET_JSON", "mfa_target\":\"[^\"]*", "mfa_target\":\"*redacted*"),

            /** Redacts token data in a form field eg - "mfa_token=Hello" */
            Redactor("MFA_TOKEN_FORM_FIELD_", "mfa_token=(?:(?!&).)+", "mfa_token=*redacted*"),

            /** Redacts otp data in a form field eg - "otp=123456" */
            Redactor("OTP_FORM_FIELD", "otp=(?:(?!&).)+", "otp=*redacted*"),

            /** Redacts refresh token data in a form field eg - "refresh_token=Hello&tra" */
            Redactor("REFRESH_TOKEN_FORM_FIELD", "refresh_token=(?:(?!&).)+", "refresh_token=*redacted*"),

            /** Redacts JSON refresh token data eg - "refresh_token":"Hello" */
            Redactor("REFRESH_TOKEN_JSON_", "refresh_token\":\"[^\"]*", "refresh_token\":\"*redacted*"),

            /** Redacts access token data in a json field eg - "access_token":"Hello" */
            Redactor("ACCESS_TOKEN_JSON", "access_token\":\"[^\"]*", "access_token\":\"*redacted*"),

            /** Redacts token data in a json field eg - "token":"Hello" */
            Redactor("TOKEN_JSON", "token\":\"[^\"]*", "token\":\"*redacted*"),

            /** Redacts assertion form field data eg - "assertion=1234" */
            Redactor("ASSERTION_FORM_FIELD", "assertion=(?:(?!&).)+", "assertion=*redacted*"),

            /** Redacts assertion text response eg - "assertion:BlahBlah1Blah" */
            Redactor("ASSERTION_TEXT_RESPONSE", "assertion:(?:(?!,).)+", "assertion:*redacted*"),

            /** Redacts password reset URL paths --> https://<URL>/password-resets/<RESET_TOKEN> */
            Redactor("RESET_PASSWORD_TOKEN_URL_PATH", "password-resets/(?:(?!&).)+", "password-resets/*redacted*")

        )

        /**
         * Records go to the logger named after Kirk, not this class.
         */
        private val logger = Logger.getLogger(Kirk::class.java.name)
    }

    /**
     * Set union, so a domain Redactor equal in name, regex and replacement to a default collapses
     * into it. Iteration keeps insertion order: defaults first, then domain redactors.
     */
    private val activeRedactors = defaultRedactors + domainRedactors


    /**
     * Runs a regex over the provided [input], [redactor] specifies which regex to use
     * (so it can be a default or provided set) and returns a redacted version of what was
     * provided
     *
     * @param input The string to be redacted
     * @param redactor Which redactor to use
     * @return a redacted version of the [input], or the [input] itself if the regex does not compile
     */
    private fun redactSegment(input: String, redactor: Redactor): String {
        val pattern = try {
            // Recompiled on every call for every redactor. CASE_INSENSITIVE lets "password=" also
            // match "PASSWORD=".
            Pattern.compile(redactor.regex, Pattern.CASE_INSENSITIVE)
        } catch (e: Throwable) {
            // A bad pattern is only logged, and that redactor leaves the text unchanged instead of
            // failing the whole redaction.
            logger.log(Level.SEVERE, e.stackTraceToString())
            null
        }

        if (pattern != null) {
            val matcher = pattern.matcher(input)
            // replaceAll treats '$' and '\' in the replacement as group references and escapes, so
            // replacement text must avoid them. For example, "password=ab&x=1" becomes
            // "password=*redacted*&x=1".
            return matcher.replaceAll(redactor.redacted)
        } else {
            return input
        }
    }

    /**
     * Cycles through the [activeRedactors] for a string to be redacted
     *
     * @param data The string to be redacted
     * @return A redacted version of [data], null if [data] is null
     */
    fun redact(data: String?): String? {
        // Null passes through untouched, so callers can redact optional fields directly.
        if (data == null) {
            return null
        }

        var result: String = data

        // Each redactor runs on the previous one's output, so earlier replacements can change what
        // later patterns match.
        activeRedactors.forEach {
            result = redactSegment(result, it)
        }

        return result
    }
}
