/*
 * Data-free consent state that inherits false for all three permission flags.
 */
package consent2

data object Pending : ConsentState
