/*
 * Receives each message to show, as metadata plus the callbacks used to report what happened to
 * it.
 */
package zone.ien.firebase.inappmessaging.display

interface InAppMessagingDisplayListener {
  fun displayMessage(message: InAppMessageMetadata, callbacks: InAppMessagingDisplayCallbacks)
}
