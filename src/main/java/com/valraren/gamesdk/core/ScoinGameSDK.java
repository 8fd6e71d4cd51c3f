/*
 * Acts as a process-wide singleton that a game activity initializes once and then calls for login,
 * payment, balance, Facebook invite and share, push registration and a floating overlay button.
 * init must run first: it binds the host activity, sets up the shared storage, API client and
 * progress dialog, and starts an app-config fetch whose listeners receive this instance. Server
 * calls go through the api with listener objects built around this instance, and those listeners
 * reach its private state through the static accessors near the end. Methods that need a login
 * read the access token from storage and start the authentication activity instead when it is
 * empty. The overlay's windowManager and floatButton are created, removed and nulled together.
 */
package com.valraren.gamesdk.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.appsflyer.AppsFlyerLib;
import com.facebook.AppEventsLogger;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.valraren.gamesdk.AuthenActivity;
import com.valraren.gamesdk.FloatActivity;
import com.valraren.gamesdk.PaymentActivity;
import com.valraren.gamesdk.R;
import com.valraren.gamesdk.UpdatePhoneActivity;
import com.valraren.gamesdk.UserInfoActivity;
import com.valraren.gamesdk.callback.OnGetGameRatingListener;
import com.valraren.gamesdk.callback.OnGetGameReminderListener;
import com.valraren.gamesdk.callback.OnGetUserBalanceListener;
import com.valraren.gamesdk.callback.OnInviteFBListener;
import com.valraren.gamesdk.callback.OnPublishFBFeedListener;
import com.valraren.gamesdk.callback.TransactionStatusCallback;
import com.valraren.gamesdk.models.QuestModel;
import com.valraren.gamesdk.models.ScoinSession;
import com.valraren.gamesdk.widgets.BadgeView;
import com.valraren.gamesdk.widgets.FloatButton;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import unnamed.DownloadCallback;
import unnamed.LoginConfig;
import unnamed.GameRatingListener;
import unnamed.InviteFbErrorListener;
import unnamed.StoreFbInviteListener;
import unnamed.StoreFbInviteErrorListener;
import unnamed.InviteFbDialogListener;
import unnamed.PublishFbFeedDialogListener;
import unnamed.PublishFbFeedCallback;
import unnamed.ConfigResponseListener;
import unnamed.ConfigErrorListener;
import unnamed.SdkLoginListener;
import unnamed.SdkLoginErrorListener;
import unnamed.GameRatingErrorListener;
import unnamed.SessionListener;
import unnamed.SessionErrorListener;
import unnamed.RefreshListener;
import unnamed.RefreshErrorListener;
import unnamed.UpdateDialogListener;
import unnamed.LogoutListener;
import unnamed.LogoutErrorListener;
import unnamed.SdkGcmRegisterTask;
import unnamed.RegisterDeviceListener;
import unnamed.RegisterDeviceErrorListener;
import unnamed.ReminderListener;
import unnamed.BadgeCountRunnable;
import unnamed.UpdateListener;
import unnamed.UpdateErrorListener;
import unnamed.BadgeListener;
import unnamed.BadgeErrorListener;
import unnamed.ReminderErrorListener;
import unnamed.BalanceListener;
import unnamed.SdkBalanceErrorListener;
import unnamed.ScoinPaymentListener;
import unnamed.SdkScoinPaymentErrorListener;
import unnamed.InviteFbListener;
import unnamed.SdkFacebookSessionCallback;
import unnamed.InstallListener;
import unnamed.InstallErrorListener;
import unnamed.ReferrerListener;
import unnamed.ReferrerErrorListener;
import unnamed.DialogUtils;
import unnamed.Analytics;
import unnamed.DebugLogger;
import unnamed.ScoinApi;
import unnamed.ScoinSessionConfig;
import unnamed.ImageCacheProvider;
import unnamed.UpdateInfo;
import unnamed.ConfigReader;
import unnamed.CroutonMessage;
import unnamed.ChatheadClickCallback;
import unnamed.CroutonManager;

/**
 * Receives download results and floating-button events through the two interfaces it implements;
 * clicks act, while touch and drag events are accepted and ignored.
 */
public class ScoinGameSDK implements DownloadCallback, ChatheadClickCallback {

	/**
	 * Used both as the log tag and as the request tag passed to getBalance and transferFromScoin.
	 */
	private final String tag = getClass().getSimpleName();
	/**
	 * Created lazily by getInstance and never reset in this class, so every caller shares one SDK
	 * state.
	 */
	private static ScoinGameSDK instance;
	/**
	 * Host activity bound by init; intents, dialogs and the window service all come from it, so
	 * any method that uses it throws a NullPointerException if called before init.
	 */
	private Activity activity;
	private ScoinSessionConfig storage;
	private ScoinApi api;
	private ProgressDialog progressDialog;
	private View progressView;
	private String appId;
	private String appSecret;
	
	/**
	 * Server-provided login configuration set through setAccount; it stays null until then, so
	 * readers check for null before using loginMethods or appStatus.
	 */
	private LoginConfig account;
	private DebugLogger tracker;

	// For GCM
	private GoogleCloudMessaging gcm;
	/**
	 * Cached push registration id, loaded from storage by registerGcm and replaced through
	 * setRegistrationId.
	 */
	private String registrationId;
	private String senderId = "827172640311";
	
	/**
	 * Defaults to true; init writes its flag only to storage, so isAutoLogin reports this field,
	 * which only setAutoLogin changes.
	 */
	private boolean autoLogin = true;

	private boolean showFacebookLogin;
	private boolean showGoogleLogin;

	/**
	 * Written by setFloatButtonVisible; volatile so a write on one thread is seen by reads on
	 * another.
	 */
	private volatile boolean floatButtonShown = false;

