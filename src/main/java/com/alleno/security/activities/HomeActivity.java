/*
 * Main screen for a signed-in user. onCreate sends the user to FirstActivity when there is no
 * token or mobile number. Otherwise it sets up the toolbar and a four-tab bottom navigation, then
 * starts AirLocation. Tab selections and menu items either swap a fragment into content_id, launch
 * an activity or show a credits dialog. Location fixes from the AirLocation callback or from
 * onLocationChanged are stored in LocationRepository, then pushed through firebaseHelper when
 * FlagHolder is enabled. The last activity result code decides whether choosing the Safety tab
 * without a fix retries the location request.
 */
package com.alleno.security.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.alleno.security.R;
import com.alleno.security.databinding.ActivityHomeBinding;
import com.alleno.security.firebases.OnlineUserTracker;
import com.alleno.security.fragments.AccountFragment;
import com.alleno.security.fragments.AuditScreenFragment;
import com.alleno.security.fragments.MapSafeFragment;
import com.alleno.security.fragments.ProfileFragment;
import com.alleno.security.fragments.TasksFragment;
import com.alleno.security.helpers.ActivityHelpersKt;
import com.alleno.security.models.UserLocation;
import com.alleno.security.newActivites.FirstActivity;
import com.alleno.security.newActivites.HCActivity;
import com.alleno.security.newActivites.OffersActivity;
import com.alleno.security.repository.LocationRepository;
import com.alleno.security.utils.DialogHelper;
import com.alleno.security.utils.FlagHolder;
import com.alleno.security.utils.UserPrefs;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import mumayank.com.airlocationlibrary.AirLocation;

public final class HomeActivity extends HomeActivityBase implements AHBottomNavigation.OnTabSelectedListener, LocationListener {
   /**
    * Holds the KProperty for the binding delegate at index 0; the static initializer fills it and
    * getBinding reads it.
    */
   static final KProperty[] $$delegatedProperties;
   /**
    * Built in the constructor with ActivityBindingFactory, which binds ActivityHomeBinding to the
    * activity's root view.
    */
   private final by.kirich1409.viewbindingdelegate.ViewBindingProperty binding$delegate;
   private final Lazy airLocation$delegate;
   public UserPrefs prefManager;
   /**
    * Starts at 1, which is not RESULT_OK, so the Safety tab won't restart location until an
    * activity result reports OK.
    */
   private int resultCode;
   public OnlineUserTracker firebaseHelper;
   /**
    * Assigned at the end of onCreate; onDestroy uses it only when locationCallback is non-null.
    */
   private FusedLocationProviderClient locationProviderClient;
   private LocationCallback locationCallback;
   private final Lazy messageHelper$delegate;

   public ActivityHomeBinding getBinding() {
      return (ActivityHomeBinding)this.binding$delegate.getValue(this, $$delegatedProperties[0]);
   }

   private final AirLocation getAirLocation() {
      return (AirLocation)this.airLocation$delegate.getValue();
   }

   private final DialogHelper getMessageHelper() {
      return (DialogHelper)this.messageHelper$delegate.getValue();
   }

   public final void showCreditsRequiredMessage() {
      // Same credits message that the options menu and the popup menu show.
      this.getMessageHelper().showUserCreditsDialog("You have to gain 50 time Credits to avail this Functionality");
   }

   /**
    * Items are added in this order, so positions 0 to 3 in onTabSelected map to Home, Safety,
    * tasks and More.
    */
   private final void setupBottomNavigation() {
      AHBottomNavigationItem home = new AHBottomNavigationItem("Home", R.drawable.houseoutline);
      AHBottomNavigationItem safe = new AHBottomNavigationItem("Safety", R.drawable.surface1);
      AHBottomNavigationItem task = new AHBottomNavigationItem("tasks", R.drawable.ic_on_products);
      AHBottomNavigationItem more = new AHBottomNavigationItem("More", R.drawable.ic_more_horiz);
      this.getBinding().bottomNavigation.addItem(home);
      this.getBinding().bottomNavigation.addItem(safe);
      this.getBinding().bottomNavigation.addItem(task);
      this.getBinding().bottomNavigation.addItem(more);
      AHBottomNavigation navigation = this.getBinding().bottomNavigation;
      navigation.setDefaultBackgroundColor(Color.parseColor("#fefefe"));
      navigation.setBehaviorTranslationEnabled(false);
      navigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
      navigation.setAccentColor(Color.parseColor("#FF4848"));
      navigation.setInactiveColor(Color.parseColor("#747474"));
      // The tab listener isn't registered yet, so selecting item 0 doesn't reach onTabSelected;
      // the first fragment is placed by hand just below.
      navigation.setCurrentItem(0);
      AuditScreenFragment fragment = new AuditScreenFragment();
      FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.content_id, fragment);
      transaction.commit();
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      MenuInflater menuInflater = this.getMenuInflater();
      // Inflates the same menu resource that the More tab's popup uses.
      menuInflater.inflate(R.menu.more_menu, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // Handled ids return true; anything else returns the superclass result.
      boolean response = true;
      switch (item.getItemId()) {
         // Here hc falls through with lp and pu to the credits dialog, while the popup menu opens
         // HCActivity for hc.
         case R.id.hc:
         case R.id.lp:
         case R.id.pu:
            this.getMessageHelper().showUserCreditsDialog("You have to gain 50 time Credits to avail this Functionality");
            break;
         case R.id.offers:
            this.startActivity(new Intent(this, OffersActivity.class));
            break;
         // This menu shows AccountFragment for profile, while the popup shows ProfileFragment.
         case R.id.profile: {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_id, new AccountFragment());
            transaction.commit();
            break;
         }
         default:
            response = super.onOptionsItemSelected(item);
      }

