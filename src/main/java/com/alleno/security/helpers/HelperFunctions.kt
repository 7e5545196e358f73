/*
 * Forwards Kotlin call sites to ActivityHelpersKt, MapHelpersKt, AuthActionsKt, TextFieldUtilsKt,
 * ValidationUtilsKt and GlideImageUtilsKt. Nothing here holds logic beyond choosing the Glide
 * overload. @file:JvmName makes every function a static method of HelperFunctions on the JVM,
 * where an extension's receiver becomes its first parameter.
 */
@file:JvmName("HelperFunctions")

package com.alleno.security.helpers

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alleno.security.models.Mobile
import com.alleno.security.utils.UserPrefs
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.textfield.TextInputEditText
import de.hdodenhof.circleimageview.CircleImageView

/*
 * The helpers of the *Kt classes in this package in the forms Kotlin screens call them: as
 * extension or top-level functions. Java screens call the *Kt classes themselves. Where a helper
 * is called in both forms, the top-level form carries its own JVM name.
 */

fun Activity.showShortToast(message: String) = ActivityHelpersKt.showShortToast(this, message)

/**
 * Without this name, the function would share the JVM signature showShortToast(Activity, String)
 * with the extension above, and the two would clash in HelperFunctions.
 */
@JvmName("showShortToastOn")
fun showShortToast(activity: Activity, message: String) = ActivityHelpersKt.showShortToast(activity, message)

fun Activity.showLongToast(message: String) = ActivityHelpersKt.showLongToast(this, message)

/**
 * Same reason as showShortToastOn: Activity.showLongToast above has the identical JVM signature.
 */
@JvmName("showLongToastOn")
fun showLongToast(activity: Activity, message: String) = ActivityHelpersKt.showLongToast(activity, message)

/**
 * The Fragment parameter already differs from the Activity forms on the JVM, so no JvmName is
 * needed here.
 */
fun showShortToast(fragment: Fragment, message: String) = MapHelpersKt.showShortToast(fragment, message)

fun showLongToast(fragment: Fragment, message: String) = MapHelpersKt.showLongToast(fragment, message)

fun updateProfileImage(activity: Activity, profileImg: String, mobile: String) =
    ActivityHelpersKt.updateProfileImage(activity, profileImg, mobile)

fun Activity.getDirectionsUrl(from: LatLng, to: LatLng): String = ActivityHelpersKt.getDirectionsUrl(this, from, to)

fun captureBitmapFromView(activity: Activity, v: View): Bitmap = ActivityHelpersKt.captureBitmapFromView(activity, v)

fun shareLocation(fragment: Fragment, mobile: String, location: String) =
    MapHelpersKt.shareLocation(fragment, mobile, location)

fun forgotPassword(activity: Activity, mobile: Mobile) = AuthActionsKt.forgotPassword(activity, mobile)

fun getUserProfile(activity: Activity, mobile: Mobile, prefs: UserPrefs) =
    AuthActionsKt.getUserProfile(activity, mobile, prefs)

fun getTrimmedText(editText: EditText): String = TextFieldUtilsKt.getTrimmedText(editText)

fun TextInputEditText.getTrimmedInputText(): String = TextFieldUtilsKt.getTrimmedInputText(this)

fun TextView.removeError() = TextFieldUtilsKt.removeError(this)

/**
 * The TextView.removeError extension compiles to removeError(TextView), so this top-level form
 * needs its own name to coexist.
 */
@JvmName("removeErrorOf")
fun removeError(view: TextView) = TextFieldUtilsKt.removeError(view)

/**
 * The receiver becomes the first argument: "pw".isValidPassword(x) calls
 * ValidationUtilsKt.isValidPassword("pw", x).
 */
fun String.isValidPassword(s: CharSequence): Boolean = ValidationUtilsKt.isValidPassword(this, s)

/**
 * Renamed because the extension above has the same JVM signature, isValidPassword(String,
 * CharSequence).
 */
@JvmName("isValidPasswordOf")
fun isValidPassword(password: String, s: CharSequence): Boolean = ValidationUtilsKt.isValidPassword(password, s)

fun String.isValidMobile(): Boolean = ValidationUtilsKt.isValidMobile(this)

fun String.isValidEmail(): Boolean = ValidationUtilsKt.isValidEmail(this)

/** A CircleImageView gets the circle version: no size override. */
fun ImageView.loadImageWithGlide(url: String?) =
    if (this is CircleImageView) GlideImageUtilsKt.loadImageWithGlide(this, url)
    else GlideImageUtilsKt.loadImageWithGlide(this, url)

/**
 * Calls the extension, so a CircleImageView passed here also takes the circle overload through the
 * smart cast.
 */
@JvmName("loadImageWithGlideInto")
fun loadImageWithGlide(view: ImageView, url: String?) = view.loadImageWithGlide(url)

/**
 * The static type CircleImageView selects GlideImageUtilsKt's CircleImageView overload directly,
 * with no runtime check.
 */
fun loadCircleImageWithGlide(view: CircleImageView, url: String?) = GlideImageUtilsKt.loadImageWithGlide(view, url)
