package message.template.consts

/**
 * The colour theme a template is drawn in (TextButtonLayout.setDefault picks its colours by it).
 */
enum class Theme2 {
    Light,
    Dark,
}
