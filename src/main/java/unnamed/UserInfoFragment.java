/*
 * Profile screen that loads the signed-in user's account info and avatar, shows each field as a
 * tappable row, and routes each row's action icon to an add, edit, link or unlink flow. Fields are
 * package-visible because the separate listener classes read them, such as user, context and the
 * progress dialog. Changing the avatar spans three steps: onClick builds the chooser,
 * onSaveInstanceState and onCreateView keep the camera target across recreation, and
 * onActivityResult encodes and uploads the image. Facebook linking runs through a Session whose
 * status callback is attached in onStart and detached in onStop, and EventBus delivers account
 * changes between onAttach and onDetach.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.facebook.LoggingBehavior;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.valraren.gamesdk.AddIDActivity;
import com.valraren.gamesdk.AddPhoneActivity;
import com.valraren.gamesdk.AdvanceSecurityActivity;
import com.valraren.gamesdk.R;
import com.valraren.gamesdk.UpdatePassActivity;
import com.valraren.gamesdk.UpdatePhoneActivity;
import com.valraren.gamesdk.widgets.CircularImageView;
import com.valraren.gamesdk.widgets.ScoinActionEditText;
import com.valraren.gamesdk.widgets.ScoinTextView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class UserInfoFragment extends BaseFragment implements View.OnClickListener, ActionIconListener {

    /**
     * These are the read permissions for openForRead in the Facebook link branch. Email is needed
     * because FacebookLinkMeCallback refuses to link a profile without one.
     */
    static final List FB_READ_PERMISSIONS = Arrays.asList("public_profile", "email");
    /**
     * Request code for the avatar chooser. onActivityResult accepts it or IMG_GALLERY and tells
     * camera from gallery by the returned intent, not by the code.
     */
    private final static int CAMERA_CAPTURE = 101;
    private final static int IMG_GALLERY = 102;
    /**
     * Assigned only in the Facebook link branch of onActionIconClick. The lifecycle methods skip
     * all Facebook session work while it is null or empty.
     */
    private String facebookAppId;
    /**
     * Camera output target, set on each avatar tap and read in onActivityResult when the result
     * looks like a camera capture.
     */
    private Uri setuImageUri;

    // region view
    private ImageButton m_btnclose;
    private ImageButton m_btnback;
    /**
     * Profile rows used as buttons. Taps on their action icon are routed to onActionIconClick,
     * which picks an action from the icon currently shown.
     */
    ScoinActionEditText m_edt_id;
    ScoinActionEditText m_edt_password;
    ScoinTextView m_txtUsername;
    ScoinActionEditText m_edt_fb;
    ScoinActionEditText m_edt_gg;
    ScoinActionEditText m_edt_phone;
    ScoinActionEditText m_edt_security;
    CircularImageView m_ciavatar;
    /**
     * Shared Facebook status callback. The same instance is added in onStart and removed in
     * onStop, and it is created again each time the view is built.
     */
    Session.StatusCallback statusCallback;
    // endregion view

    AccountManager m_accManager;
    String accToken;
    /**
     * Starts null and every branch of onActionIconClick checks it first. Taps before the profile
     * loads show the lock toast or notice instead of acting.
     */
    AccountInfo user = null;

    // Validator
    private FormValidator m_form;
    private FieldValidator m_idField;
    private FieldValidator m_phoneField;
    private FieldValidator m_passField;
    private RegexValidator m_lengthField;
    private PasswordValidator m_passReqField;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_user_info, container, false);
        // A camera result may reach a screen rebuilt while the camera was open.
        if (savedInstanceState != null)
            setuImageUri = savedInstanceState.getParcelable("setuImageUri");
        m_edt_id = (ScoinActionEditText) rootView.findViewById(R.id.edt_id);
        m_edt_phone = (ScoinActionEditText) rootView.findViewById(R.id.edt_phone);
        m_edt_password = (ScoinActionEditText) rootView.findViewById(R.id.edt_password);
        m_edt_gg = (ScoinActionEditText) rootView.findViewById(R.id.edt_gg);
        m_edt_fb = (ScoinActionEditText) rootView.findViewById(R.id.edt_fb);
        m_edt_security = (ScoinActionEditText) rootView.findViewById(R.id.edt_security);
        // Back, close, username and avatar are looked up in the hosting activity rather than the
        // fragment's layout, so that activity's layout must contain these ids.
        m_btnback = (ImageButton) getActivity().findViewById(R.id.btn_back);
        m_btnclose = (ImageButton) getActivity().findViewById(R.id.btn_close);
        // The back button is hidden on this screen, and close finishes the activity through
        // onClick.
        m_btnback.setVisibility(View.INVISIBLE);
        m_txtUsername = (ScoinTextView) getActivity().findViewById(R.id.txt_username);
        m_ciavatar = (CircularImageView) getActivity().findViewById(R.id.avatar);
        
        m_btnclose.setOnClickListener(this);
        m_ciavatar.setOnClickListener(this);
        m_edt_id.setListener(this);
        m_edt_phone.setListener(this);
        m_edt_password.setListener(this);
        m_edt_gg.setListener(this);
        m_edt_fb.setListener(this);
        m_edt_security.setListener(this);
        // Each row is made non-focusable so no keyboard opens, and clickable so taps still reach
        // the listener set above.
        m_edt_id.setFocusable(false);
        m_edt_id.setClickable(true);
        m_edt_phone.setFocusable(false);
        m_edt_phone.setClickable(true);
        m_edt_password.setFocusable(false);
        m_edt_password.setClickable(true);
        m_edt_gg.setFocusable(false);
        m_edt_gg.setClickable(true);
        m_edt_fb.setFocusable(false);
        m_edt_fb.setClickable(true);
        m_edt_security.setFocusable(false);
        m_edt_security.setClickable(true);
        
        // Built before any session is restored, so restoreSession and openForRead below can attach
        // it.
        statusCallback = new FacebookStatusCallback(this);
        
        if(!TextUtils.isEmpty(facebookAppId)) {
		    Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
		
		    Session activeSession = Session.getActiveSession();
		    // Runs only when no session exists yet: restore one from the saved bundle, otherwise
		    // create a fresh one, then make it active.
		    if (activeSession == null) {
		        if (savedInstanceState != null)
		            activeSession = Session.restoreSession(getActivity(), null, statusCallback, savedInstanceState);
		        if (activeSession == null)
		            activeSession = new Session(context);
		            
		        Session.setActiveSession(activeSession);
		        // CREATED_TOKEN_LOADED means a cached token was found, so the session is opened
		        // without showing a login screen.
		        if (activeSession.getState().equals(SessionState.CREATED_TOKEN_LOADED))
		        {
		            activeSession.openForRead(new Session.OpenRequest(this).setCallback(statusCallback));
		        }
		    }
        }
        return rootView;

    }
    
    @Override
	protected final void trackScreen() {
	        // The Google link branch lists accounts through this AccountManager, so it stays null
	        // until trackScreen has run.
	        m_accManager = AccountManager.get(context);
	        Analytics.logScreen("USER_INFO");
	}
    
    @Override
	protected final void setupContent() {
        // form Validator
        m_form = new FormValidator();
        // The ID row must be non-empty and pass the email check, and the phone row only non-empty.
        // The password must be non-empty, match the length pattern and pass the password rule.
        m_idField = new FieldValidator(m_edt_id);
        m_idField.addValidator(new RequiredValidator(context));
        m_idField.addValidator(new EmailValidator(context, R.string.validator_email));
        m_phoneField = new FieldValidator(m_edt_phone);
        m_phoneField.addValidator(new RequiredValidator(context));
        m_passField = new FieldValidator(m_edt_password);
        m_passField.addValidator(new RequiredValidator(context));
        m_lengthField = new RegexValidator(context, R.string.validator_string_length);
        // Any characters, 6 to 16 of them: a 5-character password fails, 6 and 16 pass, and 17
        // fails.
        m_lengthField.setPattern("^.{6,16}$");
        m_passField.addValidator(m_lengthField);
        m_passReqField = new PasswordValidator(context);
        m_passField.addValidator(m_passReqField);
        
        // First profile load, started once the validators exist.
        reloadUserInfo();
    }
    
    /**
     * Starts two independent requests: account info through apiClient and the avatar image through
     * the shared Volley queue. It is called by setupContent, by a successful Facebook link and on
     * each AccountChangedEvent.
     */
    final void reloadUserInfo()
    {
    	showProgress("", false);
    	// reload user info
        apiClient.getUserInfo(tag, this.sessionConfig.getAccessToken(), new AccountInfoListener(this), new AccountInfoErrorListener(this));
        
        // The avatar URL is derived from the user id and stored in the session config before the
        // download starts.
        String url = ScoinApi.buildAvatarUrl(this.sessionConfig.getUserId());
        this.sessionConfig.setAvatarUrl(url);
        // A max width and height of 0 ask Volley not to downscale. The bitmap goes to
        // AvatarResponseListener and failures go to AvatarErrorListener.
        ImageRequest imgRequest = new ImageRequest(url, new AvatarResponseListener(this), 0, 0, null, new AvatarErrorListener(this));
        ImageCacheProvider.getRequestQueue().add(imgRequest);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // Every click first clears the error shown on each field the form holds, whichever view
        // was tapped.
        for (Validatable vItem : (List<Validatable>) m_form.fields) {
            ((FieldValidator)vItem).editText.setError(null);
        }
        
        if (id == R.id.btn_close) {
            // Closing finishes the hosting activity, not only this fragment.
            getActivity().finish();
        } else if (id == R.id.avatar) {
        	
        	// The result of mkdirs is not checked; it also returns false when the folder already
        	// exists.
        	final String folderPath = ConfigReader.appDirectory + "Avatar" + File.separator;
            File folder = new File(folderPath);
            folder.mkdirs();
            
        	String fileName = ConfigReader.newImageFileName();
        	
        	File capturedFile = new File(folder, fileName);
        	// Stored before launching so onActivityResult can find the photo, since a camera
        	// writing to EXTRA_OUTPUT may return no data URI.
        	setuImageUri = Uri.fromFile(capturedFile);
        	
        	List<Intent> cameraIntents = new ArrayList<Intent>();
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            
            List<ResolveInfo> listCam = context.getPackageManager().queryIntentActivities(captureIntent, 0);
            // One explicit intent per installed camera activity, each told to write to the same
            // URI. With two camera apps, the chooser lists both next to the gallery.
            for(ResolveInfo res : listCam)
            {
                String packageName = res.activityInfo.packageName;
                Intent intent = new Intent(captureIntent);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(packageName);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, setuImageUri);
                cameraIntents.add(intent);
            }
            
            Intent galleryIntent = new Intent();
            galleryIntent.setType("image/*");
            galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
            
            // The gallery pick is the chooser's main intent, and the camera intents are extra
            // choices. Whichever the user picks returns under CAMERA_CAPTURE.
            Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));
            startActivityForResult(chooserIntent, CAMERA_CAPTURE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every result goes to the Facebook session first, because a Facebook login also returns
        // through this method.
        if(!TextUtils.isEmpty(facebookAppId))
            Session.getActiveSession().onActivityResult(getActivity(), requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_CAPTURE || requestCode == IMG_GALLERY) {
            	
            	// Decides the source. No data intent means camera. No action means camera only
            	// when no URI came back. Otherwise the action must be the capture action. A
            	// gallery pick that returns a content URI and no action gives isCamera false.
            	boolean isCamera = true;

        		if (data == null)
        			isCamera = true;
        		else
        		{
        			final String action = data.getAction();
        			if (action == null)
        				isCamera = data.getData() == null;
        			else
        				isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        		}

        		Uri selectedImageUri;
        		if (isCamera) {
        			selectedImageUri = setuImageUri;
        		} else {
        			selectedImageUri = ((data == null) ? null : data.getData());
        		}
        		
				// A null URI, such as a gallery result without data, skips the upload without any
				// message.
				if (selectedImageUri != null) {
					try {
						// Bounds of 512 by 512 are passed to the loader. Null bytes, or a read
						// exception below, show the same generic error toast.
						byte[] bytes = ConfigReader.loadImageBytes(context, selectedImageUri, 512, 512);
						if(bytes != null) {
							// NO_WRAP keeps the Base64 text on one line with no line breaks inside
							// it.
							String encodedAvatar = Base64.encodeToString(bytes, Base64.NO_WRAP).toString();
							// The spinner is cancelable here (true), unlike the non-cancelable one
							// in reloadUserInfo. The upload listeners take over from this point.
							showProgress(context.getString(R.string.uploading), true);
							apiClient.uploadAvatar(sessionConfig.getAccessToken(), encodedAvatar, new AvatarUploadResponseListener(this), new AvatarUploadErrorListener(this));
						}
						else
							Toast.makeText(context, "Có lỗi xảy ra. Vui lòng thử lại sau !", Toast.LENGTH_SHORT).show();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						Toast.makeText(context, "Có lỗi xảy ra. Vui lòng thử lại sau !", Toast.LENGTH_SHORT).show();
					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(context, "Có lỗi xảy ra. Vui lòng thử lại sau !", Toast.LENGTH_SHORT).show();
					}
				}
            }
        }
    }

    @Override
    public final void onActionIconClick(View v) {
        int id = v.getId();
        // Each row acts on the icon it currently shows: ic_next starts adding a value, ic_pencil
        // edits it, and ic_close_x removes a link.
        if (id == R.id.edt_id) {
            // ID
            if(user != null && !user.isLocked) {
	            int iconState = ((ScoinActionEditText)v).actionIconId;
                // An ID can only be added or edited once a phone and at least one of Facebook or
                // Google are present. A phone with neither link shows the notice dialog instead.
                if (user != null && !TextUtils.isEmpty(user.phone)
                        && (!TextUtils.isEmpty(user.facebookName) || !TextUtils.isEmpty(user.googleEmail))) {
                    // is_update_id false opens the add form and true opens the edit form. Any
                    // other icon does nothing.
                    if (iconState == R.drawable.ic_next)
                    {
	                    Intent intent = new Intent(this.context, AddIDActivity.class);
	                    intent.putExtra("is_update_id", false);
	                    context.startActivity(intent);
	                }
	                else if (iconState == R.drawable.ic_pencil) {
	                    Intent intent = new Intent(this.context, AddIDActivity.class);
	                    intent.putExtra("is_update_id", true);
	                    context.startActivity(intent);
	                }
                } else {
                    DialogUtils.showTitledDialog(context, "Thông báo", "Cập nhật số điện thoại và tài khoản kết nối trước khi cập nhật chứng minh thư/ hộ chiếu ",
                        new DismissPhoneListener(this));
                }
            }
            else {
                Toast.makeText(this.context, "Tài khoản đang bật chức năng khóa cập nhật thông tin", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.edt_phone) {
            // Phone
            if(user != null && !user.isLocked) {
	            int iconState = ((ScoinActionEditText)v).actionIconId;
	            if (iconState == R.drawable.ic_pencil) {
	                Intent intent = new Intent(this.context, UpdatePhoneActivity.class);
	                intent.putExtra("com.valraren.gamesdk.user", user);
	                startActivity(intent);
	            } else if (iconState == R.drawable.ic_next) {
	                Intent intent = new Intent(this.context, AddPhoneActivity.class);
	                // The update type marks the add-phone screen as opened from the profile.
	                intent.putExtra("com.valraren.gamesdk.update_type", ScreenType.PROFILE);
	                startActivity(intent);
	            }
            }
            else {
                Toast.makeText(this.context, "Tài khoản đang bật chức năng khóa cập nhật thông tin", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.edt_password) {
            // Pass
            if(user != null && !user.isLocked) {
	            Intent intent = new Intent(this.context, UpdatePassActivity.class);
	            startActivity(intent);
            }
            else {
                Toast.makeText(this.context, "Tài khoản đang bật chức năng khóa cập nhật thông tin", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.edt_gg) {
            // Gmail
            if(user != null && !user.isLocked) {
	            int iconState = ((ScoinActionEditText)v).actionIconId;
	            // Shows the Google account names from ConfigReader. The pick listener receives the
	            // same Account array and a token callback created with flag false.
	            if (iconState == R.drawable.ic_next) {
	                Account accs[] = ConfigReader.getGoogleAccounts(m_accManager);
	                String[] accNames = ConfigReader.getAccountNames(accs);
	                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
	                builder.setTitle(context.getString(R.string.title_gg_dialog));
	                builder.setItems(accNames, new GoogleAccountPickListener(this, accs, new GoogleLinkTokenCallback(this, false)));
	                builder.show();
	            } else if (iconState == R.drawable.ic_close_x) {
	                // A non-empty username leads to the removal confirmation. A null or empty one
	                // shows only a warning, which can just be dismissed.
	                if(user.username != null && !TextUtils.isEmpty(user.username)) {
	                    // Show notify
	                    DialogUtils.showMessageDialog(this.context, R.string.confirm_remove_gg_acc, new RemoveOpenIdConfirmListener(this, AccountType.GOOGLE));
	                }
	                else {
	                    // The email goes into the format string, then three ranges are bolded at
	                    // fixed offsets, the later two shifted by the email's length. For a
	                    // 20-character email the ranges are 64–84, 108–121 and 125–141.
	                    String msg = String.format(context.getString(R.string.warn_dialog_remove_openid_acc),user.googleEmail);
	                    Spannable spanRefund = new SpannableString(msg);
	                    spanRefund.setSpan(new StyleSpan(Typeface.BOLD), 64, 64+user.googleEmail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	                    spanRefund.setSpan(new StyleSpan(Typeface.BOLD), user.googleEmail.length()+88, user.googleEmail.length()+101, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	                    spanRefund.setSpan(new StyleSpan(Typeface.BOLD), user.googleEmail.length()+105, user.googleEmail.length()+121, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	                    DialogUtils.showTitledDialog(context, "Thông báo", spanRefund, new DismissOpenIdWarningListener(this));
	                }
	            }
            }
            else {
                Toast.makeText(this.context, "Tài khoản đang bật chức năng khóa cập nhật thông tin", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.edt_fb) {
            // face
            if(user != null && (!user.isLocked)) {
	            int iconState = ((ScoinActionEditText)v).actionIconId;
	            // Reading the app id here turns on the Facebook checks in the lifecycle methods
	            // from now on. The code then makes sure an active session exists before opening
	            // it.
	            if (iconState == R.drawable.ic_next) {
	                try {
                        facebookAppId = ConfigReader.getFacebookAppId(context);
                        Session activeSession = Session.getActiveSession();
                        // A closed session cannot be reopened, so a missing or closed one is
                        // replaced by a new active session.
                        if (activeSession == null || activeSession.isClosed()) {
                            activeSession = new Session(context);
                            Session.setActiveSession(activeSession);
                        }
                        // An unopened session is opened for read with FB_READ_PERMISSIONS. An
                        // already opened one goes through openActiveSession with the login UI
                        // allowed. Both report to statusCallback.
                        if(activeSession != null && !activeSession.isOpened() && !activeSession.isClosed()) {
                            activeSession.openForRead(new Session.OpenRequest(this).setPermissions(FB_READ_PERMISSIONS).setCallback(statusCallback));
                        }
                        else {
                            Session.openActiveSession(getActivity(), this, true, statusCallback);
                        }
                    }
                    catch (Exception e) {
                    }
	            }
	            else if(iconState == R.drawable.ic_close_x) {
	                // Same removal rule as the Google row, with the Facebook name in the message.
	                if(user.username != null && !TextUtils.isEmpty(user.username)) {
	                    // Show notify
	                    DialogUtils.showMessageDialog(this.context, R.string.confirm_remove_fb_acc, new RemoveOpenIdConfirmListener(this, AccountType.FACEBOOK));
	                }
	                else {
	                    String msg = String.format(context.getString(R.string.warn_dialog_remove_openid_acc),user.facebookName);
	                    Spannable spanRefund = new SpannableString(msg);
	                    // For a 12-character name the bold ranges are 64–76, 100–113 and 117–133.
	                    spanRefund.setSpan(new StyleSpan(Typeface.BOLD), 64, 64+user.facebookName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	                    spanRefund.setSpan(new StyleSpan(Typeface.BOLD), user.facebookName.length()+88, user.facebookName.length()+101, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	                    spanRefund.setSpan(new StyleSpan(Typeface.BOLD), user.facebookName.length()+105, user.facebookName.length()+121, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	                    DialogUtils.showTitledDialog(context, "Thông báo", spanRefund, new DismissOpenIdWarningListener(this));
	                }
	            }
                else {
                    // Any icon other than ic_next or ic_close_x shows the same warning, closed by
                    // DismissFbListener.
                    String msg = String.format(context.getString(R.string.warn_dialog_remove_openid_acc),user.facebookName);
                    Spannable spanRefund = new SpannableString(msg);
                    spanRefund.setSpan(new StyleSpan(Typeface.BOLD), 64, 64+user.facebookName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanRefund.setSpan(new StyleSpan(Typeface.BOLD), user.facebookName.length()+88, user.facebookName.length()+101, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanRefund.setSpan(new StyleSpan(Typeface.BOLD), user.facebookName.length()+105, user.facebookName.length()+121, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    DialogUtils.showTitledDialog(context, "Thông báo", spanRefund, new DismissFbListener(this));
                }
            }
            else {
                Toast.makeText(this.context, "Tài khoản đang bật chức năng khóa cập nhật thông tin", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.edt_security) {
            // The security row needs a user with a phone number; otherwise the lock notice is
            // shown. Being locked does not block this row: a locked account is asked to confirm
            // first.
            if (user != null && !TextUtils.isEmpty(user.phone)) {
                int stateImg = ((ScoinActionEditText)v).actionIconId;
                if (stateImg == R.drawable.ic_next) {
                    // A locked account gets a non-cancelable OK/Cancel warning handled by
                    // AdvanceSecurityConfirmListener. An unlocked one goes straight to the screen
                    // with the same extras.
                    if(user != null && user.isLocked) {
                        Context dialogContext = this.context;
                        String message = this.context.getString(R.string.confirm_unlock_acc);
                        AdvanceSecurityConfirmListener confirmListener = new AdvanceSecurityConfirmListener(this);
                        // The Holo Light wrapper styles only this dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(dialogContext,
                                android.R.style.Theme_Holo_Light));
                        builder.setMessage(message);
                        builder.setTitle("Cảnh báo");
                        builder.setPositiveButton(R.string.ok, confirmListener);
                        builder.setNegativeButton(R.string.cancel, confirmListener);
                        builder.setCancelable(false);
                        try {
                            // The dialog is not shown on a finishing activity, and any failure
                            // while showing it is ignored.
                            if (!((Activity) dialogContext).isFinishing()) {
                                builder.show();
                            }
                        } catch (Exception e) {
                        }
                    }
                    else {
                        Intent intentAdvance = new Intent(context, AdvanceSecurityActivity.class);
                        intentAdvance.putExtra("is_foreigner", user.isForeigner);
                        intentAdvance.putExtra("com.valraren.gamesdk.user", user);
                        context.startActivity(intentAdvance);
                    }
                }
            }
            else {
                DialogUtils.showTitledDialog(context, "Thông báo", context.getString(R.string.dialog_lock_acc), new DismissLockListener(this));
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Paired with the restore in onCreateView. The Facebook session is saved only once an app
        // id is known.
        outState.putParcelable("setuImageUri", setuImageUri);
        if(!TextUtils.isEmpty(facebookAppId))
            Session.saveSession(Session.getActiveSession(), outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so statusCallback receives session changes only while
        // the fragment is started.
        if(!TextUtils.isEmpty(facebookAppId))
            Session.getActiveSession().addCallback(statusCallback);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if(!TextUtils.isEmpty(facebookAppId))
            Session.getActiveSession().removeCallback(statusCallback);
    }

    // Requests the Facebook profile fields needed to link the account
    static void requestFacebookProfile(UserInfoFragment fragment, Session session) {
        // The email and token_for_business fields are read back by FacebookLinkMeCallback, and the
        // request answers asynchronously on that callback.
        Bundle params = new Bundle();
        params.putString("fields", "id,email,first_name,gender,last_name,name,token_for_business");
        Request.newMeRequest(session, params, new FacebookLinkMeCallback(fragment, session)).executeAsync();
    }

    /**
     * Factories that the separate callback classes use to build the next listener in a link flow.
     * For example, FacebookLinkMeCallback passes the Facebook pair to connectFacebook.
     */
    static Response.Listener createFacebookConnectListener(UserInfoFragment fragment) {
        return new ConnectFbResponseListener(fragment);
    }

    static Response.ErrorListener createFacebookConnectErrorListener(UserInfoFragment fragment) {
        return new FacebookLinkErrorListener(fragment);
    }

    /**
     * The flag is handed unchanged to GoogleLinkResultListener.
     */
    static Response.Listener createGoogleLinkListener(UserInfoFragment fragment, Boolean flag) {
        return new GoogleLinkResultListener(fragment, flag);
    }

    static Response.ErrorListener createGoogleLinkErrorListener(UserInfoFragment fragment) {
        return new GoogleLinkErrorListener(fragment);
    }

    // The name argument is not used by the listener
    static Response.Listener createAccountLinkListener(UserInfoFragment fragment, String name, Boolean flag) {
        return new GoogleLinkListener(fragment, flag);
    }

    static Response.ErrorListener createAccountLinkErrorListener(UserInfoFragment fragment) {
        return new GoogleApiErrorListener(fragment);
    }
    
    /**
     * EventBus calls this on the main thread for each posted AccountChangedEvent while registered,
     * reloading both the profile and the avatar.
     */
    public void onEventMainThread(AccountChangedEvent accountChangedEvent) {
    	reloadUserInfo();    	
    }
    
    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registered on attach and unregistered on detach, so events stop once the fragment leaves
		// its activity.
		EventBus.getDefault().register(this);
	}
    
    @Override
	public void onDetach() {
		EventBus.getDefault().unregister(this);
		super.onDetach();
	}

}
