package credentials.error

/**
 * Credential error typed with the androidx.credentials unknown-error constant.
 */
class UnknownError : CredentialError("androidx.credentials.TYPE_UNKNOWN_ERROR") {

    companion object {

    }
}
