package app.analytics.component

/**
 * The kinds of component the menu's Snowplow component context names. NOTIFICATION exists only
 * in the context's version 1.0.2 (see ContextComponentMapper).
 */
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
    SEARCHBAR,
    NOTIFICATION
}
