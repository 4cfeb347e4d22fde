package matrimony.ui.callbacks;

/**
 * PostLoginBlockerActivity's graph, as PostLoginBlockerInjector resolves it once a context is
 * available; the screen takes nothing from it but its view models.
 */
public interface PostLoginBlockerComponent {
}
