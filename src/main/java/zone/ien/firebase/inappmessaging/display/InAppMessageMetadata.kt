/*
 * Campaign details handed to a display listener; any field is an empty string when the SDK gives
 * no value.
 */
package zone.ien.firebase.inappmessaging.display

data class InAppMessageMetadata(
  val campaignId: String,
  val campaignName: String,
  val messageType: String
)
