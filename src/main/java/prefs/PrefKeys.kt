package prefs

/** Keys of the app's settings that more than one screen names. */
object PrefKeys {
    // Extra params for the profile creation flow's config request, a JSON object of strings.
    const val PROFILE_CREATION_PARAMS = "profile_creation_params"
}
