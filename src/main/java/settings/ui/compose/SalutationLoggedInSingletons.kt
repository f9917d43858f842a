/*
 * Renders salutation widgets in fixed states: a guest widget, and a native-or-social widget with a
 * short or very long user name and avatarFirst false or true. Each bare widget lambda sits in a
 * private val, and a second lambda places it inside a Material3 Surface. Public getters hand out
 * only the Surface-wrapped lambdas, and every avatar click goes to a private handler that does
 * nothing. The vals are created once, when the object is first used, so repeated getter calls
 * return the same lambda instances.
 */
package settings.ui.compose

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

object SalutationLoggedInSingletons {

  // ===============================

  // Guest

  // ===============================

  private val guestWidget =
    @Composable {
      // Called with no arguments, so everything this widget shows comes from its own defaults.
      SalutationLoggedInGuestWidget()
    }

  private val guestWidgetSurface =
    @Composable {
      // Surface supplies the theme's surface background and a matching content color, so the
      // widget draws against those colors rather than whatever lies behind it.
      Surface {
        guestWidget()
      }
    }

  private val guestWidgetAlt =
    @Composable {
      // Same call as guestWidget; the Alt pair is a second, separate lambda instance with the same
      // content.
      SalutationLoggedInGuestWidget()
    }

  private val guestWidgetAltSurface =
    @Composable {
      Surface {
        guestWidgetAlt()
      }
    }

  // ===============================

  // More

  // ===============================

  private val socialWidgetA =
    @Composable {
      // A and B differ only in their click handler; C and D repeat this pairing with avatarFirst set
      // to true.
      SalutationLoggedInNativeOrSocialWidget(
        userName = "Hodd",
        userInitial = "H",
        avatarFirst = false,
        onClickAvatar = { onSocialWidgetAClick() }
      )
    }

  /**
   * Every Surface val has this shape, calling its bare lambda inside Surface; the getters below
   * return these vals, never the bare lambdas.
   */
  private val socialWidgetASurface =
    @Composable {
      Surface {
        socialWidgetA()
      }
    }

  private val socialWidgetB =
    @Composable {
      SalutationLoggedInNativeOrSocialWidget(
        userName = "Hodd",
        userInitial = "H",
        avatarFirst = false,
        onClickAvatar = { onSocialWidgetBClick() }
      )
    }

  private val socialWidgetBSurface =
    @Composable {
      Surface {
        socialWidgetB()
      }
    }

  private val longSocialWidgetA =
    @Composable {
      // A user name far longer than "Hodd" puts the widget's layout under long text; longSocialWidgetB
      // uses a shorter one.
      SalutationLoggedInNativeOrSocialWidget(
        userName = "Hooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooodd",
        userInitial = "H",
        avatarFirst = false,
        onClickAvatar = { onLongSocialWidgetAClick() }
      )
    }

  private val longSocialWidgetASurface =
    @Composable {
      Surface {
        longSocialWidgetA()
      }
    }

  // ===============================

  // Pro

  // ===============================

  private val socialWidgetC =
    @Composable {
      SalutationLoggedInNativeOrSocialWidget(
        userName = "Hodd",
        userInitial = "H",
        avatarFirst = true,
        onClickAvatar = { onSocialWidgetCClick() }
      )
    }

  private val socialWidgetCSurface =
    @Composable {
      Surface {
        socialWidgetC()
      }
    }

  private val socialWidgetD =
    @Composable {
      SalutationLoggedInNativeOrSocialWidget(
        userName = "Hodd",
        userInitial = "H",
        avatarFirst = true,
        onClickAvatar = { onSocialWidgetDClick() }
      )
    }

  private val socialWidgetDSurface =
    @Composable {
      Surface {
        socialWidgetD()
      }
    }

  /**
   * The only long-name case with avatarFirst set to true; longSocialWidgetA is its counterpart
   * with avatarFirst false.
   */
  private val longSocialWidgetB =
    @Composable {
      SalutationLoggedInNativeOrSocialWidget(
        userName = "Hooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooodd",
        userInitial = "H",
        avatarFirst = true,
        onClickAvatar = { onLongSocialWidgetBClick() }
      )
    }

  private val longSocialWidgetBSurface =
    @Composable {
      Surface {
        longSocialWidgetB()
      }
    }

  // ===============================

  // Getters

  // ===============================

  fun getLongSocialWidgetBSurface() = longSocialWidgetBSurface

  /**
   * Getters return the stored vals instead of building new lambdas, so each call yields the same
   * instance.
   */
  fun getSocialWidgetCSurface() = socialWidgetCSurface

  fun getSocialWidgetDSurface() = socialWidgetDSurface

  fun getSocialWidgetASurface() = socialWidgetASurface

  fun getSocialWidgetBSurface() = socialWidgetBSurface

  fun getGuestWidgetAltSurface() = guestWidgetAltSurface

  fun getGuestWidgetSurface() = guestWidgetSurface

  fun getLongSocialWidgetASurface() = longSocialWidgetASurface

  // ===============================

  // Handlers

  // ===============================

  private fun onSocialWidgetAClick() {
    /*no-op*/
  }

  /**
   * Each handler backs exactly one widget's onClickAvatar, so an avatar click changes no state
   * here.
   */
  private fun onSocialWidgetCClick() {
    /*no-op*/
  }

  private fun onSocialWidgetBClick() {
    /*no-op*/
  }

  private fun onSocialWidgetDClick() {
    /*no-op*/
  }

  private fun onLongSocialWidgetAClick() {
    /*no-op*/
  }

  private fun onLongSocialWidgetBClick() {
    /*no-op*/
  }
}
