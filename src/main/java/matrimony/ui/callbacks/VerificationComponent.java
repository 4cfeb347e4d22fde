package matrimony.ui.callbacks;

import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity;

/**
 * Injection entry point whose target is the verification screen.
 */
public interface VerificationComponent {
  void injectVerification(MatrimonyVerificationActivity activity);
}
