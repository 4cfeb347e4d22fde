package creation.flow

/**
 * Empty default for the date-change callback of [wheelDatePicker].
 */
internal val NoOpWheelListener: (Int, Int, Int, Long) -> Unit = { _, _, _, _ -> }
