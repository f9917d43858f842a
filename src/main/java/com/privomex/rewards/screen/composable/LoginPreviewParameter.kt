package com.privomex.rewards.screen.composable

/** Parameter type supplied to login previews. */
internal class LoginPreviewParameter {}
