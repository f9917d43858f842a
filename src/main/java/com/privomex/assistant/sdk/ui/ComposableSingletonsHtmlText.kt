package com.privomex.assistant.sdk.ui

import androidx.compose.runtime.Composable

// Sample content rendering an ordered list through HtmlText
internal val htmlTextSampleContent: @Composable () -> Unit = {
    HtmlText(
        text = "            To redeem a voucher, follow these steps:\n<ol>\n   <li>Start placing your order as usual.</li>\n   <li>When you get to the payment screen, select 'I have a discount voucher'.</li>\n   <li>Enter the code and press apply.</li>\n</ol>"
    )
}
