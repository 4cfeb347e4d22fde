/*
 * Groups a profile's attributes, such as religion, caste, height and salary, each as a nullable
 * ProfileDataField, so any of them may be absent.
 */
package app.matrimony.data

data class ProfileData2(
    val religion: ProfileDataField?,
    val caste: ProfileDataField?,
    val gender: ProfileDataField?,
    val maritalStatus: ProfileDataField?,
    val motherTongue: ProfileDataField?,
    val qualification: ProfileDataField?,
    val jobType: ProfileDataField?,
    val salary: ProfileDataField?,
    val disability: ProfileDataField?,
    val eatingHabits: ProfileDataField?,
    val height: ProfileDataField?,
    val profileFor: ProfileDataField?
) {
    /**
     * Builds the text by hand under the name ProfileData, listing all twelve fields in declaration
     * order.
     */
    override fun toString(): String =
        "ProfileData(religion=$religion, caste=$caste, gender=$gender, maritalStatus=$maritalStatus, " +
            "motherTongue=$motherTongue, qualification=$qualification, jobType=$jobType, salary=$salary, " +
            "disability=$disability, eatingHabits=$eatingHabits, height=$height, profileFor=$profileFor)"
}
