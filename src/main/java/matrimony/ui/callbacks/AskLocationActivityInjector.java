package matrimony.ui.callbacks;

/**
 * AskLocationActivity's graph, as AskLocationListener resolves it once a context is available; the
 * screen takes nothing from it but its view models.
 */
public interface AskLocationActivityInjector {
}
