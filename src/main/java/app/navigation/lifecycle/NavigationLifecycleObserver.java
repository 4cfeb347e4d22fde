/*
 * Keeps one destination in a list shared with the code that built this observer, in step with
 * lifecycle events: ON_START adds it if absent, and ON_STOP removes it. The contains checks mean
 * this observer never adds a second copy.
 */
package app.navigation.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.d_2;

import java.util.List;

public final class NavigationLifecycleObserver implements LifecycleEventObserver {
    public final boolean enabled;
    public final List<d_2> destinations;
    public final d_2 destination;

    public NavigationLifecycleObserver(d_2 destination, List<d_2> destinations, boolean enabled) {
        super();

        this.enabled = enabled;
        this.destinations = destinations;
        this.destination = destination;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // When enabled, any event first adds it if absent; ON_STOP therefore adds and then removes
        // it, and the next event, such as ON_DESTROY, adds it back.
        if (this.enabled && !this.destinations.contains(this.destination)) {
            this.destinations.add(this.destination);
        }
        if (event == Lifecycle.Event.ON_START && !this.destinations.contains(this.destination)) {
            this.destinations.add(this.destination);
        }
        if (event == Lifecycle.Event.ON_STOP) {
            this.destinations.remove(this.destination);
        }
    }
}
