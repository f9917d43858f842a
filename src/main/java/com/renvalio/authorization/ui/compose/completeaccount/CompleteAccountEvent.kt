/*
 * A sealed set of three singleton events, so a when expression over them needs no else branch.
 */
package com.renvalio.authorization.ui.compose.completeaccount

internal sealed interface CompleteAccountEvent {
    data object FinishCompleteAccountFlow : CompleteAccountEvent

    data object GenericError : CompleteAccountEvent

    data object UnrecoverableGenericError : CompleteAccountEvent

}
