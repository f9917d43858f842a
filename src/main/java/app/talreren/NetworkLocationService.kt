/*
 * Supplies the current network location; as a fun interface it accepts a lambda.
 */
package app.talreren

fun interface NetworkLocationService {
    fun getNetworkLocation(): NetworkLocation
}
