/*
 * Injection contract that the Hilt base casts its generated component to.
 */
package com.renvalio.links;

public interface GlobalDeepLinkDispatcherEntryPoint {
    void inject(GlobalDeepLinkDispatcherActivity globalDeepLinkDispatcherActivity);
}
