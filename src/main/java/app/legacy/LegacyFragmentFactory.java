/*
 * Deprecated facade that builds fragments by handing each call to a provider obtained from
 * FilterImageName. Every create method fetches its provider through a static FilterImageName
 * accessor at call time and forwards its arguments unchanged, so the returned Fragment and the use
 * of the Bundle depend entirely on that provider. The class keeps no state of its own, so its
 * methods may be called in any order and one instance behaves like any other.
 */
package app.legacy;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sendbird.uikit.consts.b_2;

import fragments.FilterImageName;

import app.messageform.BaseMessage;

/**
 * Deprecated factory that creates fragments through the providers of {@link FilterImageName}.
 */
@Deprecated
public class LegacyFragmentFactory {

    /**
     * Forwards the application id and arguments to the first provider; nothing is checked here, so
     * null handling is left to that provider.
     */
    @Deprecated
    public Fragment createFragmentA(String applicationId, Bundle args) {
        return FilterImageName.fragmentProviderA().create(applicationId, args);
    }

    @Deprecated
    public Fragment createFragmentB(String applicationId, Bundle args) {
        return FilterImageName.fragmentProviderB().create(applicationId, args);
    }

    /**
     * Unlike the variants that take an id, this provider receives only the Bundle, so anything
     * else it needs must come from that bundle.
     */
    @Deprecated
    public Fragment createFragmentC(Bundle args) {
        return FilterImageName.fragmentProviderC().create(args);
    }

    @Deprecated
    public Fragment createFragmentD(String applicationId, Bundle args) {
        return FilterImageName.fragmentProviderD().create(applicationId, args);
    }

    /**
     * Channel-scoped variant: the channel URL is passed straight through as the first argument of
     * the provider's create.
     */
    @Deprecated
    public Fragment createFragmentE(String channelUrl, Bundle args) {
        return FilterImageName.fragmentProviderE().create(channelUrl, args);
    }

    @Deprecated
    public Fragment createFragmentF(String channelUrl, Bundle args) {
        return FilterImageName.fragmentProviderF().create(channelUrl, args);
    }

    /**
     * Passes the b_2 value through as given; this provider's create takes that type instead of an
     * id or URL.
     */
    @Deprecated
    public Fragment createFragmentG(b_2 channelType,
                                                       Bundle args) {
        return FilterImageName.fragmentProviderG().create(channelType, args);
    }

    /**
     * Bundle-only variant that delegates in the same way as createFragmentC, but to a different
     * provider.
     */
    @Deprecated
    public Fragment createFragmentH(Bundle args) {
        return FilterImageName.fragmentProviderH().create(args);
    }

    @Deprecated
    public Fragment createFragmentI(String applicationId, Bundle args) {
        return FilterImageName.fragmentProviderI().create(applicationId, args);
    }

    @Deprecated
    public Fragment createFragmentJ(String channelUrl, Bundle args) {
        return FilterImageName.fragmentProviderJ().create(channelUrl, args);
    }


    @Deprecated
    public Fragment createFragmentK(String applicationId, Bundle args) {
        return FilterImageName.fragmentProviderK().create(applicationId, args);
    }

    @Deprecated
    public Fragment createFragmentL(String applicationId, Bundle args) {
        return FilterImageName.fragmentProviderL().create(applicationId, args);
    }

    /**
     * The only variant with three inputs: the last message is forwarded between the application id
     * and the bundle, in the order the provider's create expects.
     */
    @Deprecated
    public Fragment createFragmentM(String applicationId, BaseMessage lastMessage,
                                                       Bundle args) {
        return FilterImageName.fragmentProviderM().create(applicationId, lastMessage, args);
    }

    @Deprecated
    public Fragment createFragmentN(String channelUrl, Bundle args) {
        return FilterImageName.fragmentProviderN().create(channelUrl, args);
    }

    @Deprecated
    public Fragment createFragmentO(String channelUrl, Bundle args) {
        return FilterImageName.fragmentProviderO().create(channelUrl, args);
    }

    @Deprecated
    public Fragment createFragmentP(String applicationId, Bundle args) {
        return FilterImageName.fragmentProviderP().create(applicationId, args);
    }

    @Deprecated
    public Fragment createFragmentQ(String channelUrl, Bundle args) {
        return FilterImageName.fragmentProviderQ().create(channelUrl, args);
    }

    /**
     * Bundle-only variant, like createFragmentC and createFragmentH.
     */
    @Deprecated
    public Fragment createFragmentR(Bundle args) {
        return FilterImageName.fragmentProviderR().create(args);
    }

    @Deprecated
    public Fragment createFragmentS(String channelUrl, Bundle args) {
        return FilterImageName.fragmentProviderS().create(channelUrl, args);
    }

    @Deprecated
    public Fragment createFragmentT(String channelUrl, Bundle args) {
        return FilterImageName.fragmentProviderT().create(channelUrl, args);
    }

    @Deprecated
    public Fragment createFragmentU(String channelUrl, Bundle args) {
        return FilterImageName.fragmentProviderU().create(channelUrl, args);
    }

    @Deprecated
    public Fragment createFragmentV(String channelUrl, Bundle args) {
        return FilterImageName.fragmentProviderV().create(channelUrl, args);
    }

    @Deprecated
    public Fragment createFragmentW(String channelUrl, Bundle args) {
        return FilterImageName.fragmentProviderW().create(channelUrl, args);
    }

    @Deprecated
    public Fragment createFragmentX(String channelUrl, Bundle args) {
        return FilterImageName.fragmentProviderX().create(channelUrl, args);
    }

    @Deprecated
    public Fragment createFragmentY(String channelUrl, Bundle args) {
        return FilterImageName.fragmentProviderY().create(channelUrl, args);
    }

    /**
     * Last of the channel-URL variants; like the others, it returns whatever the provider creates
     * without checking it.
     */
    @Deprecated
    public Fragment createFragmentZ(String channelUrl, Bundle args) {
        return FilterImageName.fragmentProviderZ().create(channelUrl, args);
    }

}
