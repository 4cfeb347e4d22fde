package listeners

import lokal.libraries.common.api.datamodels.classifieds.Classified

/** Taps on a list's classified cards (ClassifiedCardDelegate). */
interface ClassifiedActionListener {
    fun onClassifiedClick(classified: Classified?)
}
