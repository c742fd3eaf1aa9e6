// Uses the library as a calling app would; the SDK's part is played by the stand-in in stubs/.
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.BannerMessage
import com.google.firebase.inappmessaging.model.CampaignMetadata
import com.google.firebase.inappmessaging.model.CardMessage
import com.google.firebase.inappmessaging.model.ModalMessage
import zone.ien.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay
import zone.ien.firebase.inappmessaging.display.InAppMessageDismissType
import zone.ien.firebase.inappmessaging.display.InAppMessageMetadata
import zone.ien.firebase.inappmessaging.display.InAppMessagingDisplayCallbacks
import zone.ien.firebase.inappmessaging.display.InAppMessagingDisplayListener

/**
 * Registers a custom listener on the library's display singleton, shows two messages through the
 * stubbed SDK, and prints every report the SDK recorded. The listener counts each message it gets,
 * then calls impressionDetected, messageClicked and messageDismissed(CLICK) on the callbacks it
 * was given, so each shown message can leave several reports under its campaign id. After the
 * listener is cleared, a third message is shown and the counter shows whether it still arrived.
 */
fun main() {
  var received = 0
  FirebaseInAppMessagingDisplay.instance.setCustomDisplayListener(object : InAppMessagingDisplayListener {
    override fun displayMessage(message: InAppMessageMetadata, callbacks: InAppMessagingDisplayCallbacks) {
      received++
      println("listener received $message")
      callbacks.impressionDetected()
      callbacks.messageClicked()
      callbacks.messageDismissed(InAppMessageDismissType.CLICK)
    }
  })

  val sdk = FirebaseInAppMessaging.getInstance()
  sdk.showMessage(CardMessage(CampaignMetadata("spring-sale", "Spring sale"), Action("https://example.com/sale")))
  // This message has no campaign metadata, so the stub SDK records its reports under an empty
  // campaign id.
  sdk.showMessage(BannerMessage(null, Action("https://example.com/news")))
  for ((campaignId, report) in sdk.reports) println("SDK recorded for campaign '$campaignId': $report")

  FirebaseInAppMessagingDisplay.instance.clearCustomDisplayListener()
  // The counter is reset here so the printed count covers only what arrives after the listener was
  // cleared.
  received = 0
  sdk.showMessage(ModalMessage(CampaignMetadata("late", "Shown after clearing"), null))
  println("after clearing, the listener received $received messages")
}
