/*
 * Runs an audit screen that shows a stored safety score and location, lets the user fetch a fresh
 * score for the current address or rate it, and lists products, trend cards and server tasks.
 * onViewCreated calls initializeViews, which copies the binding's views into fields, fills the
 * lists from preferences and fixed arrays, sets up every listener, then starts the update check
 * and the task download. Each network reply comes back through a Retrofit callback that hides the
 * shared progress bar and writes results to UserPrefs and the views. In-app update state moves
 * between checkForUpdate, onResume, the install listener, the restart snackbar and
 * onActivityResult. Helpers come from Kotlin lazy holders and views from viewLookup providers that
 * search the root view, so the first use of each needs the fragment attached or its view created.
 */
package com.alleno.security.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.alleno.security.R;
import com.alleno.security.adapters.PageIndicatorDecoration;
import com.alleno.security.adapters.ProductAdapter;
import com.alleno.security.adapters.TaskCarouselAdapter;
import com.alleno.security.adapters.TrendsAdapter;
import com.alleno.security.databinding.ActivityAuditScreenBinding;
import com.alleno.security.helpers.FragmentExtensionsKt;
import com.alleno.security.location.BackgroundMethods;
import com.alleno.security.models.Data;
import com.alleno.security.models.GetSafetyScoreParams;
import com.alleno.security.models.GetTasks;
import com.alleno.security.models.ProductModel;
import com.alleno.security.models.ResponseBody;
import com.alleno.security.models.Task;
import com.alleno.security.models.Trends;
import com.alleno.security.newActivites.FamilySafetyScoreActivity;
import com.alleno.security.newActivites.FullAduitActivity;
import com.alleno.security.newActivites.IamHereNoFearActivity;
import com.alleno.security.newActivites.VideoActivity;
import com.alleno.security.services.NetworkModule;
import com.alleno.security.utils.ConnectivityChecker;
import com.alleno.security.utils.DialogHelper;
import com.alleno.security.utils.MapHelper;
import com.alleno.security.utils.UserPrefs;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Fragment whose layout resource goes to the base constructor; the binding type argument matches
 * what getBinding returns.
 */
public final class AuditScreenFragment extends AuditScreenFragmentBase<ActivityAuditScreenBinding> {

	/**
	 * Binds the layout through BindingFactory when first read, keyed by the property reference
	 * built in the static block; getBinding reads through it.
	 */
	private final by.kirich1409.viewbindingdelegate.ViewBindingProperty bindingDelegate =
			by.kirich1409.viewbindingdelegate.FragmentViewBindings.viewBindingFragment(this, new BindingFactory());

	/**
	 * Read by initializeViews and the network callbacks without a null check, so it must be set
	 * before the view is created; only FeedbackRatingListener checks it for null.
	 */
	public UserPrefs prefManager;

	/**
	 * Assigned from the binding in initializeViews and null until then; setupClickListeners uses
	 * it without a check.
	 */
	public RatingBar ratingBar;

	/**
	 * Shared by every request: shown before a call starts and hidden in each callback, on success
	 * and on failure.
	 */
	public ProgressBar progressBar;

	/**
	 * Gets a horizontal task carousel once loadTasks succeeds.
	 */
	public RecyclerView taskRecyclerView;

	/**
	 * Built by createProductList, one entry per productImages drawable, and handed to
	 * productAdapter.
	 */
	private ArrayList<ProductModel> productList;

	private ProductAdapter productAdapter;

	/**
	 * Replaced with an empty list at each loadTasks call, then rebuilt by concatenation as the
	 * reply's groups are read.
	 */
	private List<Task> tasksList;

	/**
	 * Each view holder like this one comes from viewLookup with a provider that searches the
	 * fragment's root view by id and yields null when there is no view.
	 */
	private final kotlin.Lazy checkHereButtonLazy;

	private final kotlin.Lazy fullAuditButtonLazy;

	private final kotlin.Lazy familyMapLazy;

	private final kotlin.Lazy locationTextLazy;

	private final kotlin.Lazy trackFamilyButtonLazy;

	private final kotlin.Lazy phoneUsageCardLazy;

	private final kotlin.Lazy hiddenCameraCardLazy;

	private final kotlin.Lazy spamLinkCardLazy;

	private final kotlin.Lazy appmaniaCardLazy;

	private final kotlin.Lazy iamHereCardLazy;

	private final kotlin.Lazy peaceCardLazy;

	private final kotlin.Lazy safetyScoreTextLazy;

	private final kotlin.Lazy mainProductsLazy;

	private final kotlin.Lazy trendsRecyclerLazy;

	/**
	 * Three drawables, in the order the product list shows them.
	 */
	private final int[] productImages = new int[] {R.drawable.p1, R.drawable.p2, R.drawable.p3};

	/**
	 * Fixed trend cards for the pager; initializeViews replaces the first card's description with
	 * "at " plus the stored location, e.g. "at Springfield".
	 */
	private final Trends[] trends = new Trends[] {new Trends("Volunteer Required", "at location",
			"track"), new Trends("Smile required", "make one friend smile today", "okay"),
			new Trends("Are you in trouble?", "long press SOS button", "sos"),
			new Trends("IamHereNoFear", "anonymous call scheduled", "details")};

	/**
	 * The factory makes a new MapHelper, and the Lazy keeps the first one built for this fragment.
	 */
	private final kotlin.Lazy utilsProviderLazy = kotlin.LazyKt.lazy(UtilsFactory.INSTANCE);

