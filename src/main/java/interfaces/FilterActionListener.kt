package interfaces

/**
 * The screen the filter rows report to; the rows' holders cast it to the filter screen to reach
 * its selection.
 */
interface FilterActionListener
