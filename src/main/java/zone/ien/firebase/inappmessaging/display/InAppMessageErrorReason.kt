/*
 * Causes of a display failure, each forwarded to the SDK under the same name.
 */
package zone.ien.firebase.inappmessaging.display

enum class InAppMessageErrorReason {
  UNSPECIFIED_RENDER_ERROR,
  IMAGE_FETCH_ERROR,
  IMAGE_DISPLAY_ERROR,
  IMAGE_UNSUPPORTED_FORMAT
}