	private WindowManager windowManager;
	private FloatButton floatButton;
	
	/**
	 * Static so getBadgeView can return it without an instance; showBadge replaces it when a
	 * button has no badge yet.
	 */
	private static BadgeView badgeView;
	private int badgeCount = 0;

	/**
	 * An empty string means no referrer is waiting; isReferrerPending tests exactly that.
	 */
	private String pendingReferrer = "";

	// Facebook
	private WebDialog webDialog;
	/**
	 * Static because handleActivityResult is static and must forward share results to the helper
	 * created by the last native share.
	 */
	private static UiLifecycleHelper lifecycleHelper;

	private OnInviteFBListener inviteListener;
	private OnPublishFBFeedListener publishListener;
	/**
	 * Holds the fields of the last feed post; publishFacebookFeed overwrites it on each call and
	 * getQuestModel exposes it.
	 */
	private static QuestModel questModel;
	/**
	 * Rebuilt on each invite or publish call with its action set to "INVITE" or "SHARE";
	 * openFacebookSession passes it to the session open request.
	 */
	private SdkFacebookSessionCallback fbCallback;

	/**
	 * The second null check inside the class lock keeps two threads that race on the first call
	 * from both constructing an instance.
	 */
	public static ScoinGameSDK getInstance() {
		if (instance == null) {
			synchronized (ScoinGameSDK.class) {
				if (instance == null) {
					instance = new ScoinGameSDK();
				}
			}
		}
		
		return instance;
	}

	/**
	 * Returns this singleton after binding the activity and credentials; storage and api must be
	 * ready before fetchAppConfig, because the config listeners work on this instance.
	 */
	public ScoinGameSDK init(Activity activity, boolean autoIn,
			String appID, String appSecret) {
		this.activity = activity;
		ImageCacheProvider.init(this.activity);

		this.appId = appID;
		this.appSecret = appSecret;

		this.storage = ScoinSessionConfig.getInstance().init(this.activity);
		
		this.progressDialog = new ProgressDialog(this.activity);
		this.progressDialog.setMessage(this.activity.getString(R.string.loading));
		this.progressDialog.setCancelable(false);
		// A transparent window background lets the custom layout set below supply its own
		// background.
		this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		this.api = ScoinApi.getInstance().init(this.activity, this.appId, this.appSecret);
		
        // The dialog is shown only while the activity is not finishing, because showing a dialog
        // on a finishing activity can throw.
        try {
            if (!this.activity.isFinishing() && progressDialog != null) {
               progressDialog.show();
               
               LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
               progressView = inflater.inflate(R.layout.progress_dialog_with_bg, null);
               
               final TextView msg = (TextView) progressView.findViewById(R.id.progress_dialog_msg);
               msg.setText(activity.getString(R.string.loading));
               
               // The inflated layout replaces the dialog's default one, which is why the loading
               // text is set directly on its own TextView.
               progressDialog.setContentView(progressView);
            }
            
            // The config result arrives later at ConfigResponseListener or ConfigErrorListener; an
            // exception from showing the dialog or from this call is only printed, and init goes
            // on storing its settings.
            api.fetchAppConfig(
            		new ConfigResponseListener(this),
            		new ConfigErrorListener(this));
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
		
		// Store checking auto login
		this.storage.setAutoLogin(autoIn);

		// Init the tracker
		this.tracker = new DebugLogger(activity);
		
		// Store AppID
		this.storeAppId(this.appId);
		
		// Store App Secret
		this.storeAppSecret(this.appSecret);

		// Analytic Tracking
		Analytics.init(activity.getApplicationContext());
		
		// Returning the instance lets a caller chain getInstance().init(...) with a further call.
		return this;
	}

	/**
	 * Adds the overlay to the host activity's window: not focusable, so the game keeps key input,
	 * and allowed to extend past the screen edges. The button forwards its click and drag events
	 * to this object.
	 */
	@SuppressLint("NewApi")
	public void addSDKButton()
	{
		this.windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				PixelFormat.TRANSLUCENT);
		
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		params.gravity = Gravity.TOP | Gravity.LEFT;
		
		params.x = 0;
		// With top-left gravity these are pixel offsets, so the button starts at the left edge,
		// 150 px below the top.
		params.y = 150;

		// Add the view to the window.
		this.floatButton = new FloatButton(this.activity, this.windowManager,
				params);
		this.floatButton.setOnChatheadClickListener(this);		
		// Adding the view is what makes the button appear; setFloatButtonVisible removes any
		// previous button before calling this method.
		this.windowManager.addView(this.floatButton, params);
	}
	
	public FloatButton getFloatButton() {
		return this.floatButton;
	}
	
