/*
 * Connects the Firebase In-App Messaging SDK to a custom display listener.
 * setCustomDisplayListener registers a display component on the SDK singleton. For each message
 * the SDK hands over, that component builds an InAppMessageMetadata and a callbacks wrapper, then
 * passes both to the listener. The wrapper converts the local dismiss and error enums to the SDK's
 * own, and forwards impression, click, dismiss and error events to the SDK callbacks that came
 * with that same message.
 */
package zone.ien.firebase.inappmessaging.display

import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.BannerMessage
import com.google.firebase.inappmessaging.model.CardMessage
import com.google.firebase.inappmessaging.model.ImageOnlyMessage
import com.google.firebase.inappmessaging.model.InAppMessage
import com.google.firebase.inappmessaging.model.ModalMessage

class FirebaseInAppMessagingDisplay {

  companion object {
    /**
     * One shared instance, created when the companion object is first loaded.
     */
    val instance: FirebaseInAppMessagingDisplay = FirebaseInAppMessagingDisplay()
  }

  /**
   * Each call builds a new display component and sets it on the SDK singleton in place of the
   * previous one.
   */
  fun setCustomDisplayListener(listener: InAppMessagingDisplayListener) {
    val androidDisplay =
      com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay(fun (inAppMessage: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks) {

        val campaignMetadata = inAppMessage.campaignMetadata
        // Missing campaign data or message type becomes an empty string, so the listener never
        // gets nulls; the type is the SDK enum's name.
        val metadata = InAppMessageMetadata(
          campaignMetadata?.campaignId ?: "",
          campaignMetadata?.campaignName ?: "",
          inAppMessage.messageType?.name ?: ""
        )

        // The wrapper captures this message and its SDK callbacks, so its events always report
        // against the message it was created for.
        val wrappedCallbacks = object : InAppMessagingDisplayCallbacks {

          override fun impressionDetected() {
            callbacks.impressionDetected()
          }

          override fun messageClicked() {
            // Extract the action from the concrete message type
            var action: Action? = null

            // Card messages report their primary action, and the other three types report their
            // single action; any other type leaves the action null.
            when (inAppMessage) {
              is CardMessage -> action = inAppMessage.primaryAction
              is BannerMessage -> action = inAppMessage.action
              is ModalMessage -> action = inAppMessage.action
              is ImageOnlyMessage -> action = inAppMessage.action
            }

            // With no action, the click is not passed to the SDK at all.
            action?.let {
              callbacks.messageClicked(it)
            }
          }

          override fun messageDismissed(dismissType: InAppMessageDismissType) {
            val androidDismissType: InAppMessagingDismissType
            // UNKNOWN maps to UNKNOWN_DISMISS_TYPE and the other constants map by the same name;
            // the val must be assigned on every path, so a new constant needs its own branch.
            when(dismissType) {
              InAppMessageDismissType.SWIPE -> {
                androidDismissType = InAppMessagingDismissType.SWIPE
              }
              InAppMessageDismissType.CLICK -> {
                androidDismissType = InAppMessagingDismissType.CLICK
              }
              InAppMessageDismissType.AUTO -> {
                androidDismissType = InAppMessagingDismissType.AUTO
              }
              InAppMessageDismissType.UNKNOWN -> {
                androidDismissType = InAppMessagingDismissType.UNKNOWN_DISMISS_TYPE
              }
            }
            callbacks.messageDismissed(androidDismissType)
          }

          override fun displayErrorEncountered(errorReason: InAppMessageErrorReason) {
            val androidErrorReason: InAppMessagingErrorReason
            // Each reason maps to the SDK reason of the same name; as above, a new constant needs
            // a branch before this compiles.
            when(errorReason) {
              InAppMessageErrorReason.UNSPECIFIED_RENDER_ERROR -> {
                androidErrorReason = InAppMessagingErrorReason.UNSPECIFIED_RENDER_ERROR
              }
              InAppMessageErrorReason.IMAGE_FETCH_ERROR -> {
                androidErrorReason = InAppMessagingErrorReason.IMAGE_FETCH_ERROR
              }
              InAppMessageErrorReason.IMAGE_DISPLAY_ERROR -> {
                androidErrorReason = InAppMessagingErrorReason.IMAGE_DISPLAY_ERROR
              }
              InAppMessageErrorReason.IMAGE_UNSUPPORTED_FORMAT -> {
                androidErrorReason = InAppMessagingErrorReason.IMAGE_UNSUPPORTED_FORMAT
              }
            }
            callbacks.displayErrorEncountered(androidErrorReason)
          }
        }
        listener.displayMessage(metadata, wrappedCallbacks)
      })
    // Only takes effect on the default FirebaseInAppMessaging instance.
    FirebaseInAppMessaging.getInstance().setMessageDisplayComponent(androidDisplay)
  }

  fun clearCustomDisplayListener() {
    FirebaseInAppMessaging.getInstance().clearDisplayListener()
  }
}
