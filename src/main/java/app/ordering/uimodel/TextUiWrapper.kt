/*
 * Wraps a single UiText value in its own holder class.
 */
package app.ordering.uimodel

import app.linkify.UiText

class TextUiWrapper(val text: UiText)
