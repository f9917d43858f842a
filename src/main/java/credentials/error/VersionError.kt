package credentials.error

/**
 * Credential error typed with the androidx.credentials version-error constant.
 */
class VersionError : CredentialError("androidx.credentials.TYPE_VERSION_ERROR") {

    companion object {

    }
}
