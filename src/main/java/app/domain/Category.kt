/*
 * Groups item ids under a named category with images, and links it to parent categories by id,
 * with no duplicate parent ids.
 */
package app.domain

import app.menu.ImageSource

data class Category(
    val id: String,
    val name: String,
    val preview: String,
    val itemIds: List<String>,
    val description: String,
    val images: List<ImageSource>,
    val parentIds: Set<String>
)
