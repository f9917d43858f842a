package credentials.error

/**
 * Credential error typed with the androidx.credentials transaction-inactive constant.
 */
class TransactionInactiveError : CredentialError("androidx.credentials.TYPE_TRANSACTION_INACTIVE_ERROR") {

    companion object {

    }
}
