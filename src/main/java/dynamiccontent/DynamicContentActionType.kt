/*
 * Names the user actions on dynamic content that the context factory converts.
 */
package dynamiccontent

enum class DynamicContentActionType {
    PRIMARY_CTA,

    SECONDARY_CTA,

    BACKDROPCLICK
}
