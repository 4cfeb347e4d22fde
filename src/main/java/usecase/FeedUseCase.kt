package usecase

import app.matrimony.repository.FeedRepository

/**
 * The restricted feed's use case: the view models page profiles through it from [repository].
 */
class FeedUseCase(val repository: FeedRepository)
