// Stand-in for the Firebase In-App Messaging SDK, which no registry reachable here serves: only the
// members that this library calls, plus showMessage in place of the campaign server.
package com.google.firebase.inappmessaging

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage

fun interface FirebaseInAppMessagingDisplay {
  fun displayMessage(inAppMessage: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks)
}

interface FirebaseInAppMessagingDisplayCallbacks {
  enum class InAppMessagingDismissType { UNKNOWN_DISMISS_TYPE, AUTO, CLICK, SWIPE }

  enum class InAppMessagingErrorReason {
    UNSPECIFIED_RENDER_ERROR,
    IMAGE_FETCH_ERROR,
    IMAGE_DISPLAY_ERROR,
    IMAGE_UNSUPPORTED_FORMAT
  }

  fun impressionDetected()
  fun messageClicked(action: Action)
  fun messageDismissed(dismissType: InAppMessagingDismissType)
  fun displayErrorEncountered(errorReason: InAppMessagingErrorReason)
}

class FirebaseInAppMessaging private constructor() {
  private var display: FirebaseInAppMessagingDisplay? = null

  /** Each report made through a shown message's callbacks: its campaign id and what was reported. */
  val reports = mutableListOf<Pair<String, String>>()

  fun setMessageDisplayComponent(display: FirebaseInAppMessagingDisplay) {
    this.display = display
  }

  fun clearDisplayListener() {
    display = null
  }

  /** Hands the message to the display component set now, if any, as the campaign server would. */
  fun showMessage(message: InAppMessage) {
    val campaignId = message.campaignMetadata?.campaignId ?: ""
    display?.displayMessage(message, object : FirebaseInAppMessagingDisplayCallbacks {
      override fun impressionDetected() {
        reports += campaignId to "impression"
      }

      override fun messageClicked(action: Action) {
        reports += campaignId to "click ${action.actionUrl}"
      }

      override fun messageDismissed(dismissType: InAppMessagingDismissType) {
        reports += campaignId to "dismissal $dismissType"
      }

      override fun displayErrorEncountered(errorReason: InAppMessagingErrorReason) {
        reports += campaignId to "display error $errorReason"
      }
    })
  }

  companion object {
    private val instance = FirebaseInAppMessaging()

    fun getInstance(): FirebaseInAppMessaging = instance
  }
}
