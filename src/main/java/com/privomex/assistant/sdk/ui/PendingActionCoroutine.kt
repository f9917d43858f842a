package com.privomex.assistant.sdk.ui
