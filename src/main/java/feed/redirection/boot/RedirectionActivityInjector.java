package feed.redirection.boot;

import lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity;

/**
 * RedirectionActivityBase casts generatedComponent() to this type, so the component must implement it.
 */
public interface RedirectionActivityInjector {
    void inject(HomeRedirectionActivity homeRedirectionActivity);
}
