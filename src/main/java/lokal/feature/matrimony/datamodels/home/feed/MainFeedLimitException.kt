package lokal.feature.matrimony.datamodels.home.feed

import app.restriction.RestrictionType

/**
 * Thrown by the feed's paging source when the backend stops the feed for a restriction (an
 * unpaid male user, a female user without a photo); the feed screen reads [limitReason] from the
 * paging error to open the matching overlay.
 */
class MainFeedLimitException(val limitReason: RestrictionType) : Exception("feed limited: $limitReason")
