/*
 * Lets a binder show a busy notice with a title and a description.
 */
package app.menu.display

import app.linkify.UiText

interface BusyNoticeView {
    fun showBusyNotice(title: UiText, description: UiText)
}
