/*
 * Checks, through the stub SDK, that the library's display singleton turns SDK messages into
 * InAppMessageMetadata for a registered listener. It also checks that what the listener reports
 * through its callbacks reaches the SDK. Each test registers a listener that appends metadata to a
 * list and runs a reporting lambda on the callbacks, then reads the SDK's recorded pairs of
 * campaign id and report. The SDK and display objects are singletons shared by all tests, so the
 * SDK's display listener is cleared before each test.
 */
package zone.ien.firebase.inappmessaging.display

import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.BannerMessage
import com.google.firebase.inappmessaging.model.CampaignMetadata
import com.google.firebase.inappmessaging.model.CardMessage
import com.google.firebase.inappmessaging.model.ImageOnlyMessage
import com.google.firebase.inappmessaging.model.InAppMessage
import com.google.firebase.inappmessaging.model.ModalMessage
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class FirebaseInAppMessagingDisplayTest {
  private val sdk = FirebaseInAppMessaging.getInstance()
  private val campaign = CampaignMetadata("c1", "Spring sale")
  private val received = mutableListOf<InAppMessageMetadata>()

  @Before
  fun reset() {
    sdk.clearDisplayListener()
  }

  /**
   * Each call replaces whatever listener the library held before, as the first test asserts.
   */
  private fun listen(into: MutableList<InAppMessageMetadata>, report: (InAppMessagingDisplayCallbacks) -> Unit = {}) {
    FirebaseInAppMessagingDisplay.instance.setCustomDisplayListener(object : InAppMessagingDisplayListener {
      override fun displayMessage(message: InAppMessageMetadata, callbacks: InAppMessagingDisplayCallbacks) {
        into += message
        report(callbacks)
      }
    })
  }

  /** Shows [message] to a listener that reports through [report]; returns what the SDK recorded. */
  private fun show(message: InAppMessage, report: (InAppMessagingDisplayCallbacks) -> Unit = {}): List<Pair<String, String>> {
    // Reports pile up on the shared SDK singleton, so they are cleared first. The returned list is
    // that same live list, so compare it before the next show.
    sdk.reports.clear()
    listen(received, report)
    sdk.showMessage(message)
    return sdk.reports
  }

  @Test
  fun registeredListenerGetsMetadataAndSecondListenerReplacesFirst() {
    show(CardMessage(campaign, null))
    show(InAppMessage(null, null))
    // A card should give its campaign id, its name and the type name CARD. A message with null
    // metadata and a null type should give empty strings in all three fields.
    assertEquals(listOf(InAppMessageMetadata("c1", "Spring sale", "CARD"), InAppMessageMetadata("", "", "")), received)

    val second = mutableListOf<InAppMessageMetadata>()
    listen(second)
    sdk.showMessage(BannerMessage(campaign, null))
    // The banner went only to the replacing listener, so the first list still holds just the two
    // earlier messages.
    assertEquals(2, received.size)
    assertEquals(listOf(InAppMessageMetadata("c1", "Spring sale", "BANNER")), second)
  }

  @Test
  fun impressionIsForwarded() {
    assertEquals(listOf("c1" to "impression"), show(ModalMessage(campaign, null)) { it.impressionDetected() })
  }

  @Test
  fun clickForwardsTheMessageActionOrNothingWithoutOne() {
    val action = Action("https://example.com/sale")
    for (message in listOf(CardMessage(campaign, action), BannerMessage(campaign, action),
        ModalMessage(campaign, action), ImageOnlyMessage(campaign, action))) {
      assertEquals(listOf("c1" to "click https://example.com/sale"), show(message) { it.messageClicked() })
    }
    // A card with no primary action, or a plain InAppMessage with no type, must produce no click
    // report.
    for (message in listOf(CardMessage(campaign, null), InAppMessage(campaign, null))) {
      assertEquals(emptyList<Any>(), show(message) { it.messageClicked() })
    }
  }

  @Test
  fun eachDismissTypeIsMapped() {
    // values() is zipped by position, so this expects the library enum to be declared in the order
    // that maps to CLICK, SWIPE, AUTO and UNKNOWN_DISMISS_TYPE. Reordering that enum breaks the
    // test.
    for ((type, sdkType) in InAppMessageDismissType.values().zip(listOf("CLICK", "SWIPE", "AUTO", "UNKNOWN_DISMISS_TYPE"))) {
      assertEquals(listOf("c1" to "dismissal $sdkType"), show(BannerMessage(campaign, null)) { it.messageDismissed(type) })
    }
  }

  @Test
  fun eachErrorReasonIsMapped() {
    // The SDK writes down the SDK enum's name, so each library reason must map to an SDK reason
    // with the same name.
    for (reason in InAppMessageErrorReason.values()) {
      assertEquals(listOf("c1" to "display error $reason"),
        show(ImageOnlyMessage(campaign, null)) { it.displayErrorEncountered(reason) })
    }
  }

  @Test
  fun clearedListenerGetsNoMessage() {
    show(CardMessage(campaign, null))
    // show registered a listener that appends to received, so after clearing, the next message
    // must leave the count at one.
    FirebaseInAppMessagingDisplay.instance.clearCustomDisplayListener()
    sdk.showMessage(CardMessage(campaign, null))
    assertEquals(1, received.size)
  }
}
