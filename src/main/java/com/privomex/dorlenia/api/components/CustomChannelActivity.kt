/*
 * Channel screen activity that adds nothing to its base class.
 */
package com.privomex.dorlenia.api.components

class CustomChannelActivity : CustomChannelBaseActivity()
