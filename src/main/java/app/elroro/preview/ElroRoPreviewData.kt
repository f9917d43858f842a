package app.elroro.preview

/**
 * Parameter type for ElroRoPreviewProvider. It declares no properties.
 */
internal class ElroRoPreviewData {
}
