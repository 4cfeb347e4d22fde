package matrimony.api

import app.paging.DistrictsPagingSource

/**
 * Factory that produces a fresh [DistrictsPagingSource] each time it is invoked.
 *
 * @property categoryId   The category ID passed to each paging source.
 * @property repo         Repository used by the paging source for data loading.
 */
internal class RemoteSourceFactory(
    private val categoryId: Int,
    private val repo : MatrimonyRepository
) : () -> DistrictsPagingSource {

    /**
     * Creates and returns a new [DistrictsPagingSource] for the configured category.
     */
    override fun invoke(): DistrictsPagingSource
     = DistrictsPagingSource(categoryId, repo)
}
