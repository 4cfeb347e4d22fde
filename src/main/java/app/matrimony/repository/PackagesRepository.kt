package app.matrimony.repository

import app.matrimony.data.PackageCampaign2

/** The packages campaign offered to the user. */
interface PackagesRepository {
    suspend fun getMatrimonyPackages(): Result<PackageCampaign2?>
}
