package profileconfig

/**
 * One nudge setting of the main feed, as MainFeedViewModel.resolveNudgeConfig picks it for the
 * self profile. The feed reads no field of it yet; NudgeConfig() is the empty setting.
 */
class NudgeConfig
