/*
 * Screen where the user enters a mobile number to recover a password. Submitting checks the
 * trimmed number and, if it is valid and the device is online, opens the Otp activity with that
 * number. If the device is offline it shows an alert instead. The views and the connectivity
 * checker are created lazily through inner provider classes, so nothing looks them up before
 * onCreate has set the layout. The last entered number lives in a static field reached through
 * Companion, so it outlives any single activity instance.
 */
package com.alleno.security.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;
import com.alleno.security.R;
import com.alleno.security.helpers.TextFieldUtilsKt;
import com.alleno.security.helpers.ValidationUtilsKt;
import com.alleno.security.utils.ConnectivityChecker;
import com.alleno.security.utils.DialogHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class ForgotPasswordActivity extends ForgotPasswordActivityBase {
	
	/**
	 * Reads and writes the static savedMobile, so every instance of this screen sees the same
	 * value.
	 */
	public static final class Companion
	{
		private Companion()
		{
		
		}
		
		/**
		 * The marker argument is ignored; this just runs the private constructor.
		 */
		public Companion( DefaultConstructorMarker marker )
		{
			this();
		}
		
		public final String getSavedMobile()
		{
			return savedMobile;
		}
		
		public final void setSavedMobile( String str )
		{
			ForgotPasswordActivity.savedMobile = str;
		}
		
	}
	
	// Last mobile number entered on this screen
	private static String savedMobile = "";
	public static final Companion Companion = new Companion( null );
	
	private DialogHelper dialogHelper;
	/**
	 * Each of these Lazy holders runs its provider on the first getValue and then returns the same
	 * object on later calls.
	 */
	private final Lazy mobileEditText;
	private final Lazy submitButton;
	private final Lazy connectivityChecker;
	
	private final ConnectivityChecker getConnectivityChecker()
	{
		return (ConnectivityChecker) this.connectivityChecker.getValue();
	}
	
	private final TextInputEditText getMobileEditText()
	{
		return (TextInputEditText) this.mobileEditText.getValue();
	}
	
	private final Button getSubmitButton()
	{
		return (Button) this.submitButton.getValue();
	}
	
	private final void setUpSubmitListener()
	{
		getSubmitButton().setOnClickListener( (new View.OnClickListener()
		{
			
			@Override
			public final void onClick(View view)
			{
				EditText errorField;
				// Clears the old error before checking again, so a corrected number doesn't keep
				// showing the previous message.
				TextFieldUtilsKt.removeError( getMobileEditText() );
				Companion companion = Companion;
				// The trimmed text is stored before validation, so even an empty or invalid entry
				// replaces the saved number.
				companion.setSavedMobile( TextFieldUtilsKt.getTrimmedInputText( getMobileEditText() ));
				// Emptiness is checked before the format, so an input of only spaces trims to ""
				// and shows the required-field error rather than the invalid-mobile one.
				if (TextUtils.isEmpty( companion.getSavedMobile() ))
				{
					errorField = getMobileEditText();
					errorField.setError( ForgotPasswordActivity.this.getString( R.string.error_field_required ));
				}
				else if (ValidationUtilsKt.isValidMobile( companion.getSavedMobile() ))
				{
					// A null errorField means validation passed and the flow may continue to the
					// connectivity check.
					errorField = null;
				}
				else
				{
					errorField = getMobileEditText();
					errorField.setError( ForgotPasswordActivity.this.getString( R.string.error_inavalid_mobile ));
				}
				
				if ( errorField != null )
				{
					// On failure, focus moves to the field that holds the error and nothing else
					// happens.
					errorField.requestFocus();
				}
				else if ( getConnectivityChecker().isConnected() )
				{
					Intent intent = new Intent( getApplicationContext(), Otp.class );
					// Otp receives the marker "trueFromForgot" under "verify" and the number under
					// "Mobile".
					intent.putExtra( "verify", "trueFromForgot" );
					intent.putExtra( "Mobile", companion.getSavedMobile() );
					startActivity( intent );
				}
				else
				{
					DialogHelper helper = dialogHelper;
					// dialogHelper stays null until onCreate assigns it, so the alert is shown
					// only when it exists.
					if (helper != null)
					{
						helper.showCustomAlertDialog();
					}
				}
				
			}
		} ));
	}
	
	@Override
	protected  void onCreate( Bundle bundle )
	{
		super.onCreate( bundle );
		// The layout must be set before setUpSubmitListener, because getSubmitButton triggers the
		// findViewById lookup at that point.
		this.setContentView( R.layout.activity_forgot_password );
		this.dialogHelper = new DialogHelper( this );
		this.setUpSubmitListener();
	}
	
	public ForgotPasswordActivity()
	{
		// Only the providers are stored here; the layout doesn't exist yet, so no view is looked
		// up during construction.
		this.mobileEditText = LazyKt.lazy( new MobileEditTextProvider() );
		this.submitButton = LazyKt.lazy( new SubmitButtonProvider() );
		this.connectivityChecker = LazyKt.lazy( new ConnectivityCheckerProvider() );
	}
	
	final class MobileEditTextProvider extends Lambda<TextInputEditText> implements Function0<TextInputEditText> {
		@Override
		public final TextInputEditText invoke() {
			return ForgotPasswordActivity.this.findViewById( R.id.phone_number );
		}

		MobileEditTextProvider() {
			super(0);
		}
	}
	
	final class SubmitButtonProvider extends Lambda<Button> implements Function0<Button> {
		@Override
		public final Button invoke() {
			return ForgotPasswordActivity.this.findViewById( R.id.submit );
		}

		SubmitButtonProvider() {
			super(0);
		}
	}
	
	final class ConnectivityCheckerProvider extends Lambda<ConnectivityChecker> implements Function0<ConnectivityChecker> {
	   @Override
	   public final ConnectivityChecker invoke() {
	      // Built once per activity instance on first use, with this activity passed in.
	      return new ConnectivityChecker(ForgotPasswordActivity.this);
	   }

	   ConnectivityCheckerProvider() {
	      super(0);
	   }
	}
}
