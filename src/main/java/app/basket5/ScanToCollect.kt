/*
 * Scan-to-collect capability; by default it has a preset name and is not capable.
 */
package app.basket5

data class ScanToCollect(val name: String? = "scanToCollect", val isCapable: Boolean = false)
