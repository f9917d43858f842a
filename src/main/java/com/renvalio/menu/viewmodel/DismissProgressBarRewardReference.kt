/*
 * Exposes the view model's progress-bar reward sheet dismissal as a no-argument callback.
 */
package com.renvalio.menu.viewmodel

internal class DismissProgressBarRewardReference(private val receiver: MenuViewModel) :
    () -> Unit {
    override fun invoke(): Unit = receiver.dismissProgressBarRewardBottomSheet()
}
