/*
 * Shows the selected package of a matrimony profile, or an empty state, a contact header or an
 * error body in its place. onCreate checks and binds the inflated layout and reads the profile
 * from the intent. It then runs verifyPendingPayment, which either loads package details at once
 * or waits for a payment status reply that loads them later. Every result ends in
 * showPackageDetails or showPackageError, which choose which section is visible. onClick handles
 * back, retry, saving a privacy level, pricing, write-to-us and call-us taps. The paymentVerified
 * flag decides what retry does.
 */
package lokal.feature.matrimony.ui.activity;

import adapters.PackageAdapter;
import app.home.events.AnalyticsEventBuilder;
import matrimony.ui.callbacks.BaseSelectedPackageActivity;
import matrimony.ui.callbacks.PrivacyUpdateCallback;
import matrimony.ui.callbacks.PurchasesLogCallback;
import billing.BillingClientWrapper;
import app.ui.binding.ArticleDetailBinding;
import app.ui.binding.RelativeActionBinding;
import result.LoadResultCallback;
import csat.CsatDialogFragment;
import inappupdate.ErrorTextBinder;
import events.Event;
import profile.dialog.FormFragment;
import network.NetworkUtils;
import views.ViewFinder;
import app.matrimony.util.MatrimonyUtils;
import network.RequestParams;
import app.matrimony.network.AttachmentRepository;
import app.matrimony.network.ListingSubscriber;
import app.matrimony.network.PackageDetailsCallback;
import app.matrimony.network.PaymentRepository;
import app.matrimony.network.ResponseCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import sections.ToolbarBinding;
import app.shared.ui.AppHelpers;
import io.reactivex.schedulers.Schedulers;
import toast.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.feature.matrimony.datamodels.profile.userprofile.MatrimonySelectedPackageDetails;
import lokal.feature.matrimony.datamodels.profile.userprofile.ProfilePrivacy;
import lokal.feature.matrimony.datamodels.profile.userprofile.SelectedPackage;
import lokal.libraries.common.api.datamodels.payment.PaymentStatusData;
import lokal.libraries.common.utils.PrefsCounter;
import lokal.libraries.design.views.LokalButton;
import lokal.libraries.design.views.LokalMaterialButton;

import org.json.JSONObject;

/**
 * Registered in onCreate as the click listener for the toolbar image, the error body's action
 * button, both main buttons and the header's two contact buttons, and in showPackageDetails as the
 * privacy adapter's listener.
 */
public class MatrimonySelectedPackageActivity extends BaseSelectedPackageActivity implements View.OnClickListener, PackageAdapter.SelectionListener {

	public static final int ZERO = 0;
	/**
	 * Index of the privacy level treated as already saved. The save button is hidden only while
	 * selectedIndex equals it, and both start at -1, so the button stays hidden until a different
	 * index is set.
	 */
	public int savedIndex = -1;
	public int selectedIndex = -1;
	/**
	 * Read from the intent's parcelable extra in onCreate, and the activity finishes when it is
	 * absent. It is passed to every analytics bundle and gives the id for network calls.
	 */
	public MatrimonySelfProfile profile;
	public ArticleDetailBinding binding;
	/**
	 * Gives the order service used to check payment status, and owns the disposables that
	 * onDestroy disposes.
	 */
	public PaymentRepository viewModel;
	/**
	 * Used for the package and privacy requests. Its context supplies the SharedPreferences
	 * holding the auth token.
	 */
	public AttachmentRepository repository;
	/**
	 * Its liveData holds an Event whose content is read as a List. onCreate observes it, and
	 * showPackageDetails reads it directly to pick the empty-state layout.
	 */
	public BillingClientWrapper profileViewModel;
	public PackageAdapter adapter;
	/**
	 * Set true when no status check is needed or when the server returned status data. Set false
	 * when that check errors or fails, so retry re-runs the check instead of loading details.
	 */
	public boolean paymentVerified = false;


