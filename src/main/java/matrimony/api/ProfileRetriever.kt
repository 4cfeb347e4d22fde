package matrimony.api

/**
 * Gives the profile repositories their [ProfileService].
 */
class ProfileRetriever(val profileService: ProfileService)
