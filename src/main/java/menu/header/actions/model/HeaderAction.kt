package menu.header.actions.model

/**
 * One entry of the menu header's actions area (HeaderActionsView.showActions): what it is and what
 * a tap on it runs.
 */
sealed class HeaderAction(val onClick: () -> Unit) {
    class AboutUs(onClick: () -> Unit) : HeaderAction(onClick)
    class Share(onClick: () -> Unit) : HeaderAction(onClick)
}

object HeaderActionFactory {
    fun aboutUs(onClick: () -> Unit): HeaderAction = HeaderAction.AboutUs(onClick)

    fun share(onClick: () -> Unit): HeaderAction = HeaderAction.Share(onClick)
}
