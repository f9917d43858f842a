package fraud

/**
 * Wraps Alvotia behind a simple interface.
 */
interface AlvotiaWrapper {
    fun clearAccount()
    fun setAccountId(accountId: String)
    /**
     * Null when no token can be produced, as in NoOpAlvotiaWrapper.
     */
    fun generateRequestToken(): String?
    fun init()
}
