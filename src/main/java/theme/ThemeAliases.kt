package theme

/** The Pie token accessor, also reached as PieTheme. */
typealias PieTheme = JetTheme

/** the restaurant card reads the JetTheme tokens under this name. */
typealias PieThemeValues = app.theme3.JetThemeValues
