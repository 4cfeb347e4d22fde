/*
 * One data-free event, ProfileUnlocked, with a fixed toString name.
 */
package app.profile

sealed class ProfileEvent : ProfileState() {
  data object ProfileUnlocked : ProfileEvent() {
    override fun toString(): String {
      return "ProfileUnlocked"
    }
  }
}
