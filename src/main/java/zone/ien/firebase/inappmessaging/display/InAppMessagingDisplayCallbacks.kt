/*
 * Events the listener reports for the message it is showing; each call is forwarded to that
 * message's SDK callbacks.
 */
package zone.ien.firebase.inappmessaging.display

interface InAppMessagingDisplayCallbacks {
  fun impressionDetected()
  fun messageClicked()
  fun messageDismissed(dismissType: InAppMessageDismissType)
  fun displayErrorEncountered(errorReason: InAppMessageErrorReason)
}
