package feed.redirection.boot;

import lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity;
import lokal.feature.matrimony.feed.redirection.HomeRedirectionViewModel;

/**
 * RedirectionActivityBase casts generatedComponent() to this type, so the component must implement it.
 */
public interface RedirectionActivityInjector {
    void inject(HomeRedirectionActivity homeRedirectionActivity);

    /** The screen's view model, built from the app's graph (the view-model graph's id 6). */
    HomeRedirectionViewModel homeRedirectionViewModel();
}
