/*
 * Integer IDs named for rewards texts, in public static fields that are not final, so each read
 * gets the current value instead of a constant that javac inlined.
 */
package rewards2;

public final class RewardsResourceIds {
    public static int rewards_shared_cashback_section_title = 2132020768;

    public static int rewards_shared_error_api_message = 2132020769;

    public static int rewards_shared_error_api_title = 2132020770;

    public static int rewards_shared_error_no_internet_message = 2132020771;

    public static int rewards_shared_error_no_internet_title = 2132020772;

    public static int rewards_shared_error_retry = 2132020773;

    public static int rewards_shared_jet_plus_long = 2132020774;

    public static int rewards_shared_rewards = 2132020775;

    public static int rewards_shared_standardised_header = 2132020776;
}
