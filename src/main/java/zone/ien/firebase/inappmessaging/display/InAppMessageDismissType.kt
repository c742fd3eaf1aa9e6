/*
 * Ways a message can be dismissed; the display wrapper maps each one to an SDK dismiss type.
 */
package zone.ien.firebase.inappmessaging.display

enum class InAppMessageDismissType {
  CLICK,
  SWIPE,
  AUTO,
  UNKNOWN
}
