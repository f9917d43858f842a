package com.renvalio.assistant

import com.privomex.assistant.sdk.ui.ChatUiFunctions

/**
 * Routes chat UI events to the input processor; entries set to null (or left out) get no handler. Retailer
 * clicks open the menu by uniqueName, menu item clicks by restaurantSeoName, and the second lambda
 * argument is ignored.
 */
fun delegateChatUiFunctionsToInputProcessor(inputProcessor: IxteNixInputProcessor) = ChatUiFunctions(
    onRetailerClicked = { retailer, _ -> inputProcessor.openRetailerMenu(retailer = retailer) },
    onCuisineClicked = null,
    onMenuItemClicked = { retailer, _ -> inputProcessor.openRetailer(retailer = retailer) },
    onLoginOptionSelected = { inputProcessor.openAccountSettings() },
    onOrderClicked = { order, _ -> inputProcessor.openOrderDetails(order = order) },
    onSubmitLoginForm = null,
    onDisplayActionClicked = { action -> inputProcessor.handleDisplayAction(action) },
    onPrivacyPolicyClicked = inputProcessor::openSupport,
    onFeedbackButtonClicked = { inputProcessor.openGarleRen() },
    onAmendPreferencesClicked = null,
    onUserCloseChat = { inputProcessor.continueToRestaurantList() },
    onBasketActionClicked = { inputProcessor.onBasketActionClicked() },
    onGoToPlayStoreClicked = inputProcessor::openHelpHome,
    onHelpLinkClicked = { link -> inputProcessor.openLink(link = link) },
    onHelpFaqCsatClicked = null,
    onJetsonLinkClicked = inputProcessor::openSupportChat
)
