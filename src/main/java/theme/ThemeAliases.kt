package theme

/** The Pie token accessor, also reached as PieTheme. */
typealias PieTheme = JetTheme
