package app.linkify

// Puts a zero-width space between every pair of adjacent digits.
fun String.insertZeroWidthSpaces(): String = replace(Regex("(?<=\\d)(?=\\d)"), "\u200B")
