/*
 * Converts the feed's network DTOs into the domain objects the screens use. The two public
 * functions build a profile and a package campaign, and private extension helpers convert the
 * nested option, location, picture and package DTOs. A null nested object stays null, while a null
 * picture list becomes an empty one. Because viewKey is a new random UUID on every call, mapping
 * the same DTO twice gives items with different keys.
 */
package Jd

import app.matrimony.data.Experiments
import app.matrimony.data.MatrimonyLocation
import app.matrimony.data.MatrimonyPackage
import app.matrimony.data.MatrimonyProfile
import app.matrimony.data.MatrimonyProfilePicture
import app.matrimony.data.PackageCampaign2
import app.matrimony.data.ProfileData2
import app.matrimony.data.ProfileDataField
import app.matrimony.data.SignedUrlDetails2
import app.matrimony.dto.MatrimonyLocationDto
import app.matrimony.dto.MatrimonyPackageDto
import app.matrimony.dto.MatrimonyProfileDto
import app.matrimony.dto.MatrimonyProfilePictureDto
import app.matrimony.dto.PackageCampaignDto
import app.matrimony.dto.ProfileOption
import java.util.UUID

// DTO to domain mappers of the restricted feed. Each profile and picture gets a fresh viewKey, the
// key the lists use for their items.

/** A feed profile as the screens use it. */
fun toDomainCampaign(dto: MatrimonyProfileDto): MatrimonyProfile = MatrimonyProfile(
    id = dto.id,
    userId = dto.userId,
    name = dto.name,
    age = dto.age,
    cardType = dto.cardType,
    status = dto.status,
    profileData = dto.profileData?.let {
        // Arguments are positional, so their order must follow ProfileData2's parameters:
        // religion, caste, gender, marital status, mother tongue, qualification, job type, salary,
        // disability, eating habits, height, profileFor. All twelve have the same type, so
        // swapping two would compile and silently mix up the fields. An absent option stays null
        // rather than becoming an empty field.
        ProfileData2(
            it.religion?.toField(), it.caste?.toField(), it.gender?.toField(), it.maritalStatus?.toField(),
            it.motherTongue?.toField(), it.qualification?.toField(), it.jobType?.toField(), it.salary?.toField(),
            it.disability?.toField(), it.eatingHabits?.toField(), it.height?.toField(), it.profileFor?.toField()
        )
    },
    profilePictures = dto.profilePictures.orEmpty().map { it.toPicture() },
    contactNumber = dto.contactNumber,
    whatsappNumber = dto.whatsappNumber,
    isPremium = dto.isPremium,
    isReported = dto.isReported,
    institute = dto.institute,
    userLocation = dto.userLocation?.toLocation(),
    gender = dto.gender,
    dateOfBirthTitle = dto.dateOfBirthTitle,
    isVerifiedByCall = dto.isVerifiedByCall,
    viewKey = UUID.randomUUID().toString()
)

/** The packages campaign; the DTO carries no benefits list, so that stays empty. */
fun toPackageCampaign(dto: PackageCampaignDto): PackageCampaign2 = PackageCampaign2(
    matrimonyPackages = dto.matrimonyPackages.map { it.toPackage() },
    isCampaignActive = dto.isCampaignActive,
    bgImageUrl = dto.bgImageUrl,
    timestamp = dto.timestamp,
    campaignId = dto.campaignId,
    fileType = dto.fileType,
    bgAnimationUrl = dto.bgAnimationUrl,
    modalImageUrl = dto.modalImageUrl,
    paymentCancelVideoUrl = dto.paymentCancelVideoUrl,
    experiments = dto.experiments?.let { Experiments(it.enrolled) },
    metadata = dto.metadata
)

/**
 * Positional copy, so the order must match ProfileDataField's parameters: id, title, valueId,
 * valueTitle, tagId.
 */
private fun ProfileOption.toField() = ProfileDataField(id, title, valueId, valueTitle, tagId)

/**
 * Positional copy, so the order must match MatrimonyLocation's parameters.
 */
private fun MatrimonyLocationDto.toLocation() = MatrimonyLocation(id, title, englishTitle, image, type, stateId)

/**
 * The signed URL details are wrapped only when present, otherwise they stay null. The last
 * argument is the picture's viewKey.
 */
private fun MatrimonyProfilePictureDto.toPicture() = MatrimonyProfilePicture(
    id, file, imageUrl, contentUri, thumbUrl, profileId, orderId,
    signedUrlDetails?.let { SignedUrlDetails2(it.url, it.faceDetectionUrl) },
    UUID.randomUUID().toString()
)

/**
 * Named arguments, so every field is copied by name whatever order the constructor declares.
 */
private fun MatrimonyPackageDto.toPackage() = MatrimonyPackage(
    id = id, title = title, validity = validity, amount = amount, description = description,
    amountInDecimal = amountInDecimal, highlightedText = highlightedText, maxAmount = maxAmount,
    shouldFocus = shouldFocus, googleBillingProductId = googleBillingProductId,
    discountPercentageText = discountPercentageText, displayPackageAmount = displayPackageAmount,
    displayMaxAmount = displayMaxAmount, packageType = packageType, orderId = orderId,
    isSelected = isSelected, backgroundColor = backgroundColor, iconColor = iconColor,
    offerIds = offerIds, unlockCount = unlockCount, textColor = textColor, borderColor = borderColor
)
