package ui.html

import kotlin.text.Regex

/** Matches text between `<a>` and `</a>`. */
val linkPattern: Regex = "(?<=<a>)(.*?)(?=</a>)".toRegex()

/** Matches text between `<p>` and `</p>`. */
val paragraphPattern: Regex = "(?<=<p>)(.*?)(?=</p>)".toRegex()
