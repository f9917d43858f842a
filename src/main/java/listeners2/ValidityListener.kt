package listeners2

/**
 * Functional interface, so a lambda can stand in for this listener.
 */
fun interface ValidityListener {
    /**
     * Notify listener of any validity changes
     * @param [isValid] whether or not it is currently valid
     */
    fun onValidityChanged(isValid: Boolean)
}
