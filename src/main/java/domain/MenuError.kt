package domain

/**
 * An error the menu shows; the group-order errors (`com.renvalio.menu.model.ValviVanError`) are its
 * parcelable kind.
 */
interface MenuError
