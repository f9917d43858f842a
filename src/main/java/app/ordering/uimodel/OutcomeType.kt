/*
 * Marks an outcome as success, error, or neither.
 */
package app.ordering.uimodel

enum class OutcomeType { SUCCESS, ERROR, NONE }
