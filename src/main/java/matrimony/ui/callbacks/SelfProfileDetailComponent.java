package matrimony.ui.callbacks;

import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity;

/** The activity graph's entry point for the own profile screen. */
public interface SelfProfileDetailComponent {
  void injectSelfProfileDetail(MatrimonySelfProfileDetailActivity activity);
}
