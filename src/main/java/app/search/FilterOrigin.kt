/*
 * Labels which of three sources an applied filter came from.
 */
package app.search

enum class FilterOrigin { USER_INPUT, PRE_APPLIED, BANNER }
