/*
 * Pairs one analytics event tag with an optional untyped payload in a mutable holder; callers set
 * the event through the constructor or the public field and assign payload afterwards.
 */
package app.analytics;

public final class EventHolder {

    public EventHolder(AnalyticsEvent event) {
        this.event = event;
    }

    public EventHolder() {
    }

    /**
     * Stays null when the no-argument constructor is used, so readers must handle a holder that
     * has no event.
     */
    public AnalyticsEvent event;
    /**
     * Neither constructor sets this; it is null until a caller assigns it.
     */
    public Object payload;

    /**
     * Constants get ordinals in declaration order, so inserting or reordering entries changes
     * ordinal() for every later constant.
     */
    public enum AnalyticsEvent {

        REMOTE_CONFIG_SUCCESS,
        REMOTE_CONFIG_FAILURE,
        REMOTE_CONFIG_LOCALE_SUCCESS,
        ACTION_FETCH_REMOTE_CONFIG_ON_LANGUAGE_CHANGE,
        REMOTE_CONFIG_LOCALE_FAILURE,
        GROUP_CHAT_LOGIN_SUCCESS,
        GROUP_CHAT_LOGIN_FAILURE,
        SET_CURRENT_SCREEN,
        TAP_MUTE_BUTTON,
        AUTOPLAY_STARTED,
        AUTOPLAY_STOPPED,
        KEYCODE_VOLUME_UP,
        CHANGE_CATEGORY,
        CATEGORY_ADMOB_ADS_LOADED,
        RECOMMENDATIONS_ADMOB_ADS_LOADED,
        CATEGORY_AD_MANAGER_ADS_LOADED,
        RECOMMENDATIONS_AD_MANAGER_ADS_LOADED,
        RECOMMENDATIONS_FULL_SCREEN_ADMOB_ADS_LOADED,
        RECOMMENDATIONS_FULL_SCREEN_AD_MANAGER_ADS_LOADED,
        SHOW_ERROR_SNACKBAR,
        LOADED_FROM_CACHE,
        PANEL_VISIBLE,
        TAKE_SCREENSHOT,
        EMPTY_BUTTON_CLICK,
        UNSUBSCRIBE_MICROLOCATION,
        SUBSCRIBE_MICROLOCATION,
        UPDATE_TAG,
        AD_CAMPAIGN_INFO_LOADED,
        ADJUST_DEEPLINK_LOADED,
        DOWNTIME_NOTIF_RECEIVED,
        AUTOPLAY_PAUSED,
        SWIPE_UP_NUDGE,
        RECOMMENDATION_AD_MANAGER_ADS_LOAD_FAILED,
        RELOAD,
        DISPLAYING_AD,
        DISMISSING_AD,
        TAKE_CATEGORY_SCREENSHOT_WITHOUT_PERMISSION,
        TAKE_CATEGORY_SCREENSHOT_WITH_PERMISSION,
        ACTION_NOTIFICATION_POPUP_DISMISS,
        ACTION_CONTINUE_BACK_PRESS,
        SUBMIT_BUTTON_CLICKED
    }
}
