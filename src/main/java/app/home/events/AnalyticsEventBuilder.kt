package app.home.events

import android.os.Bundle

/**
 * Collects the parameters of one analytics event into a Bundle, one chained setter a key. A null
 * value is stored as null, which Firebase drops.
 */
class AnalyticsEventBuilder {
    @JvmField
    val bundle: Bundle = Bundle()

    /** The same bundle, under the name the onboarding screens read it by. */
    val data: Bundle get() = bundle

    fun setScreenName(screenName: String?): AnalyticsEventBuilder = put("screen_name", screenName)

    fun setLabel(label: String?): AnalyticsEventBuilder = put("label", label)

    fun setSource(source: String?): AnalyticsEventBuilder = put("source", source)

    fun setEventSource(source: String?): AnalyticsEventBuilder = put("event_source", source)

    fun setType(type: String?): AnalyticsEventBuilder = put("type", type)

    fun setCategory(category: String?): AnalyticsEventBuilder = put("category", category)

    fun setScreenshotStatus(status: String?): AnalyticsEventBuilder = put("screenshot_status", status)

    fun setProfileId(profileId: String?): AnalyticsEventBuilder = put("profile_id", profileId)

    fun setCalledVerified(verified: Boolean): AnalyticsEventBuilder {
        bundle.putBoolean("is_called_verified", verified)
        return this
    }
    // The other-profile screen's names for setCalledVerified and addBundle.
    fun verified(verified: Boolean): AnalyticsEventBuilder = setCalledVerified(verified)

    fun profileBundle(extras: Bundle?): AnalyticsEventBuilder = addBundle(extras)

    fun setLanguage(language: String?): AnalyticsEventBuilder = put("language", language)

    fun addParam(key: String, value: String?): AnalyticsEventBuilder = put(key, value)

    fun setSubmissionType(type: String?): AnalyticsEventBuilder = put("submission_type", type)

    fun setContentId(contentId: String?): AnalyticsEventBuilder = put("content_id", contentId)

    fun setIndex(index: String?): AnalyticsEventBuilder = put("index", index)

    fun setItemName(itemName: String?): AnalyticsEventBuilder = put("item_name", itemName)

    /** Adds each of the usage counters (PrefsCounter.getCounts) as its own key. */
    fun addSourceInfo(sourceInfo: Map<String, String>?): AnalyticsEventBuilder {
        sourceInfo?.forEach { (key, value) -> put(key, value) }
        return this
    }

    /** Copies every entry of [extras] over this builder's own. */
    fun addBundle(extras: Bundle?): AnalyticsEventBuilder {
        if (extras != null) bundle.putAll(extras)
        return this
    }

    fun setStatus(status: String?): AnalyticsEventBuilder = put("status", status)

    fun setPackageType(packageType: String?): AnalyticsEventBuilder = put("package_type", packageType)

    fun setAmount(amount: String?): AnalyticsEventBuilder = put("amount", amount)

    fun setPackageId(packageId: String?): AnalyticsEventBuilder = put("package_id", packageId)

    fun setEntryPoint(entryPoint: String?): AnalyticsEventBuilder = put("entry_point", entryPoint)

    fun setUniqueId(uniqueId: String?): AnalyticsEventBuilder = put("unique_id", uniqueId)

    fun setItemId(itemId: String?): AnalyticsEventBuilder = put("item_id", itemId)

    fun setOriginScreen(screen: String?): AnalyticsEventBuilder = put("origin_screen", screen)

    fun setNotificationType(type: String?): AnalyticsEventBuilder = put("notification_type", type)

    fun setIsVideo(isVideo: Boolean): AnalyticsEventBuilder {
        bundle.putBoolean("is_video", isVideo)
        return this
    }

    /** The screen the event happened on (screen_name). */
    var screen: String?
        get() = bundle.getString("screen_name")
        set(value) {
            put("screen_name", value)
        }

    /** One-based position of the item the event is about. */
    var position: String?
        get() = bundle.getString("position")
        set(value) {
            put("position", value)
        }

    /** The parameters collected so far, as the trackers take them. */
    val event: Bundle get() = bundle

