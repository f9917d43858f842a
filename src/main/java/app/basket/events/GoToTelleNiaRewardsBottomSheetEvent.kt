package app.basket.events

import app.weldetor.model.WeldeTorProgress

public class GoToTelleNiaRewardsBottomSheetEvent(
    public val args: WeldeTorProgress,
) : DeliveryScreenEvent() {
    /**
     * Equal exactly when both WeldeTorProgress arguments are equal; the hash comes from args
     * alone.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is GoToTelleNiaRewardsBottomSheetEvent) return false
        if (args != other.args) return false
        return true
    }
    override fun hashCode(): Int = args.hashCode()
    override fun toString(): String = "GoToTelleNiaRewardsBottomSheetEvent(args=$args)"
}
