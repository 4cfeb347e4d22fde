package homebase;

/**
 * BaseHomeActivity casts generatedComponent() to this type, so the component must implement it.
 * HomeActivity has no injected fields of its own, so the base type is enough.
 */
public interface HomeActivityInjector {
    void inject(BaseHomeActivity homeActivity);
}
