package app.theme2

interface ThemeManager {

    val themeResource: Int

    fun setTheme(id: Int)

    fun applyTheme()

    companion object {
        // Every theme call is ignored here, and the light theme is always reported as the
        // resource.
        val noOp = object : ThemeManager {
            override fun applyTheme() = Unit

            override val themeResource: Int
                get() = ThemeIds.theme_light

            override fun setTheme(id: Int) = Unit
        }
    }
}
