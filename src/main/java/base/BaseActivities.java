package base;

import app.base.BaseActivity;

/** Activity bases named by the screens that are built on them. */
public final class BaseActivities {
    private BaseActivities() {
    }

    /**
     * The activity that hosts the old form's pages; the pages reach it through their context to
     * log their taps.
     */
    public abstract static class HostActivity extends BaseActivity {
    }
}
