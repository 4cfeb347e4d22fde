package targets

import android.view.View

/**
 * Stand-in for the showcase library's view target (the tooltip library is not served): the view a
 * showcase points at.
 */
class ViewTarget(val view: View?)