	/**
	 * Built from getContext at first use and kept after that.
	 */
	private final kotlin.Lazy contextHelperLazy;

	/**
	 * Built from getActivity at first use and kept after that.
	 */
	private final kotlin.Lazy messengerLazy;

	/**
	 * The manager is made once and reused, so every register, unregister and flow call reaches the
	 * same manager.
	 */
	private final kotlin.Lazy appUpdateManagerLazy;

	/**
	 * One listener object per fragment, so onDestroyView and the listener itself unregister
	 * exactly the instance checkForUpdate registered.
	 */
	private final kotlin.Lazy installListenerLazy;

	/**
	 * Ties flows started by checkForUpdate and ResumeUpdateListener to the check in
	 * onActivityResult.
	 */
	private final int updateRequestCode;

	// Property metadata handed to the view binding delegate.
	static final kotlin.reflect.KProperty[] delegatedProperties;

	static {
		// Describes the binding property by name and getter signature so the delegate's getValue
		// can be called with it.
		kotlin.jvm.internal.PropertyReference1Impl bindingProperty = new kotlin.jvm.internal.PropertyReference1Impl(AuditScreenFragment.class, "binding",
				"getBinding()Lcom/alleno/security/databinding/ActivityAuditScreenBinding;", 0);
		kotlin.jvm.internal.Reflection.property1(bindingProperty);
		// Slot 0 is the reference getBinding passes to the delegate.
		delegatedProperties = new kotlin.reflect.KProperty[] {bindingProperty};
	}

	/**
	 * Only builds holders; no provider runs here, so the view, activity and context are not
	 * touched until each holder is first read.
	 */
	public AuditScreenFragment() {
		super(R.layout.activity_audit_screen);
		this.appUpdateManagerLazy = kotlin.LazyKt.lazy(new AppUpdateManagerProvider());
		this.installListenerLazy = kotlin.LazyKt.lazy(new InstallListenerProvider());
		this.updateRequestCode = 101;
		this.checkHereButtonLazy = FragmentExtensionsKt.viewLookup(new CheckHereButtonProvider());
		this.fullAuditButtonLazy = FragmentExtensionsKt.viewLookup(new FullAuditButtonProvider());
		this.familyMapLazy = FragmentExtensionsKt.viewLookup(new FamilyMapProvider());
		this.locationTextLazy = FragmentExtensionsKt.viewLookup(new LocationTextProvider());
		this.trackFamilyButtonLazy = FragmentExtensionsKt.viewLookup(new TrackFamilyButtonProvider());
		this.phoneUsageCardLazy = FragmentExtensionsKt.viewLookup(new PhoneUsageCardProvider());
		this.hiddenCameraCardLazy = FragmentExtensionsKt.viewLookup(new HiddenCameraCardProvider());
		this.spamLinkCardLazy = FragmentExtensionsKt.viewLookup(new SpamLinkCardProvider());
		this.appmaniaCardLazy = FragmentExtensionsKt.viewLookup(new AppmaniaCardProvider());
		this.iamHereCardLazy = FragmentExtensionsKt.viewLookup(new IamHereCardProvider());
		this.peaceCardLazy = FragmentExtensionsKt.viewLookup(new PeaceCardProvider());
		this.safetyScoreTextLazy = FragmentExtensionsKt.viewLookup(new SafetyScoreTextProvider());
		this.mainProductsLazy = FragmentExtensionsKt.viewLookup(new MainProductsProvider());
		this.trendsRecyclerLazy = FragmentExtensionsKt.viewLookup(new TrendsRecyclerProvider());
		this.contextHelperLazy = kotlin.LazyKt.lazy(new ConnectivityCheckerProvider());
		this.messengerLazy = kotlin.LazyKt.lazy(new DialogHelperProvider());
	}

	/**
	 * Each getter below unwraps its Lazy and casts; a view getter returns null if its provider ran
	 * while the fragment had no view.
	 */
	private final ConnectivityChecker getConnectivityChecker() {
		return (ConnectivityChecker) this.contextHelperLazy.getValue();
	}

	private final DialogHelper getDialogHelper() {
		return (DialogHelper) this.messengerLazy.getValue();
	}

	private final MapHelper getMapHelper() {
		return (MapHelper) this.utilsProviderLazy.getValue();
	}

	private final AppUpdateManager getAppUpdateManager() {
		return (AppUpdateManager) this.appUpdateManagerLazy.getValue();
	}

	private final com.google.android.play.core.install.InstallStateUpdatedListener getInstallListener() {
		return (com.google.android.play.core.install.InstallStateUpdatedListener) this.installListenerLazy.getValue();
	}

	private final Button getCheckHereButton() {
		return (Button) this.checkHereButtonLazy.getValue();
	}

	private final Button getFullAuditButton() {
		return (Button) this.fullAuditButtonLazy.getValue();
	}

	private final TextView getLocationText() {
		return (TextView) this.locationTextLazy.getValue();
	}

	private final Button getTrackFamilyButton() {
		return (Button) this.trackFamilyButtonLazy.getValue();
	}

	private final CardView getPhoneUsageCard() {
		return (CardView) this.phoneUsageCardLazy.getValue();
	}

	private final CardView getHiddenCameraCard() {
		return (CardView) this.hiddenCameraCardLazy.getValue();
	}

	private final CardView getSpamLinkCard() {
		return (CardView) this.spamLinkCardLazy.getValue();
	}

