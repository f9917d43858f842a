package com.renvalio.authorization.ui.fragments.challenge

// Log tags of the challenge screen: each names the class that logs with it.
internal const val challengeFragmentTag = "ChallengeFragment"
internal const val challengeViewBinderTag = "ChallengeViewBinder"
