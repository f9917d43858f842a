package app.help.article

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The help article a contact started from, as the help events report it (ids as given, names slugged
 * by the events). Passed to the help form in its intent.
 */
@Parcelize
data class Article(
    val articleId: String,
    val articleNameGlobal: String,
    val articleNameLocal: String,
    val sectionId: String,
    val sectionNameGlobal: String,
    val sectionNameLocal: String,
) : Parcelable