	private final CardView getAppmaniaCard() {
		return (CardView) this.appmaniaCardLazy.getValue();
	}

	private final CardView getIamHereCard() {
		return (CardView) this.iamHereCardLazy.getValue();
	}

	private final CardView getPeaceCard() {
		return (CardView) this.peaceCardLazy.getValue();
	}

	private final TextView getSafetyScoreText() {
		return (TextView) this.safetyScoreTextLazy.getValue();
	}

	private final RecyclerView getMainProducts() {
		return (RecyclerView) this.mainProductsLazy.getValue();
	}

	private final RecyclerView getTrendsRecycler() {
		return (RecyclerView) this.trendsRecyclerLazy.getValue();
	}

	/**
	 * Posts the user's rating for an address; the caller has already shown the progress bar, which
	 * both callbacks hide. The reply counts as accepted only when its message is exactly
	 * "success", case-sensitive; then the returned audit credits are stored and a thank-you toast
	 * is shown.
	 */
	private final void sendAuditFeedback(GetSafetyScoreParams params) {
		NetworkModule.INSTANCE.getApiService().submitAuditRating(params).enqueue(new retrofit2.Callback<ResponseBody>() {

			@Override
			public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
				getProgressBar().setVisibility(8);
				if (response.isSuccessful()) {
					ResponseBody body = response.body();
					// A null body also enters this branch, and then no toast is shown.
					if (!kotlin.text.StringsKt.equals((body != null ? body.getMessage() : null), "success", false)) {
						if (body != null) {
							String message = body.getMessage();
							if (message != null) {
								FragmentExtensionsKt.showToast(AuditScreenFragment.this, message);
							}
						}
						return;
					}
					UserPrefs userPrefs = getPrefManager();
					userPrefs.setAuditCredits(body != null ? body.getAuditCredits() : null);
					FragmentExtensionsKt.showToast(AuditScreenFragment.this, "Thank You for your feedback!");
				} else {
					// Any non-2xx status ends here, whatever the body holds.
					FragmentExtensionsKt.showToast(AuditScreenFragment.this, "Server not responding");
				}
			}

			@Override
			public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
				// Network and conversion errors land here; a throwable without a message shows no
				// toast.
				String errorMsg = t.getMessage();
				if (errorMsg != null) {
					FragmentExtensionsKt.showToast(AuditScreenFragment.this, errorMsg);
				}
				getProgressBar().setVisibility(8);
			}

		});

	}

	/**
	 * Asks Play for update info; only availability 2 (UPDATE_AVAILABLE) starts a flow, and a
	 * failed task does nothing because only a success listener is attached.
	 */
	private final void checkForUpdate() {
		getAppUpdateManager().getAppUpdateInfo().addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<com.google.android.play.core.appupdate.AppUpdateInfo>() {

			@Override
			public final void onSuccess(com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo) {
				if (appUpdateInfo.updateAvailability() != 2) {
					return;
				}
				try {
					// Prefer update type 0, fall back to type 1 when only that one is allowed.
					Integer updateType = null;
					if (appUpdateInfo.isUpdateTypeAllowed(0)) {
						updateType = Integer.valueOf(0);
					} else if (appUpdateInfo.isUpdateTypeAllowed(1)) {
						updateType = Integer.valueOf(1);
					}
					if (updateType == null) {
						return;
					}
					// Only the flexible type (0) needs the install listener, which raises the
					// restart snackbar once the background download ends; the immediate type (1)
					// starts without it.
					if ((updateType != null) && (updateType == 0)) {
						getAppUpdateManager().registerListener(getInstallListener());
					}
					AppUpdateManager appUpdateManager = getAppUpdateManager();
					// The flow's result comes back to onActivityResult under updateRequestCode.
					appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType,
							requireActivity(), updateRequestCode);
				} catch (IntentSender.SendIntentException sendIntentException) {
					sendIntentException.printStackTrace();
				}
			}
		});
	}

	/**
	 * Fetches the safety score for an address, stores it rounded and shows it as text, stars and a
	 * dialog. A status other than the success one shows only the body's message, and a null body
	 * shows nothing. A reply that arrives after the fragment left its activity is dropped.
	 */
	private final void requestSafetyScore(GetSafetyScoreParams location) {
		NetworkModule.INSTANCE.getApiService().getSafetyScore(location).enqueue(new retrofit2.Callback<ResponseBody>() {

			@Override
			public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
				// A reply that arrives after the user left this tab has no screen to show it on.
				if (!isAdded()) return;
				// Stays null when the body or its score is missing; the null then becomes the
				// stored score and the rating falls back to 1.
				List<String> scoreSplit = null;
				getProgressBar().setVisibility(8);
				if (response.isSuccessful()) {
					ResponseBody body = response.body();
					// The status must equal "success" exactly; a null body compares as null, goes
					// to the else branch and shows nothing.
					if (kotlin.text.StringsKt.equals((body != null ? body.getStatus() : null), "success", false)) {
						if (body != null) {
							String safetyScore = body.getSafetyScore();
							if (safetyScore != null) {
								// Splitting "73.6%" on the percent sign gives ["73.6", ""], so
								// index 0 is the bare number.
								scoreSplit =
										kotlin.text.StringsKt.split(safetyScore, new String[] {"%"}, false, 0);
							}
						}
						String score;
						UserPrefs userPrefs = getPrefManager();
						if (scoreSplit != null && scoreSplit.get(0) != null) {
							// Stores the rounded whole number, e.g. 73.6 becomes "74", which
							// initializeViews parses back on the next view creation.
							score = String.valueOf(Math.round(Float.parseFloat(scoreSplit.get(0))));
						} else {
							score = null;
						}
						userPrefs.setSafetyScore(score);
						TextView textView16 = getBinding().safteyScore;
						String string = body != null ? body.getSafetyScore() : null;
						// Shows the server's own string, so "73.6%" reads "73.6% Safer!" here but
						// "74%  Safer!" after a reload.
						textView16.setText(string + " Safer!");
						RatingBar ratingBar3 = getRatingBar();
						// Five stars cover 0 to 100, so the score is divided by 20: 73.6 gives
						// 3.68 stars.
						float k = (scoreSplit != null && scoreSplit.get(0) != null)
								? (Float.parseFloat(scoreSplit.get(0)) / 20)
								: 1;
						// A rating set from code reaches FeedbackRatingListener with fromUser
						// false, so it sends no feedback.
						ratingBar3.setRating(k);
						// Passes the address that was sent, not one taken from the reply.
						showResponseMessage(body, location.getLocation());
					} else if (body != null) {
						String str = body.getMessage();
						if (str != null) {
							FragmentExtensionsKt.showToast(AuditScreenFragment.this, str);
						}
					}
				} else {
					FragmentExtensionsKt.showToast(AuditScreenFragment.this, "Server not responding");
				}
			}

			@Override
			public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
				if (!isAdded()) return;
				String errorMsg = t.getMessage();
				if (errorMsg != null) {
					FragmentExtensionsKt.showToast(AuditScreenFragment.this, errorMsg);
				}
				getProgressBar().setVisibility(8);
			}
		});
	}

	/**
	 * Fetches every task group and shows all their tasks in one horizontal carousel. It uses the
	 * progressBar field directly, so it must run after initializeViews has assigned it.
	 */
	private final void loadTasks() {
		tasksList = new ArrayList<>();

		progressBar.setVisibility(0);

		NetworkModule.INSTANCE.getApiService()
				.getTasks("https://developer.app.example/api/v1/task/getAll").enqueue(new retrofit2.Callback<GetTasks>() {

			@Override
			public void onResponse(retrofit2.Call<GetTasks> call, retrofit2.Response<GetTasks> response) {
				TaskCarouselAdapter taskAdapter;
				getProgressBar().setVisibility(8);
				GetTasks getTasks = response.body();
				// Case-sensitive status check; a non-2xx reply usually has a null body and so only
				// hides the progress bar.
				if ("success".equals(getTasks != null ? getTasks.getStatus() : null)) {
					for (Data taskData : getTasks.getData()) {
						// plus returns a new list each time, so groups holding 2 and 3 tasks leave
						// 5 tasks in reply order.
						tasksList = kotlin.collections.CollectionsKt.plus(tasksList, taskData.getTasks());
					}
					getTaskRecyclerView().setLayoutManager(
							new LinearLayoutManager(getContext(), 0, false));
					getTaskRecyclerView().setNestedScrollingEnabled(true);
					Context context = getContext();
					if (context != null) {
						// Without a context the carousel gets a null adapter and shows nothing.
						taskAdapter = new TaskCarouselAdapter(context, tasksList);
					} else {
						taskAdapter = null;
					}
					getTaskRecyclerView().setAdapter(taskAdapter);
					RecyclerView.Adapter adapter = getTaskRecyclerView().getAdapter();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} else if (getTasks != null) {
					String message = getTasks.getMessage();
					if (message != null) {
						// A failed status goes through showMessage rather than a toast.
						FragmentExtensionsKt.showMessage(AuditScreenFragment.this, message);
					}
				}
			}

			@Override
			public void onFailure(retrofit2.Call<GetTasks> call, Throwable t) {
				getProgressBar().setVisibility(8);
				String errorMessage = t.getMessage();
				if (errorMessage != null) {
					FragmentExtensionsKt.showToast(AuditScreenFragment.this, errorMessage);
				}
			}
		});
	}

	/**
	 * A view lookup that yields null leaves that control without a listener; the rating bar is the
	 * one control used without a check.
	 */
	private final void setupClickListeners() {
		Button checkHereButton = getCheckHereButton();
		if (checkHereButton != null) {
			checkHereButton.setOnClickListener(new CheckHereClickListener());
		}
		ratingBar.setOnRatingBarChangeListener(new FeedbackRatingListener());
		Button fullAuditButton = getFullAuditButton();
		if (fullAuditButton != null) {
			fullAuditButton.setOnClickListener(new FullAuditClickListener());
		}

		Button trackFamilyButton = getTrackFamilyButton();
		if (trackFamilyButton != null) {
			trackFamilyButton.setOnClickListener(new TrackFamilyClickListener());
		}

		// CardView extends FrameLayout, so the card getters fit this variable type.
		FrameLayout phoneLayout = getPhoneUsageCard();
		if (phoneLayout != null) {
			phoneLayout.setOnClickListener(new PhoneUsageClickListener());
		}

		FrameLayout hiddenCameraLayout = getHiddenCameraCard();
		if (hiddenCameraLayout != null) {
			hiddenCameraLayout.setOnClickListener(new HiddenCameraClickListener());
		}

		FrameLayout spamLayout = getSpamLinkCard();
		if (spamLayout != null) {
			spamLayout.setOnClickListener(new SpamLinkClickListener());
		}

		FrameLayout appmaniaLayout = getAppmaniaCard();
		if (appmaniaLayout != null) {
			appmaniaLayout.setOnClickListener(new AppmaniaClickListener());
		}

		FrameLayout iamHereLayout = getIamHereCard();
		if (iamHereLayout != null) {
			iamHereLayout.setOnClickListener(new IamHereClickListener());
		}

		FrameLayout videoLayout = getPeaceCard();
		if (videoLayout != null) {
			videoLayout.setOnClickListener(new PeaceClickListener());
		}

		// The listener sits on the RecyclerView itself, not on its item views.
		ViewGroup productsGroup = getMainProducts();
		if (productsGroup != null) {
			productsGroup.setOnClickListener(new MainProductsClickListener());
		}
	}

	public final UserPrefs getPrefManager() {
		return prefManager;
	}

	public final ProgressBar getProgressBar() {
		return progressBar;
	}

	public final RatingBar getRatingBar() {
		return ratingBar;
	}

	public final RecyclerView getTaskRecyclerView() {
		return taskRecyclerView;
	}

	/**
	 * Order matters: the binding's views are copied into fields first, because setupClickListeners
	 * and loadTasks at the end read those fields.
	 */
	private final void initializeViews(View viewRoot) {
		RatingBar ratingBar2 = getBinding().rating;
		this.ratingBar = ratingBar2;
		ProgressBar progressBarLogin = getBinding().progressBarLogin;
		this.progressBar = progressBarLogin;
		RecyclerView recyclerView = getBinding().taskRv;
		this.taskRecyclerView = recyclerView;
		String location = getPrefManager().getLocation();
		// length is read without a null check, so getLocation is expected to return a string; an
		// empty one leaves the location text and first trend card unchanged.
		boolean blank = (location.length() == 0 ? true : false);
		if (!blank) {
			TextView location2 = getLocationText();
			if (location2 != null) {
				location2.setText(location + " have been");
			}
			trends[0].setDescription("at " + location);
		}
		String string = getPrefManager().getSafetyScore();
		// A blank score shows "0 %  Safer!" and leaves the stars as laid out; a stored "74" gives
		// 3.7 stars and "74%  Safer!". The parse expects the whole number requestSafetyScore
		// stores.
		boolean safetyBlank = (string.length() == 0 ? true : false);
		if (safetyBlank) {
			TextView textView2 = getSafetyScoreText();
			if (textView2 != null) {
				textView2.setText("0 %  Safer!");
			}
		} else {
			RatingBar ratingBar3 = getRatingBar();
			ratingBar3.setRating(Float.parseFloat(string) / 20);
			TextView safteyScore = getSafetyScoreText();
			if (safteyScore != null) {
				safteyScore.setText(string + "%  Safer!");
			}
		}

		// fill main products
		productList = createProductList();
		FragmentActivity context = getActivity();
		productAdapter = context != null
				? new ProductAdapter(context, this.productList, "ProductList")
				: null;
		RecyclerView productListRecyclerView = getMainProducts();
		// Used without a null check, so the layout must contain the mainProducts view.
		productListRecyclerView.setAdapter(productAdapter);
		RecyclerView.Adapter adapterProduct = productListRecyclerView.getAdapter();
		adapterProduct.notifyDataSetChanged();

		// fill trends
		RecyclerView trendsRecycler = getTrendsRecycler();
		if (trendsRecycler != null) {
			FragmentActivity hostActivity = getActivity();
			TrendsAdapter trendsAdapter = hostActivity != null ? new TrendsAdapter(hostActivity, trends) : null;
			trendsRecycler.setAdapter(trendsAdapter);
			RecyclerView.Adapter currentTrendsAdapter = trendsRecycler.getAdapter();
			if (currentTrendsAdapter != null) {
				currentTrendsAdapter.notifyDataSetChanged();
			}
			// Tells RecyclerView that item changes never resize the list view itself.
			trendsRecycler.setHasFixedSize(true);
		}
		Context context1 = getContext();
		if (context1 != null) {
			PageIndicatorDecoration pageIndicatorDecoration = new PageIndicatorDecoration(context1);
			RecyclerView recyclerView2 = getTrendsRecycler();
			if (recyclerView2 != null) {
				recyclerView2.addItemDecoration(pageIndicatorDecoration);
			}
		}
		// Snaps the trend list to one card per fling.
		new androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(getTrendsRecycler());
		setupClickListeners();
		// Update check and task download start last, once views, fields and listeners are in
		// place.
		checkForUpdate();
		loadTasks();
	}

	/**
	 * Handles only flows started with updateRequestCode; -1 is Activity.RESULT_OK, and any other
	 * code shows the failure toast.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != updateRequestCode) {
			return;
		}
		if (resultCode != -1) {
			FragmentExtensionsKt.showToast(this,
					"App Update failed, please try again on the next app launch.");
		} else {
			FragmentExtensionsKt.showToast(this,
					"Update flow started! Result code: " + resultCode);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rechecks update state each time the fragment resumes, through ResumeUpdateListener.
		getAppUpdateManager().getAppUpdateInfo().addOnSuccessListener(new ResumeUpdateListener());
	}

	@Override
	public void onDestroyView() {
		// A flexible update may still be downloading; its listener must not outlive this view.
		getAppUpdateManager().unregisterListener(getInstallListener());
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after super so the view, and with it the binding, already exists.
		initializeViews(view);
	}

	public ActivityAuditScreenBinding getBinding() {
		// BindingFactory binds requireView, so the first read needs the fragment's view to exist.
		return (ActivityAuditScreenBinding) this.bindingDelegate.getValue(this, delegatedProperties[0]);
	}

	private final void showUpdateDownloadedSnackbar() {
		// -2 is Snackbar.LENGTH_INDEFINITE: the bar stays until its action is tapped or it is
		// dismissed.
		Snackbar snackbar = Snackbar.make(getBinding().rootLayout, "An update has just been downloaded.", -2);
		snackbar.setAction("RESTART", new RestartClickListener());
		Context context = getContext();
		if (context != null) {
			// The accent colour is applied only while a context is available; the bar still shows
			// without it.
			snackbar.setActionTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorAccent));
		}
		snackbar.show();
	}

	private final void showResponseMessage(ResponseBody message, String response) {
		// A null body shows no dialog; the second argument is the address the score was requested
		// for.
		if (message != null) {
			getDialogHelper().showSafetyScoreDialog(message, response);
		}
	}

	/**
	 * Builds a fresh list each call; only the image drawable is set on each model.
	 */
	private final ArrayList<ProductModel> createProductList() {
		ArrayList<ProductModel> productsList = new ArrayList<>();

		for (int i = 0; i < productImages.length; i++) {
			ProductModel model = new ProductModel();
			model.setImage_drawable(productImages[i]);
			productsList.add(model);
		}
		return productsList;
	}

	/**
	 * Runs at the first getAppUpdateManager call, which needs an attached activity because
	 * requireActivity throws otherwise.
	 */
	private final class AppUpdateManagerProvider extends kotlin.jvm.internal.Lambda<AppUpdateManager> implements Function0<AppUpdateManager> {
		AppUpdateManagerProvider() {
			super(0);
		}

		@Override
		public final AppUpdateManager invoke() {
			return AppUpdateManagerFactory.create(AuditScreenFragment.this.requireActivity());
		}
	}

	/**
	 * Invoked once by its Lazy, so the listener it builds is the same object that is registered,
	 * then unregistered on state 4 or in onDestroyView.
	 */
	private final class InstallListenerProvider extends kotlin.jvm.internal.Lambda<com.google.android.play.core.install.InstallStateUpdatedListener>
			implements Function0<com.google.android.play.core.install.InstallStateUpdatedListener> {
		InstallListenerProvider() {
			super(0);
		}

		@Override
		public final com.google.android.play.core.install.InstallStateUpdatedListener invoke() {
			return new com.google.android.play.core.install.InstallStateUpdatedListener() {

				@Override
				public void onStateUpdate(InstallState installState) {
					// State 11 shows the restart snackbar. State 4 hands this listener back to the
					// manager's unregisterListener. Every other state is only logged under the HomeFragment tag.
					if (installState.installStatus() == 11) {
						showUpdateDownloadedSnackbar();
					} else if (installState.installStatus() == 4) {
						getAppUpdateManager().unregisterListener(this);
					} else {
						Log.d("HomeFragment", "check:" + installState.installStatus());
					}
				}
			};
		}
	}

	/**
	 * Like each provider below, returns null when the fragment has no view; the cast relies on the
	 * layout's view with this id having this type.
	 */
	private final class CheckHereButtonProvider extends kotlin.jvm.internal.Lambda<Button> implements Function0<Button> {
		CheckHereButtonProvider() {
			super(0);
		}

		@Override
		public final Button invoke() {
			View rootView = AuditScreenFragment.this.getView();
			return (rootView != null) ? (Button) rootView.findViewById(R.id.checkhere) : null;
		}
	}

	private final class FullAuditButtonProvider extends kotlin.jvm.internal.Lambda<Button> implements Function0<Button> {
		FullAuditButtonProvider() {
			super(0);
		}

		@Override
		public final Button invoke() {
			View rootView = AuditScreenFragment.this.getView();
			return (rootView != null) ? (Button) rootView.findViewById(R.id.fullAudit) : null;
		}
	}

	private final class FamilyMapProvider extends kotlin.jvm.internal.Lambda<ImageView> implements Function0<ImageView> {
		FamilyMapProvider() {
			super(0);
		}

		@Override
		public final ImageView invoke() {
			View rootView = AuditScreenFragment.this.getView();
			return (rootView != null) ? (ImageView) rootView.findViewById(R.id.familyMap) : null;
		}
	}

	private final class LocationTextProvider extends kotlin.jvm.internal.Lambda<TextView> implements Function0<TextView> {
		LocationTextProvider() {
			super(0);
		}

		@Override
		public final TextView invoke() {
			View view = AuditScreenFragment.this.getView();
			return (view != null) ? (TextView) view.findViewById(R.id.location) : null;
		}
	}

	private final class TrackFamilyButtonProvider extends kotlin.jvm.internal.Lambda<Button> implements Function0<Button> {
		TrackFamilyButtonProvider() {
			super(0);
		}

		@Override
		public final Button invoke() {
			View rootView = AuditScreenFragment.this.getView();
			return (rootView != null) ? (Button) rootView.findViewById(R.id.track_family) : null;
		}
	}

	private final class PhoneUsageCardProvider extends kotlin.jvm.internal.Lambda<CardView> implements Function0<CardView> {
		PhoneUsageCardProvider() {
			super(0);
		}

		@Override
		public final CardView invoke() {
			View rootView = AuditScreenFragment.this.getView();
			return (rootView != null) ? (CardView) rootView.findViewById(R.id.phone_usage) : null;
		}
	}

	private final class HiddenCameraCardProvider extends kotlin.jvm.internal.Lambda<CardView> implements Function0<CardView> {
		HiddenCameraCardProvider() {
			super(0);
		}

		@Override
		public final CardView invoke() {
			View rootView = AuditScreenFragment.this.getView();
			return (rootView != null) ? (CardView) rootView.findViewById(R.id.hidden_camera) : null;
		}
	}

	private final class SpamLinkCardProvider extends kotlin.jvm.internal.Lambda<CardView> implements Function0<CardView> {
		SpamLinkCardProvider() {
			super(0);
		}

		@Override
		public final CardView invoke() {
			View rootView = AuditScreenFragment.this.getView();
			return (rootView != null) ? (CardView) rootView.findViewById(R.id.spam_link) : null;
		}
	}

	private final class AppmaniaCardProvider extends kotlin.jvm.internal.Lambda<CardView> implements Function0<CardView> {
		AppmaniaCardProvider() {
			super(0);
		}

		@Override
		public final CardView invoke() {
			View rootView = AuditScreenFragment.this.getView();
			return (rootView != null) ? (CardView) rootView.findViewById(R.id.appmania_card) : null;
		}
	}

	private final class IamHereCardProvider extends kotlin.jvm.internal.Lambda<CardView> implements Function0<CardView> {
		IamHereCardProvider() {
			super(0);
		}

		@Override
		public final CardView invoke() {
			View rootView = AuditScreenFragment.this.getView();
			return (rootView != null) ? (CardView) rootView.findViewById(R.id.iam_here_card) : null;
		}
	}

	private final class PeaceCardProvider extends kotlin.jvm.internal.Lambda<CardView> implements Function0<CardView> {
		PeaceCardProvider() {
			super(0);
		}

		@Override
		public final CardView invoke() {
			View rootView = AuditScreenFragment.this.getView();
			return (rootView != null) ? (CardView) rootView.findViewById(R.id.peace_and_meditation)
					: null;
		}
	}

	private final class SafetyScoreTextProvider extends kotlin.jvm.internal.Lambda<TextView> implements Function0<TextView> {
		SafetyScoreTextProvider() {
			super(0);
		}

		@Override
		public final TextView invoke() {
			View rootView = AuditScreenFragment.this.getView();
			return (rootView != null) ? (TextView) rootView.findViewById(R.id.safteyScore) : null;
		}
	}

	private final class MainProductsProvider extends kotlin.jvm.internal.Lambda<RecyclerView> implements Function0<RecyclerView> {
		MainProductsProvider() {
			super(0);
		}

		@Override
		public final RecyclerView invoke() {
			View rootView = AuditScreenFragment.this.getView();
			return (rootView != null) ? (RecyclerView) rootView.findViewById(R.id.mainProducts) : null;
		}
	}

	private final class TrendsRecyclerProvider extends kotlin.jvm.internal.Lambda<RecyclerView> implements Function0<RecyclerView> {
		TrendsRecyclerProvider() {
			super(0);
		}

		@Override
		public final RecyclerView invoke() {
			View rootView = AuditScreenFragment.this.getView();
			return (rootView != null) ? (RecyclerView) rootView.findViewById(R.id.trends_rv) : null;
		}
	}

	/**
	 * Built with the context present at first use and kept for the fragment's lifetime.
	 */
	private final class ConnectivityCheckerProvider extends kotlin.jvm.internal.Lambda<ConnectivityChecker>
			implements Function0<ConnectivityChecker> {
		ConnectivityCheckerProvider() {
			super(0);
		}

		@Override
		public final ConnectivityChecker invoke() {
			return new ConnectivityChecker(AuditScreenFragment.this.getContext());
		}
	}

	/**
	 * Built with the activity present at first use; every dialog in this class goes through it.
	 */
	private final class DialogHelperProvider extends kotlin.jvm.internal.Lambda<DialogHelper> implements Function0<DialogHelper> {
		DialogHelperProvider() {
			super(0);
		}

		@Override
		public final DialogHelper invoke() {
			return new DialogHelper(AuditScreenFragment.this.getActivity());
		}
	}

	/**
	 * Catches up on update state after the screen returns: install status 11 (DOWNLOADED) shows
	 * the restart snackbar, and availability 3 (an update flow already in progress) resumes as
	 * immediate type 1 under updateRequestCode.
	 */
	private final class ResumeUpdateListener implements com.google.android.gms.tasks.OnSuccessListener<com.google.android.play.core.appupdate.AppUpdateInfo> {

		@Override
		public final void onSuccess(com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo) {
			if (appUpdateInfo.installStatus() == 11) {
				showUpdateDownloadedSnackbar();
			}
			try {
				// Resume an update that is already in progress.
				if (appUpdateInfo.updateAvailability() == 3) {
					getAppUpdateManager().startUpdateFlowForResult(appUpdateInfo, 1, requireActivity(), updateRequestCode);
				}

			} catch (IntentSender.SendIntentException sendIntentException) {
				sendIntentException.printStackTrace();
			}
		}
	}

	private final class RestartClickListener implements View.OnClickListener {

		@Override
		public final void onClick(View view) {
			// completeUpdate installs the downloaded flexible update, which restarts the app.
			getAppUpdateManager().completeUpdate();
		}
	}

	/**
	 * Needs a connection; without one only the connectivity dialog appears. It turns the current
	 * coordinates into an address, keeps its first two comma parts as the location, then requests
	 * the score for the full address.
	 */
	private final class CheckHereClickListener implements View.OnClickListener {

		@Override
		public final void onClick(View view) {
			if (getConnectivityChecker().isConnected()) {
				getProgressBar().setVisibility(0);
				String address = getMapHelper().getAddress(getContext(), BackgroundMethods.getCurrentLatitude(),
						BackgroundMethods.getCurrentLongitude());
				// With no address the lookup stops here and the progress bar is hidden again.
				if (address == null) {
					getProgressBar().setVisibility(8);
				}

				if (address != null) {
					List<String> list = kotlin.text.StringsKt.split(address, new String[] {","}, false, 0);
					if (!list.isEmpty()) {
						if ((list.size() >= 2)) {
							// E.g. "12 Main St, Springfield, IL" stores "12 Main St, Springfield";
							// the second part keeps its leading space, so the join restores the
							// original comma and space.
							getPrefManager().setLocation(list.get(0) + "," + list.get(1));
							TextView location5 = getLocationText();
							if (location5 != null) {
								location5.setText(list.get(0) + "," + list.get(1) + " have been");
							}
						} else {
							// A single part, e.g. an address with no comma, is stored whole.
							getPrefManager().setLocation(list.get(0));
							TextView textView = getLocationText();
							if (textView != null) {
								textView.setText(list.get(0) + " have been");
							}
						}
						// Sends rating 0 here; only FeedbackRatingListener sends a user rating.
						requestSafetyScore(new GetSafetyScoreParams(getPrefManager().getMobile(), address, 0));
					}
				}
			} else {
				getDialogHelper().showCustomAlertDialog();
			}
		}
	}

	/**
	 * Only user touches send feedback; setRating calls from code arrive with fromUser false and
	 * are ignored.
	 */
	private final class FeedbackRatingListener implements RatingBar.OnRatingBarChangeListener {

		@Override
		public final void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
			if (fromUser) {
				if (getConnectivityChecker().isConnected()) {
					getProgressBar().setVisibility(0);
					String address = getMapHelper().getAddress(getContext(), BackgroundMethods.getCurrentLatitude(),
							BackgroundMethods.getCurrentLongitude());
					UserPrefs userPrefs = getPrefManager();
					String userId = (userPrefs != null) ? userPrefs.getMobile() : null;
					// roundToInt rounds ties up, so 3.5 stars sends 4.
					int rate = kotlin.math.MathKt.roundToInt(bar.getRating());
					if (address != null) {
						sendAuditFeedback(new GetSafetyScoreParams(userId, address, rate));
					} else {
						// Without an address no feedback is sent, and only the progress bar is
						// hidden.
						getProgressBar().setVisibility(8);
					}
				} else {
					getDialogHelper().showCustomAlertDialog();
				}
			}
		}

	}

	private final class FullAuditClickListener implements View.OnClickListener {

		@Override
		public final void onClick(View view) {
			// 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP: if the target activity is already in the
			// task, the activities above it are closed and that instance is brought forward.
			startActivity(new Intent(getContext(), FullAduitActivity.class).setFlags(67108864));
		}
	}

	private final class TrackFamilyClickListener implements View.OnClickListener {

		@Override
		public final void onClick(View view) {
			// Same clear-top flag as the full audit button.
			startActivity(new Intent(getContext(), FamilySafetyScoreActivity.class).setFlags(67108864));
		}
	}

	private final class PhoneUsageClickListener implements View.OnClickListener {

		@Override
		public final void onClick(View view) {
			// The credit amounts in these dialogs are fixed text; no credit count is checked
			// before showing them.
			getDialogHelper().showUserCreditsDialog("You have to gain 40 time Credits to avail this Functionality");
		}
	}

	private final class HiddenCameraClickListener implements View.OnClickListener {

		@Override
		public final void onClick(View view) {
			getDialogHelper().showUserCreditsDialog("You have to gain 50 time Credits to avail this Functionality");
		}
	}

	private final class SpamLinkClickListener implements View.OnClickListener {

		@Override
		public final void onClick(View view) {
			getDialogHelper().showUserCreditsDialog("You have to gain 50 time Credits to avail this Functionality");
		}
	}

	private final class AppmaniaClickListener implements View.OnClickListener {

		@Override
		public final void onClick(View view) {
			getDialogHelper().showUserCreditsDialog("You have to gain 60 time Credits to avail this Functionality");
		}
	}

	private final class IamHereClickListener implements View.OnClickListener {

		@Override
		public final void onClick(View view) {
			// Started from getActivity with no flags, unlike the audit and family screens.
			startActivity(new Intent(getActivity(), IamHereNoFearActivity.class));
		}
	}

	private final class PeaceClickListener implements View.OnClickListener {

		@Override
		public final void onClick(View view) {
			startActivity(new Intent(getActivity(), VideoActivity.class));
		}
	}

	private final class MainProductsClickListener implements View.OnClickListener {

		@Override
		public final void onClick(View view) {
			// Same 60-credit text as the app mania card.
			getDialogHelper().showUserCreditsDialog("You have to gain 60 time Credits to avail this Functionality");
		}
	}
}
