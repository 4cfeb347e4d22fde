package matrimony.ui.observers

import androidx.lifecycle.Observer
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity
import resource.Resource
import resource.ResourceStatus

/**
 * type 0 passes the value to a function presenter. Other types expect a Resource and a
 * MatrimonySelfProfileDetailActivity presenter.
 */
class ProfileDetailObserver(val presenter: Any, val type: Int) : Observer<Any?> {
    override fun onChanged(p0: Any?) {
        when(type){
            0->{ (presenter as ((Any?) -> Unit)).invoke(p0)}
            else->{

                val event = p0 as Resource<*>
                val that = presenter as MatrimonySelfProfileDetailActivity

                // Once the feedback is in (SUCCESS), the deletion is asked for; other statuses are ignored.
                if (event.status == ResourceStatus.SUCCESS) {
                    that.showDeleteSheet()

                }
            }

        }
    }
}
