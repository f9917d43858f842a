/*
 * Holds the redaction rules returned by KirkModule.getAuthorizationRedactors; each entry pairs a
 * label, a pattern for a sensitive field in form-encoded or JSON text, and the text that replaces
 * it.
 */
package app.kirk.di

import support.Redactor

class RedactorRules {

    /**
     * Form-field patterns stop at the next & and JSON ones at the closing quote, which stays in
     * place; the email pattern stops before %40, the encoded @, so email=abc%40x becomes
     * email=*redacted*%40x.
     */
    val redactors: Set<Redactor> = setOf(
        Redactor(
            "SUBJECT_TOKEN_FORM_FIELD",
            "subject_token=(?:(?!&).)+",
            "subject_token=*redacted*",
        ),
        Redactor(
            "EMAIL_FORM_FIELD",
            "email=(?:(?!%40).)+",
            "email=*redacted*",
        ),
        Redactor(
            "EMAIL_FORM_FIELD",
            "email=(?:(?!%40).)+",
            "email=*redacted*",
        ),
        Redactor(
            "OTP_TOKEN_JSON_FIELD",
            "otp_token\":\"[^\"]*",
            "otp_token\":\"*redacted*",
        ),
        Redactor(
            "OTP_TOKEN_HTTP_FIELD",
            "otp_token=[^&]*",
            "otp_token=*redacted*",
        ),
        Redactor(
            "OTP_TARGET_JSON_FIELD",
            "otp_target\":\"[^\"]*",
            "otp_target\":\"*redacted*",
        ),
        Redactor(
            "FIRST_NAME_FORM_FIELD",
            "first_name=[^&]*",
            "first_name=*redacted*",
        ),
        Redactor(
            "LAST_NAME_FORM_FIELD",
            "last_name=[^&]*",
            "last_name=*redacted*",
        ),
        Redactor(
            "PHONE_NUMBER_FORM_FIELD",
            "phone_number=[^&]*",
            "phone_number=*redacted*",
        ),
    )
}
