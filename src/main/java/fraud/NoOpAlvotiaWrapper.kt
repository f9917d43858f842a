package fraud

/**
 * Does nothing on every call, and generateRequestToken always returns null.
 */
internal object NoOpAlvotiaWrapper : AlvotiaWrapper {
    override fun clearAccount() {
        // no op
    }

    override fun setAccountId(accountId: String) {
        // no op
    }

    override fun generateRequestToken(): String? = null

    override fun init() {
        // no op
    }
}