	/**
	 * Renders the result of fetchPackageDetails. Null details means the request failed and only
	 * the error body is shown. Details without a package give the empty state. Otherwise the
	 * package views are filled. The progress bar is hidden first in all three cases.
	 */
	public static void showPackageDetails(MatrimonySelectedPackageActivity activity, MatrimonySelectedPackageDetails details) {
		activity.binding.progressBar.setVisibility(View.GONE);
		if (details != null) {
			SelectedPackage selectedPackage = details.getSelectedPackage();
			// With no package the item name is logged as "no_plan", and the rest of the branch
			// picks between the contact header and containerB.
			if (selectedPackage == null) {
				AnalyticsEventBuilder enventBuilder = new AnalyticsEventBuilder();
				enventBuilder.addBundle(AppHelpers.buildProfileBundle(activity, activity.profile));
				enventBuilder.setItemName("no_plan");
				activity.createEventBuilder().logViewEvent(enventBuilder.bundle, "viewed_screen_my_package");
				activity.binding.scrollView.setVisibility(View.GONE);
				((RelativeLayout) activity.binding.body.rootView).setVisibility(View.GONE);
				activity.binding.containerB.setVisibility(View.VISIBLE);

				// The event content is taken only once; a handled event counts as empty
				Event event = (Event) activity.profileViewModel.liveData.getValue();
				List matrimonies = null;
				if (event != null && !event.handled) {
					event.handled = true;
					matrimonies = (List) event.content;
				}
				// A non-empty list shows the header and hides containerB. An empty list, or an
				// event already handled, keeps containerB visible. For example, an unhandled event
				// with two items gives the header, while reading the same event a second time
				// gives containerB.
				if (matrimonies != null && !matrimonies.isEmpty()) {
					activity.binding.header.root.setVisibility(View.VISIBLE);
					activity.binding.scrollView.setVisibility(View.GONE);
					activity.binding.containerB.setVisibility(View.GONE);
				} else {
					activity.binding.header.root.setVisibility(View.GONE);
					activity.binding.scrollView.setVisibility(View.GONE);
					activity.binding.containerB.setVisibility(View.VISIBLE);
				}
			} else {
				AnalyticsEventBuilder enventBuilder = new AnalyticsEventBuilder();
				enventBuilder.addBundle(AppHelpers.buildProfileBundle(activity, activity.profile));
				// The package title is logged as the analytics item name, the same title later
				// shown in subtitleView.
				enventBuilder.setItemName(details.getSelectedPackage().getTitle());
				activity.createEventBuilder().logViewEvent(enventBuilder.bundle, "viewed_screen_my_package");
				activity.binding.header.root.setVisibility(View.GONE);
				activity.binding.scrollView.setVisibility(View.VISIBLE);
				activity.binding.containerB.setVisibility(View.GONE);
				((RelativeLayout) activity.binding.body.rootView).setVisibility(View.GONE);
				// A null or empty title, subtitle or validity becomes "", so text from an earlier
				// render is cleared rather than kept.
				activity.binding.subtitleView.setText(TextUtils.isEmpty(selectedPackage.getTitle()) ? "" : selectedPackage.getTitle());
				activity.binding.dateView.setText(TextUtils.isEmpty(selectedPackage.getSubtitle()) ? "" : selectedPackage.getSubtitle());
				activity.binding.tagView.setText(TextUtils.isEmpty(selectedPackage.getValidity()) ? "" : selectedPackage.getValidity());
				// A missing start date clears authorView. Otherwise the date is put into a format
				// string resource.
				if (TextUtils.isEmpty(details.getStartDate())) {
					activity.binding.authorView.setText("");
				} else {
					// Shown as dd/MM/yyyy; an unparsable date is shown as null
					DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
					String formattedDate;
					try {
						// The input pattern needs seconds and a numeric zone offset such as +0530.
						// The parsed instant is formatted in the device's default time zone, so
						// the day shown can differ from the day written in the input string.
						Date date = inputFormat.parse(details.getStartDate());
						formattedDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
					} catch (Exception e) {
						e.printStackTrace();
						formattedDate = null;
					}
					activity.binding.authorView.setText(String.format(activity.getResources().getString(2132018723), formattedDate));
				}
				// The description HTML is wrapped in a minimal page that fixes the body text
				// colour. A null description is joined as the literal text "null".
				String data = "<html><head><style type=\"text/css\">body{color: #191919;}</style></head><body>" + selectedPackage.getDescriptionHtml() + "</body></html>";
				// Loaded with a null base URL and an empty history URL, as UTF-8 text/html.
				activity.binding.webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", "");
				activity.binding.webView.setBackgroundColor(activity.getResources().getColor(2131100932));
				// Falls back to a fixed hex colour when the package has none. Color.parseColor
				// throws IllegalArgumentException for a value it cannot parse.
				activity.binding.containerA.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(TextUtils.isEmpty(selectedPackage.getColorHex()) ? "#787dff" : selectedPackage.getColorHex())));
				activity.binding.titleView.setText(String.format(activity.getResources().getString(2132018717), details.getPriceText()));
				// The counts block appears when either count is positive. For example, a first
				// count of 0 and a second count of 3 shows the block with both lines filled, one
				// of them showing 0.
				if (details.getFirstCount() > 0 || details.getSecondCount() > 0) {
					activity.binding.layoutTop.setVisibility(View.VISIBLE);
					activity.binding.footerView.setText(String.format(activity.getResources().getString(2132018722), details.getFirstCount()));
					activity.binding.summaryView.setText(String.format(activity.getResources().getString(2132018721), details.getSecondCount()));
				} else {
					activity.binding.layoutTop.setVisibility(View.GONE);
				}

				List<ProfilePrivacy> privacyList = details.getPrivacyList();
				// A fresh adapter is built on each render, starting with no selection and with
				// deselecting turned off. The activity keeps a reference to it so the save tap can
				// read its selected position.
				if (privacyList != null && !privacyList.isEmpty()) {
					activity.binding.layoutBottom.setVisibility(View.VISIBLE);
					activity.binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
					PackageAdapter adapter = new PackageAdapter();
					adapter.selectedPosition = -1;
					adapter.allowDeselect = false;
					adapter.listener = activity;
					adapter.items = privacyList;
					adapter.notifyDataSetChanged();
					activity.adapter = adapter;
					activity.binding.recyclerView.setAdapter(adapter);
				} else {
					activity.binding.layoutBottom.setVisibility(View.GONE);
				}
				// The CSAT sheet is offered only while the stored "form filled" flag is false. It
				// is skipped when a visible fragment with the same tag already exists, but an
				// existing hidden one does not stop a new one.
				if (!PrefsCounter.getBoolean(activity, "matrimony_csat_form_filled", false)) {
					Bundle bundleparams = new Bundle();
					bundleparams.putString("classified_uri", PaymentRepository.CSAT_FORM_URL);
					bundleparams.putBoolean("from_activity", true);
					bundleparams.putString("source", "payment_screen");
					bundleparams.putInt("source_bottom_sheet", 70);
					Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("CsatFragment");
					if (prev == null || !prev.isVisible()) {
						CsatDialogFragment dialogFragment = new CsatDialogFragment(null);
						dialogFragment.setArguments(bundleparams);
						dialogFragment.show(activity.getSupportFragmentManager(), "CsatFragment");
					}
				}
			}
		} else {
			((RelativeLayout) activity.binding.body.rootView).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Logs "package_error" and shows the contact header. It does not touch the progress bar, so
	 * callers hide it first.
	 */
	public static void showPackageError(MatrimonySelectedPackageActivity activity) {
		AnalyticsEventBuilder enventBuilder = new AnalyticsEventBuilder();
		enventBuilder.addBundle(AppHelpers.buildProfileBundle(activity, activity.profile));
		enventBuilder.setItemName("package_error");
		activity.binding.header.root.setVisibility(View.VISIBLE);
		activity.createEventBuilder().logViewEvent(enventBuilder.bundle, "viewed_screen_my_package");
	}

	@Override
	public final String getScreenName() {
		return "my_packages_screen";
	}

	/**
	 * Offline, it shows the NO_CONNECTION error body and sends no request. Otherwise it hides the
	 * header, shows the progress bar and enqueues the package request. All three callback outcomes
	 * end in showPackageDetails. Error and failure pass null so the error body appears under the
	 * message set just before.
	 */
	public final void fetchPackageDetails() {
		getWindow().getDecorView();
		if (!NetworkUtils.isConnected(MatrimonySelectedPackageActivity.this)) {
			ErrorTextBinder.showError((TextView) binding.body.titleView, ErrorTextBinder.ErrorKind.NO_CONNECTION);
			((RelativeLayout) binding.body.rootView).setVisibility(View.VISIBLE);
		} else {
			binding.header.root.setVisibility(View.GONE);
			binding.progressBar.setVisibility(View.VISIBLE);
			int profileId = profile.getId();
			LoadResultCallback callback = new LoadResultCallback() {
				@Override
				public void onSuccess(Object result) {
					MatrimonySelectedPackageDetails details = (MatrimonySelectedPackageDetails) result;
					showPackageDetails(MatrimonySelectedPackageActivity.this, details);
				}

				@Override
				public void onError(String error) {
					ErrorTextBinder.showError((TextView) binding.body.titleView, ErrorTextBinder.ErrorKind.ERROR);
					showPackageDetails(MatrimonySelectedPackageActivity.this, null);
				}

				@Override
				public void onFailure(String error) {
					ErrorTextBinder.showError((TextView) binding.body.titleView, ErrorTextBinder.ErrorKind.SLOW_CONNECTION);
					showPackageDetails(MatrimonySelectedPackageActivity.this, null);
				}
			};
			// The token comes from the default preferences of the repository's context. A null
			// context is logged to Crashlytics, and the request still goes out with a null token.
			Context context = repository.context;
			SharedPreferences preferences;
			if (context == null) {
				FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
				preferences = null;
			} else {
				preferences = PreferenceManager.getDefaultSharedPreferences(context);
			}
			String token = preferences != null ? preferences.getString("lokal_token", null) : null;
			// enqueue runs the request asynchronously, and PackageDetailsCallback passes the
			// outcome to the callback above.
			repository.getAttachmentsState().getPackage(token, profileId).enqueue(new PackageDetailsCallback(callback));
		}
	}

	/**
	 * Returns true only when the stored payment status is 3, whether or not a request could be
	 * sent. onCreate then skips its own fetch and leaves loading to the reply handler. Any other
	 * stored status, or missing preferences (read as 0), sets paymentVerified to true and returns
	 * false.
	 */
	public final boolean verifyPendingPayment() {
		Context applicationContext = getApplicationContext();
		SharedPreferences statusPreferences;
		if (applicationContext == null) {
			FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
			statusPreferences = null;
		} else {
			statusPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
		}
		// A stored payment status of 3 has to be checked with the server first
		boolean isPending = (statusPreferences != null ? statusPreferences.getInt("razorpay_payment_status", 0) : 0) == 3;
		if (isPending) {
			getWindow().getDecorView();
			// Offline, the error body is shown and no request is sent. paymentVerified keeps its
			// previous value, and the method still returns true.
			if (!NetworkUtils.isConnected(MatrimonySelectedPackageActivity.this)) {
				ErrorTextBinder.showError((TextView) binding.body.titleView, ErrorTextBinder.ErrorKind.NO_CONNECTION);
				((RelativeLayout) binding.body.rootView).setVisibility(View.VISIBLE);
			} else {
				binding.progressBar.setVisibility(View.VISIBLE);
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
				// The row id of the stored order is sent as the request parameter. It is -1 when
				// nothing was stored.
				int rowId = preferences != null ? preferences.getInt("razorpay_successful_order_row_id", -1) : -1;
				LoadResultCallback callback = new LoadResultCallback() {
					@Override
					public void onSuccess(Object result) {
						PaymentStatusData data = (PaymentStatusData) result;
						binding.progressBar.setVisibility(View.GONE);
						// A null result only hides the progress bar and leaves paymentVerified
						// unchanged.
						if (data != null) {
							paymentVerified = true;
							// A non-failure reply stores the returned status. If it is still 3,
							// the header is shown. Otherwise details are loaded. For example, a
							// reply of 2 stores 2 and calls fetchPackageDetails, and a later check
							// reads 2 and returns false without a request.
							if (!data.isFailure()) {
								PrefsCounter.putInt(getApplicationContext(), data.getPaymentStatus(), "razorpay_payment_status");
								if (data.getPaymentStatus() == 3) {
									showPackageError(MatrimonySelectedPackageActivity.this);
								} else {
									fetchPackageDetails();
								}
							} else {
								showPackageError(MatrimonySelectedPackageActivity.this);
							}
						}
					}

					@Override
					public void onError(String error) {
						paymentVerified = false;
						binding.progressBar.setVisibility(View.GONE);
						ErrorTextBinder.showError((TextView) binding.body.titleView, ErrorTextBinder.ErrorKind.ERROR);
					}

					@Override
					public void onFailure(String error) {
						paymentVerified = false;
						binding.progressBar.setVisibility(View.GONE);
						ErrorTextBinder.showError((TextView) binding.body.titleView, ErrorTextBinder.ErrorKind.SLOW_CONNECTION);
					}
				};
				// The request runs on the io scheduler and its result is delivered on the main
				// thread, which lets the callback change views.
				viewModel.getOrderService().getPaymentStatus(RequestParams.fromNumber(rowId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ListingSubscriber(viewModel, callback));
			}
		} else {
			paymentVerified = true;
		}

		return isPending;
	}

	/**
	 * Shows the save button only when the new index differs from savedIndex. With savedIndex 1,
	 * selecting 2 shows it and selecting 1 again hides it.
	 */
	public final void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		binding.primaryButton.setVisibility(this.selectedIndex == savedIndex ? View.GONE : View.VISIBLE);
	}

	@Override
	public final void onBackPressed() {
		// Logged before super.onBackPressed, while the profile and activity are still available.
		createEventBuilder().logEvent(AppHelpers.buildProfileBundle(MatrimonySelectedPackageActivity.this, profile), "tap_back");
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == 2131361944) {
			// back
			MatrimonySelectedPackageActivity.this.onBackPressed();

		} else if (id == 2131362327) {
			// retry
			if (paymentVerified) {
				// Once verified, the stored status is read again. Details are fetched only when it
				// is not 3, so with status 3 the tap has no effect. When not verified, the status
				// check runs again, and its reply fetches details on success.
				Context applicationContext = getApplicationContext();
				SharedPreferences preferences = null;
				if (applicationContext == null) {
					FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
				} else {
					preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
				}
				boolean isDone = preferences != null && preferences.getInt("razorpay_payment_status", 0) == 3;
				if (!isDone) {
					fetchPackageDetails();
				}
			} else {
				verifyPendingPayment();
			}
		} else if (id == 2131362057) {
			// save the chosen privacy level
			final int OFFSET = this.selectedIndex;
			PackageAdapter adapter = this.adapter;
			ProfilePrivacy privacy;
			// A selected position of -1 means nothing is chosen and gives a null privacy.
			if (adapter.selectedPosition == -1) {
				privacy = null;
			} else {
				privacy = (ProfilePrivacy) adapter.getItems().get(adapter.selectedPosition);
			}
			AnalyticsEventBuilder enventBuilder = new AnalyticsEventBuilder();
			enventBuilder.addBundle(AppHelpers.buildProfileBundle(MatrimonySelectedPackageActivity.this, profile));
			// The chosen level is logged as a string item name.
			enventBuilder.setItemName("" + privacy.getLevel());
			createEventBuilder().logEvent(enventBuilder.bundle, "tap_save_advanced_plan");

			binding.progressBar.setVisibility(View.VISIBLE);
			int profileId = profile.getId();
			int privacyId = privacy.getId();
			int level = privacy.getLevel();
			PrivacyUpdateCallback callback = new PrivacyUpdateCallback(MatrimonySelectedPackageActivity.this, OFFSET);
			// The token lookup here matches fetchPackageDetails: a null context is logged and the
			// request is sent with a null token.
			Context context = repository.context;
			SharedPreferences preferences;
			if (context == null) {
				FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
				preferences = null;
			} else {
				preferences = PreferenceManager.getDefaultSharedPreferences(context);
			}
			String token = preferences != null ? preferences.getString("lokal_token", null) : null;
			// Sends the profile id, privacy id and level. ResponseCallback passes the outcome to
			// PrivacyUpdateCallback.
			repository.getAttachmentsState().setPrivacy(token, profileId, privacyId, level).enqueue(new ResponseCallback(callback));

		} else if (id == 2131362072) {
			// view pricing

			AnalyticsEventBuilder enventBuilder = new AnalyticsEventBuilder();
			enventBuilder.addBundle(AppHelpers.buildProfileBundle(MatrimonySelectedPackageActivity.this, profile));
			enventBuilder.setItemName("my_packages");
			createEventBuilder().logEvent(enventBuilder.bundle, "tap_view_pricing");

			// The tap is logged even when there is no profile, but the activity then neither
			// navigates nor finishes.
			if (profile != null) {
				MatrimonyUtils.openPlanListing(MatrimonySelectedPackageActivity.this, profile, "selected_package_screen");
				// Finishes after opening the plan listing, so back from there does not return to
				// this screen.
				finish();
			}

		} else if (id == 2131363643) {
			// write to us
			if (profile == null) {
				ToastUtils.showToast(this, getString(2132018703));
			}else{
				FragmentManager fragmentManager = getSupportFragmentManager();
				// The tag check keeps more than one form fragment from being added.
				if (fragmentManager.findFragmentByTag(FormFragment.class.getSimpleName()) == null) {

					AnalyticsEventBuilder eventBuilder = new AnalyticsEventBuilder();
					eventBuilder.addBundle(AppHelpers.buildProfileBundle(this, profile));
					createEventBuilder().logEvent(eventBuilder.bundle, "tap_write_to_us");

					int profileId = profile.getId();
					Fragment fragment = new FormFragment();
					Bundle arguments = new Bundle();
					arguments.putInt("matrimony_profile_id_extra", profileId);
					fragment.setArguments(arguments);
					androidx.fragment.app.FragmentTransaction transactionManager = fragmentManager.beginTransaction();
					// Container id 0 adds the fragment without placing it in any view.
					// commitAllowingStateLoss lets the commit run even after state has been saved.
					transactionManager.add(0, fragment, FormFragment.class.getSimpleName());
					transactionManager.commitAllowingStateLoss();
				}
			}

		} else if (id == 2131362182) {
			// call us
			if (profile == null) {
				ToastUtils.showToast(this, getString(2132018703));
			} else {
				AnalyticsEventBuilder eventBuilder = new AnalyticsEventBuilder();
				eventBuilder.addBundle(AppHelpers.buildProfileBundle(this, profile));
				createEventBuilder().logEvent(eventBuilder.bundle, "tap_call_us");
				String help = "";
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
				final String prefsKey = "matrimony_help_config";
				// The help config is a JSON string in preferences. A missing value becomes "".
				final String value = preferences != null ? preferences.getString(prefsKey, "") : "";
				try {
					// An empty or malformed string, or a missing key, throws and is caught, so
					// help stays "" and nothing is opened.
					final JSONObject object = new JSONObject(value == null ? "" : value);
					help = object.getString("matrimony_payment_help");
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (!TextUtils.isEmpty(help)) {
					AppHelpers.openUrl(this, help);
				}

			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each required view is looked up in order. missingId always holds the id being checked,
		// so the first absent view is named in the exception thrown at the end.
		View view = getLayoutInflater().inflate(2131558443, null, false);
		int missingId = 2131361928;
		// When a view checked after the header is missing, the break leaves this block and skips
		// the header's throw. The final throw then reports missingId.
		missingView: {
			// Several lookups only test that a view exists and do not keep it in the binding.
			if ((AppBarLayout) ViewFinder.findChildViewById(view, 2131361928) != null) {
				missingId = 2131361944;
				ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, 2131361944);
				if (imageView != null) {
					missingId = 2131361951;
					if (ViewFinder.findChildViewById(view, 2131361951) != null) {
						missingId = 2131362057;
						LokalButton primaryButton = (LokalButton) ViewFinder.findChildViewById(view, 2131362057);
						if (primaryButton != null) {
							missingId = 2131362072;
							LokalButton secondaryButton = (LokalButton) ViewFinder.findChildViewById(view, 2131362072);
							if (secondaryButton != null) {
								missingId = 2131362192;
								ConstraintLayout containerA = (ConstraintLayout) ViewFinder.findChildViewById(view, 2131362192);
								if (containerA != null) {
									missingId = 2131362193;
									ConstraintLayout containerB = (ConstraintLayout) ViewFinder.findChildViewById(view, 2131362193);
									if (containerB != null) {
										missingId = 2131362198;
										RelativeLayout layoutTop = (RelativeLayout) ViewFinder.findChildViewById(view, 2131362198);
										if (layoutTop != null) {
											missingId = 2131362199;
											NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(view, 2131362199);
											if (scrollView != null) {
												missingId = 2131362200;
												RelativeLayout layoutBottom = (RelativeLayout) ViewFinder.findChildViewById(view, 2131362200);
												if (layoutBottom != null) {
													missingId = 2131362328;
													View bodyView = ViewFinder.findChildViewById(view, 2131362328);
													if (bodyView != null) {
														RelativeActionBinding body = RelativeActionBinding.bind(bodyView);
														missingId = 2131362986;
														if ((TextView) ViewFinder.findChildViewById(view, 2131362986) != null) {
															missingId = 2131363044;
															View headerView = ViewFinder.findChildViewById(view, 2131363044);
															if (headerView != null) {
																int missingHeaderId = 2131361959;
																// Header sub-views are tracked in missingHeaderId
																// and reported through the header view's resources.
																if ((Barrier) ViewFinder.findChildViewById(headerView, 2131361959) != null) {
																	missingHeaderId = 2131362182;
																	RelativeLayout callUsButton = (RelativeLayout) ViewFinder.findChildViewById(headerView, 2131362182);
																	if (callUsButton != null) {
																		missingHeaderId = 2131362183;
																		if ((TextView) ViewFinder.findChildViewById(headerView, 2131362183) != null) {
																			missingHeaderId = 2131362184;
																			if ((ConstraintLayout) ViewFinder.findChildViewById(headerView, 2131362184) != null) {
																				// The header root must be a NestedScrollView, or
																				// this cast throws ClassCastException.
																				NestedScrollView headerRoot = (NestedScrollView) headerView;
																				missingHeaderId = 2131362547;
																				if ((TextView) ViewFinder.findChildViewById(headerView, 2131362547) != null) {
																					missingHeaderId = 2131362611;
																					if ((ImageView) ViewFinder.findChildViewById(headerView, 2131362611) != null) {
																						missingHeaderId = 2131363315;
																						if ((TextView) ViewFinder.findChildViewById(headerView, 2131363315) != null) {
																							RelativeLayout writeToUsButton = (RelativeLayout) ViewFinder.findChildViewById(headerView, 2131363643);
																							if (writeToUsButton != null) {
																								ToolbarBinding header = new ToolbarBinding(headerRoot, callUsButton, writeToUsButton);
																								// With the header bound, the remaining checks go
																								// back to missingId.
																								missingId = 2131363088;
																								ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(view, 2131363088);
																								if (progressBar != null) {
																								missingId = 2131363175;
																								RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, 2131363175);
																								if (recyclerView != null) {
																								missingId = 2131363378;
																								if ((TextView) ViewFinder.findChildViewById(view, 2131363378) != null) {
																								missingId = 2131363391;
																								Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view, 2131363391);
																								if (toolbar != null) {
																								missingId = 2131363542;
																								if ((TextView) ViewFinder.findChildViewById(view, 2131363542) != null) {
																								missingId = 2131363543;
																								TextView titleView = (TextView) ViewFinder.findChildViewById(view, 2131363543);
																								if (titleView != null) {
																								missingId = 2131363546;
																								TextView subtitleView = (TextView) ViewFinder.findChildViewById(view, 2131363546);
																								if (subtitleView != null) {
																								missingId = 2131363547;
																								TextView dateView = (TextView) ViewFinder.findChildViewById(view, 2131363547);
																								if (dateView != null) {
																								missingId = 2131363548;
																								TextView authorView = (TextView) ViewFinder.findChildViewById(view, 2131363548);
																								if (authorView != null) {
																								missingId = 2131363549;
																								TextView tagView = (TextView) ViewFinder.findChildViewById(view, 2131363549);
																								if (tagView != null) {
																								missingId = 2131363551;
																								TextView summaryView = (TextView) ViewFinder.findChildViewById(view, 2131363551);
																								if (summaryView != null) {
																								missingId = 2131363552;
																								TextView footerView = (TextView) ViewFinder.findChildViewById(view, 2131363552);
																								if (footerView != null) {
																								missingId = 2131363557;
																								if ((TextView) ViewFinder.findChildViewById(view, 2131363557) != null) {
																								missingId = 2131363628;
																								WebView webView = (WebView) ViewFinder.findChildViewById(view, 2131363628);
																								if (webView != null) {
																								// Only reached when every required view was found.
																								ConstraintLayout root = (ConstraintLayout) view;
																								binding = new ArticleDetailBinding(root, imageView, primaryButton, secondaryButton,
																										containerA, containerB, layoutTop, scrollView,
																										layoutBottom, body, header, progressBar, recyclerView, toolbar,
																										titleView, subtitleView, dateView, authorView, tagView,
																										summaryView, footerView, webView);
																								setContentView(root);
																								setSupportActionBar(binding.toolbar);
																								if (getIntent() == null) {
																									finish();
																								}

																								Intent intent = this.getIntent();
																								// Only this exact action with a profile extra is
																								// accepted. Anything else finishes and returns
																								// before listeners and loads are set up.
																								if ("get.lokal.hyderabadmatrimony.MatrimonySelectedPackageActivity.action.VIEW".equals(intent.getAction())) {
																									profile = intent.getParcelableExtra("matrimony_profile_extra");
																									if (profile == null) {
																										finish();
																										return;
																									}
																								} else {
																									finish();
																									return;
																								}

																								// The Event is also read directly in
																								// showPackageDetails, where it is marked handled.
																								profileViewModel.liveData.observe(MatrimonySelectedPackageActivity.this, new Event.EventObserver<>(
																										new PurchasesLogCallback()
																								));
																								binding.imageView.setOnClickListener(this);
																								((LokalMaterialButton) binding.body.actionButton).setOnClickListener(this);
																								binding.secondaryButton.setOnClickListener(this);
																								binding.primaryButton.setOnClickListener(this);
																								binding.header.callUsButton.setOnClickListener(this);
																								binding.header.writeToUsButton.setOnClickListener(this);
																								// Every content section starts hidden, and later
																								// results reveal one. The save button stays hidden
																								// until setSelectedIndex shows it.
																								binding.primaryButton.setVisibility(View.GONE);
																								binding.progressBar.setVisibility(View.GONE);
																								binding.header.root.setVisibility(View.GONE);
																								((RelativeLayout) binding.body.rootView).setVisibility(View.GONE);
																								binding.layoutTop.setVisibility(View.GONE);
																								binding.scrollView.setVisibility(View.GONE);
																								binding.containerB.setVisibility(View.GONE);
																								binding.layoutBottom.setVisibility(View.GONE);
																								// When the status check was needed, loading is left
																								// to its reply or to a retry tap.
																								if (!verifyPendingPayment()) {
																									fetchPackageDetails();
																								}
																								return;
																								}
																								}
																								}
																								}
																								}
																								}
																								}
																								}
																								}
																								}
																								}
																								}
																								}
																								}
																								break missingView;
																							}
																							// The write-to-us button was the missing header
																							// view.
																							missingHeaderId = 2131363643;
																						}
																					}
																				}
																			}
																		}
																	}
																}
																// getResourceName puts the resource's full name into
																// the message.
																throw new NullPointerException("Missing required view with ID: "
																		.concat(headerView.getResources().getResourceName(missingHeaderId)));
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached when any view outside the header is missing.
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Null checks cover a repository or container that was never set. Disposing stops pending
		// status subscriptions that are held there.
		if (viewModel != null && viewModel.disposables != null) {
			viewModel.disposables.dispose();
		}
	}
}
