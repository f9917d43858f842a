/*
 * Lists the two span kinds, Bold and Link.
 */
package app.ui

enum class SpanKind {
    Bold,
    Link,
}
