package matrimony.ui.callbacks;

import lokal.feature.matrimony.ui.activity.UnlockedProfilesActivity;

/**
 * Injection entry point whose target is the unlocked profiles activity.
 */
public interface UnlockedProfilesComponent {
  void injectUnlockedProfiles(UnlockedProfilesActivity activity);
}
