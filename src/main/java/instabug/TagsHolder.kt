/*
 * Supplies the fixed tag list, holding only "Android", for Instabug configuration.
 */
package instabug

internal object TagsHolder {

    val tags: List<String>

    init {
        tags = listOf("Android")
    }
}