	/**
	 * Variant that builds the button with the given context, lacks the no-limits flag so the
	 * button stays inside the screen, resets its position and styles the chat head as a
	 * half-transparent circular icon.
	 */
	public void addSDKButton(Context context) {
		this.windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		
		WindowManager.LayoutParams params;
			params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
		
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		params.gravity = Gravity.TOP | Gravity.LEFT;
		
		// Add the view to the window.
		this.floatButton = new FloatButton(context, this.windowManager, params);
		this.floatButton.setOnChatheadClickListener(this);		
		this.windowManager.addView(this.floatButton, params);
		this.floatButton.resetPosition();
		
		ImageView img = this.floatButton.chatHead;
		img.setBackgroundResource(R.drawable.circular);
		img.setImageResource(R.drawable.ic_floatbt);
		
		// Padding of 4 dp, converted to pixels for the device by ConfigReader.dpToPx.
		int pad = ConfigReader.dpToPx(this.activity, 4);
		img.setPadding(pad, pad, pad, pad);
		img.setScaleType(ImageView.ScaleType.FIT_XY);

		// View.setAlpha does not exist before Honeycomb, so a zero-duration AlphaAnimation from
		// 0.5 to 0.5 with fillAfter keeps the image at half opacity; later versions halve the
		// current alpha directly, for example 1.0 becomes 0.5.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			AlphaAnimation alpha = new AlphaAnimation(0.5F, 0.5F);
			alpha.setDuration(0); // Make animation instant
			alpha.setFillAfter(true); // Tell it to persist after the animation ends
			// And then on your imageview
			img.startAnimation(alpha);
		} else {
			img.setAlpha(img.getAlpha() / 2);
		}
	}
	
	/**
	 * Enable or Disable Auto Login the Login Information
	 */
	public void setAutoLogin(boolean auto) {
		// Needs storage from init; it updates both the field and the stored flag.
		this.autoLogin = auto;
		this.storage.setAutoLogin(this.autoLogin);
	}
	
	private void storeAppId(String appId) {
		this.storage.saveAppId(appId);
	}
	
	private void storeAppSecret(String appSecret) {
		this.storage.saveAppSecret(appSecret);
	}
	
	/**
	 * Public entry to login; nothing is sent while account is still null, unless the device check
	 * throws.
	 */
	public void manualLogin() {
		this.login();
	}
	
	/**
	 * Fetches the app config again on each call; GameRatingListener and GameRatingErrorListener
	 * take the result or failure to the caller's listener.
	 */
	public void getGameRating(OnGetGameRatingListener listener) 
	{
		api.fetchAppConfig(
				new GameRatingListener(this, listener),
				new GameRatingErrorListener(this, listener));
	}
	
	/**
	 * Same config fetch as getGameRating, routed to the reminder listeners.
	 */
	public void getReminder(OnGetGameReminderListener listener) {
		api.fetchAppConfig(
				new ReminderListener(this, listener),
				new ReminderErrorListener(this, listener));
	}
	
	/**
	 * UI Handle Section
	 */
	public void showUserInfo() {
		// Check current app status (see InReview)
		if (this.account != null 
				&& TextUtils.equals("InReview", this.account.appStatus) 
				&& !this.activity.isFinishing()) {
			// The toast replaces the user-info screen only when the app status is "InReview" and
			// the activity is still alive; in every other case UserInfoActivity is started.
			Toast.makeText(this.activity, "Account successfully verified !", 
					Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this.activity, UserInfoActivity.class);
			this.activity.startActivity(intent);
		}
	}

	public void makePayment(String partnerInfo) {
		String token = this.storage.getAccessToken();
		// The partner info is saved before the token check, so it stays in storage even when the
		// user is sent to log in first.
		this.storage.savePartnerInfo(partnerInfo);
		
		// If token is empty, try to login first
		// Check if user is not used to login, show login dialog. If already logged in, present Payment dialog
		if (TextUtils.isEmpty(token)) {
			// With no token, the authentication screen opens instead of payment, and the payment
			// is not resumed by this method.
			Intent intent = new Intent(this.activity, AuthenActivity.class);
			Bundle bundle = new Bundle();
			
			// The login methods are added only when both account and its list are non-null;
			// otherwise AuthenActivity receives no value under that key.
			if (this.account != null && this.account.loginMethods != null) {
				bundle.putStringArrayList("com.valraren.gamesdk.login.methods", this.account.loginMethods);
			}
			
			if (this.account != null && !TextUtils.isEmpty(this.account.appStatus)) {
				bundle.putString("com.valraren.gamesdk.app.status", this.account.appStatus);
			}
			
			intent.putExtras(bundle);
			this.activity.startActivity(intent);
		} else {
			Intent intent = new Intent(this.activity, PaymentActivity.class);
			Bundle bundle = new Bundle();
			// The partner info also travels in the extras, besides the copy saved in storage.
			bundle.putString("com.valraren.gamesdk.partner.info", partnerInfo);
			intent.putExtras(bundle);
			this.activity.startActivity(intent);
		}
	}

	public void getUserBalance(final OnGetUserBalanceListener listener) {
		final String token = this.storage.getAccessToken();
		
		// When there is no token the login screen opens and the listener is never called.
		if (TextUtils.isEmpty(token)) {
			Intent intent = new Intent(this.activity, AuthenActivity.class);
			Bundle bundle = new Bundle();
			if (this.account != null) {
				bundle.putStringArrayList("com.valraren.gamesdk.login.methods", this.account.loginMethods);
			}
			if (this.account != null && !TextUtils.isEmpty(this.account.appStatus)) {
				bundle.putString("com.valraren.gamesdk.app.status", this.account.appStatus);
			}
			intent.putExtras(bundle);
			this.activity.startActivity(intent);
		} else {
			// The stored token authorizes the balance request; BalanceListener or
			// SdkBalanceErrorListener then reports to the caller's listener.
			this.api.getBalance(this.tag, token, 
					new BalanceListener(this, listener),
					new SdkBalanceErrorListener(this, listener));
		}		
	}
	
	/**
	 * Moves the given value from the user's balance with the partner info attached; without a
	 * token it only opens login and the callback is not invoked.
	 */
	public void doScoinPayment(String value, String partnerInfo, final TransactionStatusCallback callback) {
		final String token = this.storage.getAccessToken();
		
		if (TextUtils.isEmpty(token)) {
			Intent intent = new Intent(this.activity, AuthenActivity.class);
			Bundle bundle = new Bundle();
			if (this.account != null) {
				bundle.putStringArrayList("com.valraren.gamesdk.login.methods", this.account.loginMethods);
			}
			if (this.account != null && !TextUtils.isEmpty(this.account.appStatus)) {
				bundle.putString("com.valraren.gamesdk.app.status", this.account.appStatus);
			}
			intent.putExtras(bundle);
			this.activity.startActivity(intent);
		} else {
			api.transferFromScoin(this.tag, token, partnerInfo, value,
					new ScoinPaymentListener(this, callback),
					new SdkScoinPaymentErrorListener(this, callback));
		}
	}
	
	/**
	 * Facebook Handling Section
	 */	
	public void InviteFacebook(Context context, OnInviteFBListener listener)
	{			
		// Kept so the invite callbacks can reach it through getInviteListener.
		this.inviteListener = listener;
		
		this.fbCallback = new SdkFacebookSessionCallback(this, context);
		
		// The action string tells the session callback which flow to continue once the session
		// opens.
		this.fbCallback.action = "INVITE";
		
		try {	
			// Closes any open session and clears its cached token, so each invite begins with a
			// new login.
			Session currentSession = Session.getActiveSession();
			if (currentSession != null	&& currentSession.isOpened()) {
				currentSession.closeAndClearTokenInformation();
			}
			
			Session.setActiveSession(null);

			Session session = Session.getActiveSession();
			if (session != null && session.isOpened()) {
				api.getOldFacebook(storage.getUserId(), ConfigReader.getDeviceId(context),
					buildInviteSuccessListener(context),
					buildInviteErrorListener(context));
			} else {
				// The "INVITE" type also requests the user_friends permission, which the share
				// flow does not ask for.
				openFacebookSession(context, "INVITE");
			}
		} catch (Exception ex) {
			// Any failure is only logged; the invite listener hears nothing.
			Log.e(this.tag, String.valueOf(ex));
		}
	}
	
	
	/**
	 * Wrapped in methods so the static getInviteSuccessListener and getInviteErrorListener can
	 * hand the same listener types to other classes.
	 */
	private Response.Listener buildInviteSuccessListener(final Context context) {
		return new InviteFbListener(this, context);
	}
	
	private Response.ErrorListener buildInviteErrorListener(final Context context) {
		return new InviteFbErrorListener(this, context);
	}
	
	private Response.Listener buildShareSuccessListener() {
		return new StoreFbInviteListener(this);
	}
	
	private Response.ErrorListener buildShareErrorListener() {
		return new StoreFbInviteErrorListener(this);
	}
	
	/**
	 * Builds a full-screen WebDialog for the given action and parameters on the active session;
	 * InviteFbDialogListener receives the outcome, and the dialog stays referenced until
	 * clearWebDialog.
	 */
	private void showWebDialog(final Context context, final String action, Bundle params, final OnInviteFBListener listener) 
	{
		try {	
			// Create the builder
			this.webDialog = new WebDialog
					.Builder(context, Session.getActiveSession(), action,
					params)
					.setOnCompleteListener(new InviteFbDialogListener(this, listener))
					.build();
			
			this.webDialog.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			this.webDialog.show();
		} catch (Exception ex) {
			Log.e(this.tag, String.valueOf(ex));
		}
	}
	
	
	
	/**
	 * A new session is made only when none exists or the last one is closed; it is then opened
	 * only if it is neither open nor closed. The context must be an Activity, or the casts throw
	 * ClassCastException.
	 */
	private void openFacebookSession(Context context, String type)
	{
		Session session = Session.getActiveSession();
		
		if (session == null || session.isClosed()) {
			session = new Session(context);
			Session.setActiveSession(session);
		}
		
		if (session != null && !session.isOpened() && !session.isClosed()) {

			// "INVITE" asks for public_profile, email and user_friends, "SHARE" for public_profile
			// and email, and any other type uses openActiveSession with the login UI allowed; each
			// reports state changes to fbCallback.
			if (TextUtils.equals("INVITE", type)) {
				session.openForRead(new Session.OpenRequest(
						(Activity) context).setPermissions(
						Arrays.asList("public_profile", "email",
								"user_friends")).setCallback(this.fbCallback));
			} else if (TextUtils.equals("SHARE", type)) {
				session.openForRead(new Session.OpenRequest(
						(Activity) context).setPermissions(
						Arrays.asList("public_profile", "email"))
						.setCallback(this.fbCallback));
			} else {
				Session.openActiveSession((Activity) context, true, this.fbCallback);
			}
		}
	}	

	public void publishFacebookFeed(String name, String description, String thumb, String url, Context context, OnPublishFBFeedListener listener)
	{
		// Stored both here and on the new callback, so the share can finish from either the
		// open-session path or a later session callback.
		this.publishListener = listener;
		
		this.fbCallback = new SdkFacebookSessionCallback(this, context);
		
		this.fbCallback.action = "SHARE";
		this.fbCallback.publishListener = this.publishListener;
		
		// Create the question model
		questModel = new QuestModel();
		questModel.name = name;
		questModel.description = description;
		questModel.thumb = thumb;
		questModel.urlContent = url;
		
		
		try {
			Session session = Session.getActiveSession();
			
			if (session != null && session.isOpened()) {
				// The native share dialog is used when the installed Facebook app can present it;
				// otherwise the web feed dialog below is tried.
				boolean canShare = FacebookDialog.canPresentShareDialog(
						context.getApplicationContext(),
						FacebookDialog.ShareDialogFeature.SHARE_DIALOG);
				
				if (canShare) {
					FacebookDialog shareDialog = new FacebookDialog
							.ShareDialogBuilder((Activity)context)
							.setLink(url)
							.setCaption(name)
							.setDescription(description)
							.setName(name)
							.setPicture(thumb)
							.build();
					
					// A new helper per share tracks the pending dialog call so
					// handleActivityResult can report the native share's result.
					lifecycleHelper = new UiLifecycleHelper((Activity)context, null);
					lifecycleHelper.trackPendingDialogCall(shareDialog.present());
				} else {
					// The session is read again and checked before building the feed dialog;
					// without an open session a login with share permissions starts instead.
					session = Session.getActiveSession();
					boolean hasOpenSession = session != null && session.isOpened();
					
					if (hasOpenSession) {						
						Bundle params = new Bundle();
					    params.putString("name", name);
					    // The caption is sent as an empty string, while name, description, link
					    // and picture come from the arguments.
					    params.putString("caption", "");
					    params.putString("description", description);
					    params.putString("link", url);
					    params.putString("picture", thumb);
					    
					    WebDialog fbDialog = new WebDialog
					    		.FeedDialogBuilder(context, Session.getActiveSession(), params)
					    		.setOnCompleteListener(new PublishFbFeedDialogListener(this, listener, context))
					    		.build();
					    
					    fbDialog.show();
					} else {
						openFacebookSession(context, "SHARE");
					}
				}
				
			} else {
				// With no open session, a session is opened with share permissions.
				openFacebookSession(context, "SHARE");
			}
		} catch (Exception ex) {
			Log.e(this.tag, String.valueOf(ex));
		}
	}
	
	/**
	 * Must be forwarded from the host activity's onActivityResult. It completes both Facebook
	 * login and native share flows. Without an active session only the share result is passed on.
	 */
	public static void handleActivityResult(Activity parent, int requestCode, int resultCode, Intent data, OnPublishFBFeedListener listener)
	{
		Session session = Session.getActiveSession();		
		// Passing the result to the session completes a pending Facebook login.
		if (session != null)
			session.onActivityResult(parent, requestCode, resultCode, data);
		
		// The helper exists only after a native share was presented; it is kept afterwards, so
		// later results are forwarded to it too.
		if (lifecycleHelper != null) {
			lifecycleHelper.onActivityResult(requestCode, resultCode, data, new PublishFbFeedCallback(listener));
		}
	}
	
	// LOGOUT
	public void logout(boolean isFB) 
	{
		// Logout is sent only when a user id is stored; LogoutListener gets the activity and the
		// isFB flag to finish the logout.
		String userId = this.storage.getUserId();
		
		if (!TextUtils.isEmpty(userId)) {
			this.api.logout(userId, new LogoutListener(this, this.activity, isFB), new LogoutErrorListener(this));	
		}
	}
	
	public void trackFBInstall(Context context)
	{
		try {
			// Reads the Facebook application id from the manifest meta-data and activates
			// app-event logging with it; without meta-data nothing happens.
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle aBundle = ai.metaData;
			
			if (aBundle != null) {
				String value = aBundle.getString("com.facebook.sdk.ApplicationId");				
				Log.e("trackFBInstall", "fb" + value);				
				AppEventsLogger.activateApp(context, value);		
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(this.tag, "Cant load meta-data, NameNotFound: " + e.getMessage());
		} catch (NullPointerException e) {
			Log.e(this.tag, "Cant to load meta-data, NullPointer: " + e.getMessage());
		}		
	}
	
	public void trackAppFlyerInstall(Context context)
	{
		try {
			// The install is tracked only when the manifest holds a non-empty "appflyer.key"
			// value.
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle aBundle = ai.metaData;
			
			if (aBundle != null) {
				String value = aBundle.getString("appflyer.key");

				if (value != null && !TextUtils.isEmpty(value)) {					
					AppsFlyerLib.setAppsFlyerKey(value);
					AppsFlyerLib.sendTracking(context.getApplicationContext());
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(this.tag, "Cant load meta-data, NameNotFound: " + e.getMessage());
		} catch (NullPointerException e) {
			Log.e(this.tag, "Cant to load meta-data, NullPointer: " + e.getMessage());
		}		
	}

	
	
	/**
	 * Login Logic
	 */	
	private void login()
	{
		try {
			if (this.account != null) {
				// Check for if exist device
				api.checkDevice(
						createLoginSuccessListener(),
						createLoginErrorListener());
			}	
		} catch (Exception ex) {
			if (!this.activity.isFinishing()){
				this.progressDialog  = new ProgressDialog(this.activity);
				this.progressDialog.setMessage(this.activity.getString(R.string.loading));
				this.progressDialog.show();	
			}
			
			// Check for if exist device
			api.checkDevice(
					createLoginSuccessListener(),
					createLoginErrorListener());
		}
	}
	
	/**
	 * Each call returns a new listener bound to this instance; onClick and login both use it for
	 * the device check.
	 */
	private Response.Listener createLoginSuccessListener() 
	{
		return new SdkLoginListener(this);
	}
	
	private Response.ErrorListener createLoginErrorListener()
	{
		return new SdkLoginErrorListener(this);
	}
	
	/**
	 * The listeners carry the given session so the reply can be applied to that user.
	 */
	private Response.Listener getSessionSuccessListener(
			final ScoinSession session) {
		return new SessionListener(this, session);
	}
	
	private Response.ErrorListener getSessionErrorListener(
			final ScoinSession session) {
		return new SessionErrorListener(this, session);
	}
	
	private Response.Listener getRefreshSuccessListener() {
		return new RefreshListener(this);
	}
	
	private Response.ErrorListener getRefreshErrorListener() {
		return new RefreshErrorListener(this);
	}
	
	/**
	 * Returns true at most once until the stored logged flag is cleared: it needs daily login not
	 * switched off, today on or after the stored last date, and the flag unset, and then it sets
	 * the flag and saves today's date.
	 */
	private boolean checkDailyLogin()
	{
		final Date today = new Date();
		// Dates are compared at day precision in "dd-MM-yyyy" form; the parsed last date falls at
		// midnight, so a last date of today still compares as not after now.
		final SimpleDateFormat timeFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
		String date = timeFormat.format(today);
		
		// Get the last date
		final String lastDate = this.storage.getLastLoginDate(date);
		final boolean hasLogged = this.storage.isDailyLogged();
		final boolean dailyLoginOff = this.storage.isDailyLoginOff();
		
		boolean logged = false;
		
		try {
			// A stored date that cannot be parsed lands in the empty catch, and the method returns
			// false without changing storage.
			Date last = timeFormat.parse(lastDate);
			
			if (!dailyLoginOff) {						
				int compare = today.compareTo(last);
				
				if (compare >= 0 && !hasLogged) {
					// need update to storage, daily logged has complete
					this.storage.setDailyLogged(true);
					this.storage.setLastLoginDate(date);
					logged = true;
				}
			}
		} catch(Exception ex) {
		}
		
		return logged;
	}
	
	/**
	 * Shows a titled dialog with fixed text; UpdateDialogListener receives the update details to
	 * act on the user's choice.
	 */
	private void showUpdateDialog(final UpdateInfo update) {
		DialogUtils.showTitledDialog(this.activity, "Thông báo", "Có cập nhật phiên bản mới",
				new UpdateDialogListener(this, update));
	}
	

	
	/**
	 * Click Handle Section
	 */
	@Override
	public void onClick(FloatButton floatButton) 
	{
		// Each click logs an analytics event; with no stored token the device check that starts
		// login is sent, otherwise FloatActivity opens.
		String token = this.storage.getAccessToken();
		
		Analytics.logEvent("FLOAT_BUTTON", "CLICK", "");
		
		// Check for if exist token
		if (TextUtils.isEmpty(token)) {
			// Check for if exist device
			api.checkDevice(
					createLoginSuccessListener(),
					createLoginErrorListener());
		} else {
			Intent intent = new Intent(activity, FloatActivity.class);
			activity.startActivity(intent);
		}
	}

	/**
	 * Showing always removes any existing button and adds a new one through addSDKButton, so the
	 * button returns to its default position; hiding removes it and nulls both references.
	 * removeView exceptions are ignored, for example when the view is already detached.
	 */
	public static void setFloatButtonVisible(ScoinGameSDK sdk, boolean visible) {
		sdk.floatButtonShown = visible;
		if (sdk.floatButtonShown) {
			if(sdk.floatButton != null && sdk.windowManager != null){
				try{
					sdk.windowManager.removeView(sdk.floatButton);
				}catch(Exception e){
					
				}
			}
			sdk.floatButton = null;
			sdk.windowManager = null;
			sdk.addSDKButton();
		}else{
			if(sdk.floatButton != null && sdk.windowManager != null){
				try{
					sdk.windowManager.removeView(sdk.floatButton);
				}catch(Exception e){
					
				}
				sdk.floatButton = null;
				sdk.windowManager = null;
			}
		}

	}
	
	/**
	 * Shows a welcome-back message with the session's user name as a queued crouton; processNext
	 * starts the queue so it appears now or after earlier messages. A null session shows nothing.
	 */
	public void showWelcomMessage(ScoinSession session, Activity activity) {
		if (session != null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.login_msg, null);
			
			final TextView msg = (TextView) view.findViewById(R.id.message);
			msg.setText(String.format(activity.getString(R.string.welcome_back_msg), session.userName));
			// Spoken when the crouton shows, if accessibility is on
			view.setContentDescription(msg.getText());
			CroutonMessage welcomeMsg = new CroutonMessage(activity, view);
			CroutonManager toastManager = CroutonManager.getInstance();
			toastManager.croutonQueue.add(welcomeMsg);
			toastManager.processNext();
		}
	}

	/**
	 * Starts installing the downloaded APK, removes the overlay and finishes the host activity.
	 */
	@Override
	public void onDownloadComplete(String file) {
		ConfigReader.installApk(this.activity, file);
		
		if (this.floatButton != null && this.windowManager != null) {
			try{
				windowManager.removeView(floatButton);
			}catch(Exception e){
				
			}

			floatButton = null;
			windowManager = null;
		}
		
		activity.finish();
	}

	@Override
	public void onDownloadError() {
		// A download failure only shows a toast; the overlay and the activity are left as they
		// are.
		DialogUtils.showToast(this.activity, "Lỗi tải bản cập nhật");
	}

	@Override
	public void onTouch(FloatButton button) {	
	}

	@Override
	public void onDragging(FloatButton button) {
	}
	
	@Override
	public void onStopDrag(FloatButton button) {
	}

	public void onDestoryView(FloatButton button) {
	}
	
	/**
	 * The user is passed as a Parcelable extra to the phone-update screen.
	 */
	private void openUpdatePhone(ScoinSession user){
		Intent intent = new Intent(this.activity, UpdatePhoneActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("com.valraren.gamesdk.user", user);
		intent.putExtras(bundle);
		this.activity.startActivity(intent);
	}
	
    /**
     * Removes the overlay and clears both references; the null check makes repeated calls do
     * nothing.
     */
    public void end() {
		if (this.floatButton != null && this.windowManager != null) {
			try{
				windowManager.removeView(floatButton);
			}catch(Exception e){
				
			}
			floatButton = null;
			windowManager = null;
		}
    }

	// Register SDK
	public static void registerGcm(ScoinGameSDK sdk, String appId, String email){
		if (ConfigReader.isPlayServicesAvailable(sdk.activity)) {
			sdk.gcm = GoogleCloudMessaging.getInstance(sdk.activity);
			Activity activity = sdk.activity;

			sdk.registrationId = sdk.storage.getRegistrationId();

			String registrationId = "";

			if (TextUtils.isEmpty(sdk.registrationId)) {
				Log.i(sdk.tag, "Registration not found.");
			} else {
				// Check if app was updated; if so, it must clear the registration ID
				// since the existing regID is not guaranteed to work with the new
				// app version.
				int currentVersion = ConfigReader.getAppVersionCode(activity);
				int registeredVersion = sdk.storage.getStoredAppVersion();
				if (registeredVersion != currentVersion) {
					Log.i(sdk.tag, "App version changed.");
				} else {
					registrationId = sdk.registrationId;
				}
			}

			// Check if need to get new regId
			if (TextUtils.isEmpty(registrationId)) {
				new SdkGcmRegisterTask(sdk).execute(appId, email);
			}

		} else {
			Log.i(sdk.tag, "No valid Google Play Services APK found.");
		}
	}
	
	/**
	 * Sends the registration id, app id and email to the server; the replies go to the
	 * register-device listeners.
	 */
	public static void submitData(ScoinGameSDK sdk, String regId, String appID, String email){
		sdk.api.registerDevice(regId, appID, email,
				new RegisterDeviceListener(sdk),
				new RegisterDeviceErrorListener(sdk));
	}
	
	/**
	 * The app version is saved with the id so registerGcm can tell after an update that the id
	 * must be renewed.
	 */
	public static void saveRegistrationId(ScoinGameSDK sdk, Context context, String regId){
		
		int appVersion = ConfigReader.getAppVersionCode(context);
		Log.i(sdk.tag, "Saving regId on app version " + appVersion);

		sdk.storage.saveAppVersion(appVersion);
		sdk.storage.saveRegistrationId(regId);
	}
	
	/**
	 * The badge view is created once for each button's chat head; the static field holds the
	 * newest one.
	 */
	public static void showBadge(ScoinGameSDK sdk, int count, FloatButton floatButton, Context context){
		if (floatButton != null) {
			// A badge is built only when this button has none yet; it gets a red background and is
			// stored in the static field.
			if(floatButton.badgeView == null){
				badgeView = new BadgeView(context, floatButton.chatHead);
				badgeView.setBadgeBackgroundColor(context.getResources().getColor(R.color.red));
				badgeView.setBadgePosition(2);
			}
			
			floatButton.setBadgeView(badgeView);
			// Same half-opacity handling as the button image: an instant persistent animation
			// before Honeycomb, setAlpha from then on.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				AlphaAnimation alpha = new AlphaAnimation(0.5F, 0.5F);
				alpha.setDuration(0); // Make animation instant
				alpha.setFillAfter(true); // Tell it to persist after the animation ends
				// And then on your imageview
				badgeView.startAnimation(alpha);
			} else {
				badgeView.setAlpha(0.5f);
			}
			
			// Badge margins of 5 dp and 1 dp, converted to pixels for the device.
			badgeView.setBadgeMargin(ConfigReader.dpToPx(context, 5), ConfigReader.dpToPx(context, 1));
			
			// A positive count is applied 400 ms later by BadgeCountRunnable; a zero or negative
			// count posts nothing.
			if(count > 0){
				Handler delayHandler = new Handler();
				delayHandler.postDelayed(new BadgeCountRunnable(sdk, count), 400);
			}
		}
	}
	
	public static Response.Listener getUpdateSuccessListener(final ScoinGameSDK sdk) {
		return new UpdateListener(sdk);
	}

	public static Response.ErrorListener getUpdateErrorListener(final ScoinGameSDK sdk) {
		return new UpdateErrorListener(sdk);
	}
	
	public static Response.Listener getBadgeSuccessListener(final ScoinGameSDK sdk) {
		return new BadgeListener(sdk);
	}

	public static Response.ErrorListener getBadgeErrorListener(final ScoinGameSDK sdk) {
		return new BadgeErrorListener(sdk);
	}

	/**
	 * These static accessors let the listener classes, which receive this instance, read and
	 * change its private state.
	 */
	public static Activity getActivity(ScoinGameSDK sdk){
		return sdk.activity;
	}

	/**
	 * Returns an empty string before init has set storage and api; otherwise the URL is built from
	 * the stored user id.
	 */
	public String getAvatarLink() {
		String link = "";
		if (storage != null && api != null) {
			link = ScoinApi.buildAvatarUrl(storage.getUserId());
		}

		return link;
	}
	
	public static String getAppId(ScoinGameSDK sdk){
		return sdk.appId;
	}
	
	public static String getAppSecret(ScoinGameSDK sdk){
		return sdk.appSecret;
	}
	
	public static ScoinApi getApi(ScoinGameSDK sdk){
		return sdk.api;
	}
	
	public static ScoinSessionConfig getStorage(ScoinGameSDK sdk){
		return sdk.storage;
	}
	
	public static ProgressDialog getProgressDialog(ScoinGameSDK sdk){
		return sdk.progressDialog;
	}
	
	public static void setAccount(ScoinGameSDK sdk, LoginConfig account){
		sdk.account = account;
	}
	
	public static LoginConfig getAccount(ScoinGameSDK sdk){
		return sdk.account;
	}
	
	public static DebugLogger getTracker(ScoinGameSDK sdk){
		return sdk.tracker;
	}
	
	public static String getTag(ScoinGameSDK sdk){
		return sdk.tag;
	}
	
	public static void setGcm(ScoinGameSDK sdk, GoogleCloudMessaging gcm){
		sdk.gcm = gcm;
	}
	
	public static GoogleCloudMessaging getGcm(ScoinGameSDK sdk){
		return sdk.gcm;
	}
	
	public static void setRegistrationId(ScoinGameSDK sdk, String registrationId){
		sdk.registrationId = registrationId;
	}
	
	public static String getRegistrationId(ScoinGameSDK sdk){
		return sdk.registrationId;
	}

	public static String getSenderId(ScoinGameSDK sdk){
		return sdk.senderId;
	}
	
	public static boolean isAutoLogin(ScoinGameSDK sdk){
		return sdk.autoLogin;
	}
	
	public static FloatButton getSdkFloatButton(ScoinGameSDK sdk){
		return sdk.floatButton;
	}
	
	public static int getBadgeCount(ScoinGameSDK sdk){
		return sdk.badgeCount;
	}
	
	public static void setBadgeCount(ScoinGameSDK sdk, int count){
		sdk.badgeCount = count;
	}
	
	public static void setPendingData(ScoinGameSDK sdk, String data){
		sdk.pendingReferrer = data;
	}
	
	public static String getPendingData(ScoinGameSDK sdk){
		return sdk.pendingReferrer;
	}
	
	/**
	 * True whenever a referrer string is waiting to be sent.
	 */
	public static boolean isReferrerPending(ScoinGameSDK sdk){
		return !TextUtils.isEmpty(sdk.pendingReferrer);
	}
	
	/**
	 * The field is cleared right after the request is queued, not when it succeeds, so a failed
	 * send is not retried from here.
	 */
	public static void sendPendingReferrer(ScoinGameSDK sdk){
		sdk.api.sendCampaignReferrer(sdk.pendingReferrer, getReferrerListener(sdk), getReferrerErrorListener(sdk));
		sdk.pendingReferrer = "";
	}
	
	public static Response.Listener getReferrerListener(ScoinGameSDK sdk){
		return new ReferrerListener(sdk);
	}
	
	public static Response.ErrorListener getReferrerErrorListener(ScoinGameSDK sdk){
		return new ReferrerErrorListener(sdk);
	}
	
	public static Response.Listener getInstallListener(ScoinGameSDK sdk){
		return new InstallListener(sdk);
	}
	
	public static Response.ErrorListener getInstallErrorListener(ScoinGameSDK sdk){
		return new InstallErrorListener(sdk);
	}
	
	public static void setShowFacebookLogin(ScoinGameSDK sdk, boolean show){
		sdk.showFacebookLogin = show;
	}
	
	public static void setShowGoogleLogin(ScoinGameSDK sdk, boolean show){
		sdk.showGoogleLogin = show;
	}
	
	/**
	 * The passed dialog is not used; the stored dialog is simply cleared.
	 */
	public static void clearWebDialog(ScoinGameSDK sdk, WebDialog dialog){
		sdk.webDialog = null;
	}
	
	public static OnInviteFBListener getInviteListener(ScoinGameSDK sdk){
		return sdk.inviteListener;
	}
	
	public static SdkFacebookSessionCallback getFbCallback(ScoinGameSDK sdk){
		return sdk.fbCallback;
	}
	
	/**
	 * Sets the daily-logged flag that checkDailyLogin reads.
	 */
	public static void saveLoginFlag(ScoinGameSDK sdk, boolean flag){
		sdk.storage.setDailyLogged(flag);
	}
	
	public static void storeAppIdFor(ScoinGameSDK sdk, String appId){
		sdk.storeAppId(appId);
	}
	
	public static void storeAppSecretFor(ScoinGameSDK sdk, String appSecret){
		sdk.storeAppSecret(appSecret);
	}
	
	public static boolean checkDailyLoginFor(ScoinGameSDK sdk){
		return sdk.checkDailyLogin();
	}
	
	/**
	 * Runs the same device-check login as manualLogin, for callers that hold only the instance.
	 */
	public static void relogin(ScoinGameSDK sdk){
		sdk.login();
	}
	
	public static void openUpdatePhone(ScoinGameSDK sdk, ScoinSession user){
		sdk.openUpdatePhone(user);
	}
	
	public static QuestModel getQuestModel(){
		return questModel;
	}
	
	public static BadgeView getBadgeView(){
		return badgeView;
	}


	
	public static Response.Listener getInviteSuccessListener(ScoinGameSDK sdk, final Context context) {
		return sdk.buildInviteSuccessListener(context);
	}
	
	public static Response.ErrorListener getInviteErrorListener(ScoinGameSDK sdk, final Context context) {
		return sdk.buildInviteErrorListener(context);
	}
	
	public static Response.Listener getShareSuccessListener(ScoinGameSDK sdk){
		return sdk.buildShareSuccessListener();
	}
	
	public static Response.ErrorListener getShareErrorListener(ScoinGameSDK sdk){
		return sdk.buildShareErrorListener();
	}
	
	public static void showWebDialog(ScoinGameSDK sdk, final Context context, String action, Bundle params, OnInviteFBListener listener){
		sdk.showWebDialog(context, action, params, listener);
	}
	
	public static Response.Listener getSessionSuccessListener(ScoinGameSDK sdk,final ScoinSession session) {
		return sdk.getSessionSuccessListener(session);
	}
	
	public static Response.ErrorListener getSessionErrorListener(ScoinGameSDK sdk,final ScoinSession session) {
		return sdk.getSessionErrorListener(session);
	}
	
	public static Response.Listener getRefreshSuccessListener(ScoinGameSDK sdk) {
		return sdk.getRefreshSuccessListener();
	}
	
	public static Response.ErrorListener getRefreshErrorListener(ScoinGameSDK sdk) {
		return sdk.getRefreshErrorListener();
	}
	
	public static void showUpdateDialog(ScoinGameSDK sdk, final UpdateInfo update){
		sdk.showUpdateDialog(update);
	} 
}
