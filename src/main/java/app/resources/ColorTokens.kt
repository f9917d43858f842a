package app.resources

/**
 * Theme attribute ids (jetColor* colours, jetText* text appearances) read through this name: the
 * app's attribute table app.designsystem.ThemeAttributes.
 */
typealias ColorTokens = app.designsystem.ThemeAttributes
