package matrimony.ui.callbacks

import base.ComponentBaseActivity

/**
 * Base of MatrimonyPackageListingActivityV2, the trampoline to the plan listing: it takes nothing
 * from the graph.
 */
abstract class BaseListingActivity : ComponentBaseActivity()
