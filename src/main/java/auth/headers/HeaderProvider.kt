/*
 * Supplies a header map and an authorization string to callers.
 */
package auth.headers

import java.util.HashMap

interface HeaderProvider {
    fun getHeaders2(): HashMap<String, String>
    fun getAuthorization(): String
}
