package lokal.libraries.common.utils

import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfileField

/**
 * The chosen value's title of a profile field (e.g. "Reddy" for the caste); null without a field.
 */
fun MatrimonyProfileField?.titleOf(): String? = this?.valueTitle
