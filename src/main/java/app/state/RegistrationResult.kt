/*
 * Four named outcomes a registration attempt can end with.
 */
package app.state

enum class RegistrationResult {
  SUCCESSFUL,
  REREGISTER,
  CANCELLED,
  ALREADY_SELECTED,
}
