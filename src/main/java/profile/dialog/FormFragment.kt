package profile.dialog

import profile.ProfileFormDialog

/**
 * The selected-package screen's "write to us" form: the payment-queries form, for the profile id
 * given in the "matrimony_profile_id_extra" argument.
 */
class FormFragment : ProfileFormDialog()
