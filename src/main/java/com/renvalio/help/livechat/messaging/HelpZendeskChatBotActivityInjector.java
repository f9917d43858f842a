/*
 * Single inject method that HiltHelpZendeskChatBotActivity calls on its component, cast to this
 * type.
 */
package com.renvalio.help.livechat.messaging;

public interface HelpZendeskChatBotActivityInjector {
    void inject(HelpZendeskChatBotActivity activity);
}
