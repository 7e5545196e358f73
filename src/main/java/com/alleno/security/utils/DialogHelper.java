/*
 * Builds and shows the app's dialogs on the one Activity it was given. Most of them inflate a
 * layout, wire its buttons and dismiss on tap. Every show method first returns early if the
 * activity is finishing or destroyed, then creates an AlertDialog from a builder, shows it and
 * sets whether it can be cancelled. Some buttons go further and open AddFamilyActivity or
 * HomeActivity, or finish the activity. showCountdownDialog closes itself after five seconds, and
 * showSafetyScoreDialog fills its text from a server response and a comma-separated address.
 */
package com.alleno.security.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.security.R;
import com.alleno.security.activities.AddFamilyActivity;
import com.alleno.security.activities.HomeActivity;
import com.alleno.security.adapters.ReviewsAdapter;
import com.alleno.security.models.ResponseBody;

public class DialogHelper {
    /**
     * Used for every inflate, dialog and startActivity call; the helper keeps this activity
     * referenced for as long as the helper itself lives.
     */
    private final Activity activity;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void showNoContacts(String userName) {
        // Showing a dialog on a finishing or destroyed activity can fail with a window-token
        // error, so each show method stops here first.
        if (activity.isFinishing() || activity.isDestroyed()) {// to check activity is destroyed or not
            return; // if activity destroyed return from here
        }
        LayoutInflater inflate = LayoutInflater.from(activity);
        // Inflated with a null parent because the dialog provides the container the view is placed
        // in.
        View convertView = inflate.inflate(R.layout.add_contacts_alert, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(convertView);

        TextView yesDialog = convertView.findViewById(R.id.yes);
        TextView laterDialog = convertView.findViewById(R.id.later);

        TextView user_name = convertView.findViewById(R.id.username);
        user_name.setText("Hey, " + userName);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        // Not cancelable, so back or an outside tap won't close it; the user must pick Yes or
        // Later.
        dialog.setCancelable(false);

        yesDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent adfam = new Intent(activity, AddFamilyActivity.class);
                // The "from" extra passes the value "familySafetyScore" to the started activity.
                adfam.putExtra("from", "familySafetyScore");
                activity.startActivity(adfam);
            }
        });
        laterDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Information dialog that the OK text or any cancel action closes.
     */
    public void showAuditCreditsDialog() {
        if (activity.isFinishing() || activity.isDestroyed()) {// to check activity is destroyed or not
            return; // if activity destroyed return from here
        }
        LayoutInflater inflate = LayoutInflater.from(activity);
        View convertView = inflate.inflate(R.layout.audit_credits_message_layout, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(convertView);
        TextView credits_msg_ok = convertView.findViewById(R.id.ok);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        dialog.setCancelable(true);
        credits_msg_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Success dialog whose OK leaves the current screen.
     */
    public void showFullAuditSuccessDialog() {
        if (activity.isFinishing() || activity.isDestroyed()) {// to check activity is destroyed or not
            return; // if activity destroyed return from here
        }
        LayoutInflater inflate = LayoutInflater.from(activity);
        View convertView = inflate.inflate(R.layout.full_audit_success_msg, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(convertView);
        TextView ok = convertView.findViewById(R.id.btn_ok);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        dialog.setCancelable(true);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Starts HomeActivity and then finishes this activity, so back from home does not
                // come back to the audit screen.
                Intent home = new Intent(activity, HomeActivity.class);
                activity.startActivity(home);
                activity.finish();
            }
        });
    }

    /**
     * Has no button of its own; because it is cancelable, only a cancel action such as the back
     * key closes it.
     */
    public void showInfoDialog() {
        if (activity.isFinishing() || activity.isDestroyed()) {  // to check activity is destroyed or not
            return; // if activity destroyed return from here
        }
        LayoutInflater inflate = LayoutInflater.from(activity);
        View view = inflate.inflate(R.layout.info_layout, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(view);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        dialog.setCancelable(true);
    }

    /**
     * Same pattern as showAuditCreditsDialog, with the level_zero_message layout.
     */
    public void showLevelZeroDialog() {
        if (activity.isFinishing() || activity.isDestroyed()) { // to check activity is destroyed or not
            return; // if activity destroyed return from here
        }
        LayoutInflater inflate = LayoutInflater.from(activity);
        View convertView = inflate.inflate(R.layout.level_zero_message, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(convertView);
        TextView credits_msg_ok = convertView.findViewById(R.id.ok);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        dialog.setCancelable(true);
        credits_msg_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Modal wait dialog that closes itself after about five seconds or when Cancel is tapped.
     */
    public void showCountdownDialog() {
        if (activity.isFinishing() || activity.isDestroyed()) { // to check activity is destroyed or not
            return; // if activity destroyed return from here
        }
        LayoutInflater inflate = LayoutInflater.from(activity);
        View convertView = inflate.inflate(R.layout.counter_progress_layout, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(convertView);
        TextView cancel = convertView.findViewById(R.id.cancelBtn);
        TextView tvTimer = convertView.findViewById(R.id.timer);
        final AlertDialog dialog = dialogBuilder.create();
        ProgressBar pb = convertView.findViewById(R.id.progressBar);
        dialog.show();
        // Not cancelable, so back won't close it early; only the timer or the Cancel text does.
        dialog.setCancelable(false);
        pb.setVisibility(View.VISIBLE);

        // A one-element array because the anonymous timer must change a value captured from this
        // method; it starts at 6 and drops by one on each tick, regardless of millisUntilFinished.
        final int[] i = {6};
        // Runs for 5000 ms with a tick every 1000 ms; the first onTick comes as the timer starts,
        // showing "Please wait..6 sec", and the next shows 5.
        new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {
                tvTimer.setText("Please wait.." + (i[0]) + " sec");
                i[0]--;
            }

            @Override
            public void onFinish() {
                // When time runs out, hides the spinner and closes the dialog.
                pb.setVisibility(View.GONE);
                dialog.dismiss();
            }
        }.start();
        // Cancel closes the dialog before the timer ends and hides the spinner, as onFinish does.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pb.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
    }

    /**
     * Uses the builder's own message and buttons rather than a layout; cancelability is set on the
     * builder, so only Yes or No closes it.
     */
    public void showDestinationDialog() {
        if (activity.isFinishing() || activity.isDestroyed()) { // to check activity is destroyed or not
            return;  // if activity destroyed return from here
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setMessage("Did you reach the destination?");
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Yes ends the hosting activity; the button press itself closes the dialog.
                activity.finish();
            }
        });

        dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // No only cancels the dialog and keeps the user on this screen.
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Cancelable alert whose only button, the ok view, dismisses it.
     */
    public void showCustomAlertDialog() {
        if (activity.isFinishing() || activity.isDestroyed()) {  // to check activity is destroyed or not
            return; // if activity destroyed return from here
        }
        LayoutInflater inflate = LayoutInflater.from(activity);
        View alertDialog = inflate.inflate(R.layout.custom_alert_dialog, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(alertDialog);
        TextView cancelBtn = alertDialog.findViewById(R.id.ok);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        dialog.setCancelable(true);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same OK-to-dismiss pattern with the predict_message_layout.
     */
    public void showPredictDialog() {
        if (activity.isFinishing() || activity.isDestroyed()) { //to check activity is destroyed or not
            return; // if activity destroyed return from here
        }
        LayoutInflater inflate = LayoutInflater.from(activity);
        View convertView = inflate.inflate(R.layout.predict_message_layout, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(convertView);
        TextView credits_msg_ok = convertView.findViewById(R.id.ok);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        dialog.setCancelable(true);
        credits_msg_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a safety score for a place, with user reviews, in a dismissable popup; a null address
     * throws a NullPointerException at the split.
     */
    public void showSafetyScoreDialog(ResponseBody responseBody, String address) {
        if (activity.isFinishing() || activity.isDestroyed()) { // to check activity is destroyed or not
            return; // if activity destroyed return from here
        }
        LayoutInflater inflate = LayoutInflater.from(activity);
        View convertView = inflate.inflate(R.layout.safety_score_popup_layout, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(convertView);
        TextView close_window = convertView.findViewById(R.id.close);

        TextView area_name = convertView.findViewById(R.id.area_tv);
        TextView location_name = convertView.findViewById(R.id.location_tv);
        String[] array = address.split(",");
        if (array.length >= 2) {
            // With two or more parts, the second is treated as the area, and the space after the
            // comma is kept. For example, "Street, Area, City" gives " Area  -" followed by the
            // score, while location_name shows "Street  -" followed by the score.
            area_name.setText(array[1] + "  -" + responseBody.getSafetyScore());
        } else {
            // A one-part address, including an empty one (split returns [""]), puts the same text
            // in both views.
            area_name.setText(array[0] + "  -" + responseBody.getSafetyScore());
        }
        location_name.setText(array[0] + "  -" + responseBody.getSafetyScore());
        RecyclerView comments = convertView.findViewById(R.id.user_coments_rv);
        // Reviews from responseBody.getComments() fill the RecyclerView through ReviewsAdapter.
        comments.setAdapter(new ReviewsAdapter(activity, responseBody.getComments()));
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        dialog.setCancelable(true);
        close_window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void showUserCreditsDialog(String credits) {
        if (activity.isFinishing() || activity.isDestroyed()) { // to check activity is destroyed or not
            return; // if activity destroyed return from here
        }
        LayoutInflater inflate = LayoutInflater.from(activity);
        View convertView = inflate.inflate(R.layout.user_credits_popup, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(convertView);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        dialog.setCancelable(true);
        TextView user_credits = convertView.findViewById(R.id.user_credits);
        // Looked up as a Button, not a TextView like the other dialogs' controls; tapping it only
        // dismisses.
        Button ok = convertView.findViewById(R.id.back_to_home);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Set after show; the view is already on screen, so the text updates in place.
        user_credits.setText(credits);
    }
}
