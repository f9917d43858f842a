/*
 * Implemented by the activity component; HiltLivechatActivity casts its component to this and
 * calls inject.
 */
package com.renvalio.help.livechat;

public interface LivechatActivityInjector {
    void inject(LivechatActivity activity);
}
