package scroll

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.Analytics
import app.base.BaseActivity

/**
 * The unlocked list's scroll: once a scroll settles, the rows then in view are logged under the
 * screen's name, as the feed reports its settled range.
 */
class ScrollListener(private val activity: BaseActivity) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val bundle = Bundle()
        bundle.putInt("first_position", layoutManager.findFirstVisibleItemPosition())
        bundle.putInt("last_position", layoutManager.findLastVisibleItemPosition())
        Analytics.logTap("scroll", activity.getScreenName(), bundle, null)
    }
}
