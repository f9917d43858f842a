/*
 * Returns a new empty map on each call and the fixed authorization "NOOP".
 */
package auth.headers

import java.util.HashMap

class NoOpHeaderProvider : HeaderProvider {
    override fun getHeaders2(): HashMap<String, String> = HashMap()
    override fun getAuthorization(): String = "NOOP"
}
