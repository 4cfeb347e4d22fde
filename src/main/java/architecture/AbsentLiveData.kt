package architecture

import androidx.lifecycle.LiveData

/**
 * A LiveData that never holds a value: observers of a switchMap branch built from it get nothing.
 */
class AbsentLiveData<T> : LiveData<T>()
