package core

/**
 * The common supertype of the home screen's actions (FeedEvent, NavigationAction,
 * ProfileMenuAction, UnlocksScreenAction), so HomeActivity's one handler takes any of them.
 */
abstract class BaseAction
