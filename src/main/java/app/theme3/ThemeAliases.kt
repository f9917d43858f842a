package app.theme3

/** Names under which callers reach the JetTheme token accessor. */
typealias AppTheme = JetThemeValues
typealias ThemeValues = JetThemeValues
typealias AppThemeValues = JetThemeValues
typealias ThemeTokens = JetThemeValues
typealias JetTheme = JetThemeValues