    fun setSection(section: String?): AnalyticsEventBuilder = put("section", section)

    fun setAction(action: String?): AnalyticsEventBuilder = put("action", action)
    // The payment nudges mark events the user caused by a tap.
    fun setTapped(tapped: Boolean): AnalyticsEventBuilder {
        bundle.putBoolean("is_tapped", tapped)
        return this
    }

    fun build(): Bundle = bundle

    fun put(key: String, value: String?): AnalyticsEventBuilder {
        bundle.putString(key, value)
        return this
    }

    fun setPosition(position: String?): AnalyticsEventBuilder = put("position", position)

    // The image editor's names: the user's answer, the screen it came from, its screen name and
    // the one-based position of the picture edited.
    fun setResponse(response: String?): AnalyticsEventBuilder = put("response", response)

    fun setSourceScreen(screen: String?): AnalyticsEventBuilder = put("source_screen", screen)

    fun screenName(screenName: String?): AnalyticsEventBuilder = setScreenName(screenName)

    fun setImagePosition(position: String?): AnalyticsEventBuilder = put("image_position", position)

    fun putAll(extras: Bundle?): AnalyticsEventBuilder = addBundle(extras)

    fun addParams(extras: Bundle?): AnalyticsEventBuilder = addBundle(extras)

    // The profile creation flow's screen label (putScreen on its success screen) and option title.
    fun putScreenLabel(label: String?): AnalyticsEventBuilder = put("screen_label", label)

    fun putScreen(label: String?): AnalyticsEventBuilder = putScreenLabel(label)

    fun addTitle(title: String?): AnalyticsEventBuilder = put("title", title)

    fun source(source: String?): AnalyticsEventBuilder = setSource(source)

    fun setMatrimonySource(source: String?): AnalyticsEventBuilder = put("matrimony_source", source)

    fun addProperty(key: String, value: String?): AnalyticsEventBuilder = put(key, value)


    /** The same bundle, under the name the help pages read it by. */
    @JvmField
    val params: Bundle = bundle

    // The own profile screen's names for these setters.
    fun withSource(sourceInfo: Map<String, String>?): AnalyticsEventBuilder = addSourceInfo(sourceInfo)

    fun bundle(extras: Bundle?): AnalyticsEventBuilder = addBundle(extras)

    // The photo selection screen's names for these setters, and its own keys.
    fun screen(screenName: String?): AnalyticsEventBuilder = setScreenName(screenName)

    fun setScreen(screenName: String?): AnalyticsEventBuilder = setScreenName(screenName)

    fun type(type: String?): AnalyticsEventBuilder = setType(type)

    fun category(category: String?): AnalyticsEventBuilder = setCategory(category)

    /** The photo slot, counted from 1. */
    fun number(number: String?): AnalyticsEventBuilder = put("number", number)

    fun taskStatus(status: String?): AnalyticsEventBuilder = put("task_status", status)

    /** Where a photo comes from: "camera" or "image" (the gallery). */
    fun setMediaType(mediaType: String?): AnalyticsEventBuilder = put("media_type", mediaType)

    fun setSelectionMode(mode: String?): AnalyticsEventBuilder = put("selection_mode", mode)

    // The older details screen's names for the builders above.
    fun add(extras: Bundle?): AnalyticsEventBuilder = addBundle(extras)

    fun withBundle(extras: Bundle?): AnalyticsEventBuilder = addBundle(extras)

    fun withParam(key: String, value: String?): AnalyticsEventBuilder = put(key, value)

    fun withSource(source: String?): AnalyticsEventBuilder = setSource(source)

    fun setSourceInfo(sourceInfo: Map<String, String>?): AnalyticsEventBuilder = addSourceInfo(sourceInfo)

    fun setReferrer(referrer: String?): AnalyticsEventBuilder = put("referrer", referrer)

    // The package carousel's names for these calls.
    fun createPosition(position: String?): AnalyticsEventBuilder = setPosition(position)

    fun createPackageId(packageId: String?): AnalyticsEventBuilder = setPackageId(packageId)

    fun createVertical(vertical: String?): AnalyticsEventBuilder = put("vertical", vertical)
}