      return response;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // prefManager must be non-null by this point, because the session check below reads it
      // straight away.
      super.onCreate(savedInstanceState);
      // Without a session, FirstActivity takes this screen's place and setup stops here.
      if (this.prefManager.isTokenEmpty() || kotlin.text.StringsKt.isBlank(this.prefManager.getMobile())) {
         this.startActivity(new Intent(this, FirstActivity.class), null);
         this.finish();
         return;
      }

      // The layout's toolbar is the action bar that shows the options menu.
      this.setSupportActionBar(this.findViewById(R.id.toolbar_main));
      this.setupBottomNavigation();
      // Registered after setupBottomNavigation, so only later taps reach onTabSelected.
      this.getBinding().bottomNavigation.setOnTabSelectedListener(this);
      this.getBinding().bottomNavigation.setVisibility(View.VISIBLE);
      // The first getAirLocation call builds the AirLocation; its fixes and failures come back
      // through the callback created in the constructor.
      this.getAirLocation().start();
      this.locationProviderClient = LocationServices.getFusedLocationProviderClient(this);
   }

   @Override
   public void onBackPressed() {
      // The dialog can't be dismissed by tapping outside it. Yes closes every activity in this
      // task through finishAffinity, and No only closes the dialog.
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setMessage("Are you sure you want to exit?");
      builder.setCancelable(false);
      builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialog, int which) {
            HomeActivity.this.finishAffinity();
         }
      });
      builder.setNegativeButton("No", null);
      builder.show();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent contentSelectedIntent) {
      super.onActivityResult(requestCode, resultCode, contentSelectedIntent);
      // Every result is passed to AirLocation so it can handle its own requests, and the code is
      // kept for the Safety-tab retry check.
      this.getAirLocation().onActivityResult(requestCode, resultCode, contentSelectedIntent);
      this.resultCode = resultCode;
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Permission results are forwarded so AirLocation can continue or fail its location request.
      this.getAirLocation().onRequestPermissionsResult(requestCode, permissions, grantResults);
   }

   @Override
   public void onLocationChanged(Location location) {
      Log.e("Location", "onLocationChanged " + location);
      // The fix is stored first so the Safety tab can open the map, and then it is pushed as the
      // user's location.
      LocationRepository.setCurrentLocation(location.getLatitude(), location.getLongitude());
      this.updateUserLocation(location.getLatitude(), location.getLongitude());
   }

   private final void updateUserLocation(double latitude, double longitude) {
      // The push happens only while FlagHolder is enabled; the UserLocation carries the mobile
      // number saved in prefs.
      if (FlagHolder.INSTANCE.isEnabled()) {
         Log.e("Location", "updateUserLocation " + latitude + ", " + longitude);
         this.firebaseHelper.pushLocation(new UserLocation(latitude, longitude, this.prefManager.getMobile()));
      }

   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      LocationCallback callback = this.locationCallback;
      if (callback != null) {
         this.locationProviderClient.removeLocationUpdates(callback);
      }

   }

   @Override
   public boolean onTabSelected(int position, boolean wasSelected) {
      Fragment fragment;
      switch (position) {
         case 0:
            fragment = new AuditScreenFragment();
            break;
         case 1:
            // The map opens once there is a fix; until then both coordinates are zero and the
            // location request is retried.
            if (LocationRepository.getCurrentLatitude() != 0.0D || LocationRepository.getCurrentLongitude() != 0.0D) {
               fragment = new MapSafeFragment();
               break;
            }

            // With no fix, the request restarts only if the last activity result was RESULT_OK;
            // the initial value of 1 skips the restart.
            if (this.resultCode == Activity.RESULT_OK) {
               this.getAirLocation().start();
            }

            // Returns without replacing the fragment, so the current screen stays while waiting
            // for a fix.
            return true;
         case 2:
            fragment = new TasksFragment();
            break;
         case 3:
            // The More tab opens a popup instead of a fragment, so the content area is left
            // unchanged.
            this.showMoreMenu();
            return true;
         default:
            return true;
      }

      // Reached only by the cases that assign a fragment; each of them replaces whatever is in
      // content_id.
      FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.content_id, fragment);
      transaction.commit();
      return true;
   }

   private final void showMoreMenu() {
      // The popup is anchored to the binding's moreText view.
      PopupMenu popup = new PopupMenu(this, this.getBinding().moreText);
      popup.getMenuInflater().inflate(R.menu.more_menu, popup.getMenu());
      popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
         @Override
         public final boolean onMenuItemClick(MenuItem item) {
            Activity activity;
            Intent intent;
            // hc and offers set the activity and intent and fall through to startActivity below;
            // every other case returns early.
            switch (item.getItemId()) {
               case R.id.hc:
                  activity = HomeActivity.this;
                  intent = new Intent(HomeActivity.this, HCActivity.class);
                  break;
               case R.id.lp:
               case R.id.pu:
                  HomeActivity.this.getMessageHelper().showUserCreditsDialog("You have to gain 50 time Credits to avail this Functionality");
                  return true;
               case R.id.offers:
                  activity = HomeActivity.this;
                  intent = new Intent(HomeActivity.this, OffersActivity.class);
                  break;
               case R.id.profile: {
                  FragmentTransaction transaction = HomeActivity.this.getSupportFragmentManager().beginTransaction();
                  transaction.replace(R.id.content_id, new ProfileFragment());
                  transaction.commit();
                  return true;
               }
               default:
                  // Unknown ids go to the superclass handler, and the popup still reports them as
                  // handled.
                  HomeActivity.super.onOptionsItemSelected(item);
                  return true;
            }

            activity.startActivity(intent);
            return true;
         }
      });
      popup.show();
   }

   public HomeActivity() {
      // The layout id goes to the base class, and the binding delegate later binds to that
      // layout's root view.
      super(R.layout.activity_home);
      this.binding$delegate = by.kirich1409.viewbindingdelegate.ActivityViewBindings.viewBindingActivity(this, new ActivityBindingFactory());
      this.airLocation$delegate = LazyKt.lazy(new Function0<AirLocation>() {
         @Override
         public final AirLocation invoke() {
            // The mask 24 makes the last two arguments fall back to their defaults
            return new AirLocation(HomeActivity.this, new AirLocation.Callback() {
               @Override
               public void onFailure(AirLocation.LocationFailedEnum locationFailedEnum) {
                  // Every failure reason gets the same long toast asking for location permission.
                  Activity activity = HomeActivity.this;
                  String message = activity.getString(R.string.loc_perm_req);
                  ActivityHelpersKt.showLongToast(activity, message);
               }

               @Override
               public void onSuccess(ArrayList<Location> locations) {
                  // An empty list is ignored; otherwise the last element is used as the current
                  // fix, both stored and pushed.
                  if (!locations.isEmpty()) {
                     LocationRepository.setCurrentLocation(kotlin.collections.CollectionsKt.last(locations).getLatitude(), kotlin.collections.CollectionsKt.last(locations).getLongitude());
                     updateUserLocation(kotlin.collections.CollectionsKt.last(locations).getLatitude(), kotlin.collections.CollectionsKt.last(locations).getLongitude());
                  }
               }
            }, true, 0L, null, 24, null);
         }
      });
      // Initial value checked by the Safety tab; see the field.
      this.resultCode = 1;
      // The dialog helper is built on first use with this activity passed in.
      this.messageHelper$delegate = LazyKt.lazy(new Function0<DialogHelper>() {
         @Override
         public final DialogHelper invoke() {
            return new DialogHelper(HomeActivity.this);
         }
      });
   }

   static {
      // Builds the one-element property array that getBinding passes to the delegate; it runs once
      // when the class loads, before any instance exists.
      KProperty[] properties = new KProperty[1];
      PropertyReference1Impl reference = new PropertyReference1Impl(HomeActivity.class, "binding", "getBinding()Lcom/alleno/security/databinding/ActivityHomeBinding;", 0);
      Reflection.property1(reference);
      properties[0] = reference;
      $$delegatedProperties = properties;
   }
}
