package credentials.error

/**
 * Credential error typed with the androidx.credentials wrong-document constant.
 */
class WrongDocumentError : CredentialError("androidx.credentials.TYPE_WRONG_DOCUMENT_ERROR") {

    companion object {

    }
}
