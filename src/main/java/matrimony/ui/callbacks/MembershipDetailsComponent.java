package matrimony.ui.callbacks;

/**
 * What MembershipDetailsInjector expects its activity's component to be; the activity takes no
 * fields from it (its view model comes from the view-model graph).
 */
public interface MembershipDetailsComponent {
}
