/*
 * Lists the UI component kinds an event can name; each maps one-to-one to the model's component
 * type.
 */
package dynamiccontent

enum class ComponentType {
    ALERT,
    BANNER,
    DIALOG,
    FORM,
    LIST,
    HEADER,
    FOOTER,
    BREADCRUMB,
    CAROUSEL,
    MAP,
    BASKET,
    TOGGLE,
    MENU,
    TAB,
    SIDEBAR,
    BUTTON,
    SEARCHBAR
}
