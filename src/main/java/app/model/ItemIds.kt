/*
 * Supplies a fixed list of four item identifier strings, built anew on each call.
 */
package app.model

object ItemIds {
    private val TAG = AdditionalProducts2::class.java.simpleName

    fun getIds():List<String> {
        return listOf("6419973ac91b6820c5119ecc", "6419bfe91d4a7308956f9f60", "6419bf9cd4bf790bd85e97c5", "6419befa0963e0728f1d825b")
    }
}
