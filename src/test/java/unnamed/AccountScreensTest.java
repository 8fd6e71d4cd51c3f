/*
 * Walks the account screens opened from showUserInfo against the local API server. It covers the
 * account tab's fields, transaction history, adding and updating ID and phone, the password
 * change, account locking, linking and unlinking Facebook and Google, turning an OpenID-only
 * account into a password one, and avatar upload from a file or the camera. Account state is set
 * up straight through ScoinApi with the session's token, then the UI is driven. Before the last
 * step, tests set tab.user to null, so waiting for it to be non-null proves a fresh load of the
 * account rather than the old one.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.valraren.gamesdk.AddIDActivity;
import com.valraren.gamesdk.AddPhoneActivity;
import com.valraren.gamesdk.AdvanceSecurityActivity;
import com.valraren.gamesdk.CreateAccB4RemoveOpenIdAccActivity;
import com.valraren.gamesdk.R;
import com.valraren.gamesdk.RemoveOpenIdAccActivity;
import com.valraren.gamesdk.UpdatePassActivity;
import com.valraren.gamesdk.UpdatePhoneActivity;
import com.valraren.gamesdk.UserInfoActivity;
import com.valraren.gamesdk.models.ScoinSession;
import com.valraren.gamesdk.server.ApiServer;
import com.valraren.gamesdk.widgets.ScoinActionEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screens that showUserInfo opens. */
public class AccountScreensTest extends ScreenTestBase {
	/**
	 * Filled by account, or by hand after a Facebook login, and used by the API helpers; userId
	 * also keys the OTP the server expects.
	 */
	private String token;
	private String userId;

	/**
	 * Signs up with a fixed password, which the password test types as the old one.
	 */
	private void account(String username) throws Exception {
		ScoinSession session = signIn(username, "secret1");
		token = session.accessToken;
		userId = session.userId;
	}

	/**
	 * Sets a phone in two API calls: the number, then the OTP the server derives from the user id.
	 */
	private void phone(String number) throws Exception {
		call((l, e) -> ScoinApi.getInstance().sendPhoneNumber("t", token, number, l, e));
		call((l, e) -> ScoinApi.getInstance().updatePhone("t", token, ApiServer.otpFor(userId), l, e));
	}

	/**
	 * Stores ID, email and phone in one call; the removal screens later type the same ID.
	 */
	private void idPassport() throws Exception {
		call((l, e) -> ScoinApi.getInstance().updateIdPassport("t", token, "B1234567", "", "me@example.com", "0912345678", l, e));
	}

	/** showUserInfo, and its account tab once loaded. */
	private UserInfoFragment accountTab() throws Exception {
		// The tab loads its user after it is shown, so callers get it only once user is set.
		sdk.showUserInfo();
		UserInfoFragment tab = tab(started(UserInfoActivity.class), 0);
		waitFor(() -> tab.user != null);
		return tab;
	}

	@SuppressWarnings("unchecked")
	private static <F extends Fragment> F tab(UserInfoActivity screen, int position) {
		return (F) screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
	}

	private static String text(TextView field) {
		return field.getText().toString();
	}

	@Test
	public void theAccountTabShowsTheAccount() throws Exception {
		account("an");
		phone("0912345678");
		idPassport();
		// A Google link with an email shows that email and a close icon on the Google field, while
		// the unlinked Facebook field shows the next icon.
		call((l, e) -> ScoinApi.getInstance().connectGoogle("t", token, "g1", "", "An", "an@gmail.com", false, l, e));
		Bitmap avatar = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		avatar.compress(Bitmap.CompressFormat.PNG, 100, png);
		// A 4x4 PNG, Base64-encoded without line breaks; the tab must later show it as a
		// BitmapDrawable.
		call((l, e) -> ScoinApi.getInstance().uploadAvatar(token, Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP), l, e));

		UserInfoFragment tab = accountTab();
		assertEquals("an", text(tab.m_txtUsername));
		assertEquals("B1234567", text(tab.m_edt_id));
		assertEquals(ConfigReader.formatPhoneNumber("0912345678"), text(tab.m_edt_phone));
		assertEquals("an@gmail.com", text(tab.m_edt_gg));
		assertEquals(R.drawable.ic_close_x, tab.m_edt_gg.actionIconId);
		assertEquals(R.drawable.ic_next, tab.m_edt_fb.actionIconId);
		waitFor(() -> tab.m_ciavatar.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void theTransactionTabListsTheHistoryOrSaysThereIsNone() throws Exception {
		account("binh");
		sdk.showUserInfo();
		TransactionHistoryFragment history = tab(started(UserInfoActivity.class), 1);
		// For a new account the history load ends with the empty text shown.
		waitFor(() -> !history.progressDialog.isShowing());
		assertTrue(history.emptyText.isShown());

		server.setBalance("binh", 5000);
		// A 2000 transfer from the 5000 balance gives exactly one history row.
		call((l, e) -> ScoinApi.getInstance().transferFromScoin("t", token, "server1|hero", "2000", l, e));
		sdk.showUserInfo();
		TransactionHistoryFragment again = tab(started(UserInfoActivity.class), 1);
		waitFor(() -> again.adapter != null);
		ListView list = again.transactionList;
		assertEquals(1, list.getAdapter().getCount());
		assertFalse(again.emptyText.isShown());
	}

	@Test
	public void addingThenUpdatingTheIdReloadsTheAccountTab() throws Exception {
		account("chi");
		phone("0912345678");
		call((l, e) -> ScoinApi.getInstance().connectGoogle("t", token, "g2", "", "Chi", "chi@gmail.com", false, l, e));
		UserInfoFragment tab = accountTab();

		tab.onActionIconClick(tab.m_edt_id);
		AddIDActivity add = started(AddIDActivity.class);
		AddIdFragment form = shown(add);
		type(form, R.id.edt_new_id, "AB12345");
		type(form, R.id.edt_phone, "0912345678");
		type(form, R.id.edt_connected_email, "chi@example.com");
		click(form, R.id.btn_complete);
		// The seven-character ID is refused with the ID length message; the eight-character one
		// that follows is accepted.
		assertEquals(add.getString(R.string.validator_id_passport_lenght), error(form, R.id.edt_new_id));
		type(form, R.id.edt_new_id, "C7654321");
		// Cleared just before the submit, so the wait below ends only on the reload that the form
		// triggers.
		tab.user = null;
		click(form, R.id.btn_complete);
		confirm();
		assertTrue(add.isFinishing());
		waitFor(() -> tab.user != null);
		assertEquals("C7654321", text(tab.m_edt_id));

		// With an ID already set, the same icon opens AddIDActivity with UpdateIdFragment, which
		// also asks for the current ID.
		tab.onActionIconClick(tab.m_edt_id);
		UpdateIdFragment update = shown(started(AddIDActivity.class));
		type(update, R.id.edt_new_id, "D1111111");
		type(update, R.id.edt_current_id, "C7654321");
		type(update, R.id.edt_phone, "0912345678");
		type(update, R.id.edt_connected_email, "chi@example.com");
		tab.user = null;
		click(update, R.id.btn_complete);
		confirm();
		waitFor(() -> tab.user != null);
		assertEquals("D1111111", text(tab.m_edt_id));
	}

	@Test
	public void changingThePasswordLogsInWithTheNewOne() throws Exception {
		account("dung");
		UserInfoFragment tab = accountTab();
		tab.onActionIconClick(tab.m_edt_password);
		UpdatePassActivity screen = started(UpdatePassActivity.class);
		UpdatePasswordFragment form = shown(screen);
		type(form, R.id.edt_old_password, "secret1");
		type(form, R.id.edt_new_password, "secret9");
		type(form, R.id.edt_confirm_password, "secret8");
		click(form, R.id.btn_complete);
		// A mismatched confirmation is flagged on the confirm field.
		assertEquals(screen.getString(R.string.validator_field_match), error(form, R.id.edt_confirm_password));

		type(form, R.id.edt_confirm_password, "secret9");
		click(form, R.id.btn_complete);
		confirm();
		waitFor(screen::isFinishing);
		// A new token is saved after the change, and a login with the new password succeeds.
		assertFalse(token.equals(ScoinSessionConfig.getInstance().getAccessToken()));
		assertTrue(call((l, e) -> ScoinApi.getInstance().login("t", "dung", "secret9", l, e)).getBoolean("status"));
	}

	/** From the account tab's phone field: the number, then the OTP that the SMS brings. */
	private void phoneStep(UserInfoFragment tab, Class<? extends FragmentActivity> host, String number) throws Exception {
		// Serves both adding and updating; the caller names the activity that must open,
		// AddPhoneActivity without a phone and UpdatePhoneActivity with one.
		tab.onActionIconClick(tab.m_edt_phone);
		FragmentActivity screen = started(host);
		AddPhoneFragment form = shown(screen);
		type(form, R.id.edt_phone, number);
		click(form, R.id.btn_next);
		// Next moves to the OTP fragment only after the server replies, hence the poll.
		waitFor(() -> current(screen) instanceof AddPhoneNativeFragment);
		AddPhoneNativeFragment otp = shown(screen);
		type(otp, R.id.edt_otp, ApiServer.otpFor(userId));
		tab.user = null;
		click(otp, R.id.btn_update);
		confirm();
		waitFor(() -> tab.user != null);
		assertEquals(ConfigReader.formatPhoneNumber(number), text(tab.m_edt_phone));
	}

	@Test
	public void addingThenUpdatingThePhone() throws Exception {
		account("em");
		UserInfoFragment tab = accountTab();
		phoneStep(tab, AddPhoneActivity.class, "0912345678");
		phoneStep(tab, UpdatePhoneActivity.class, "0987654321");
	}

	@Test
	public void anAddPhoneScreenOpenedWithoutExtrasTakesAForeignNumber() throws Exception {
		// Built directly, without the extras that showUserInfo gives it; a number starting with +
		// leads to the foreign fragment.
		account("minh");
		AddPhoneActivity screen = Robolectric.buildActivity(AddPhoneActivity.class).setup().get();
		AddPhoneFragment form = shown(screen);
		type(form, R.id.edt_phone, "+12025550123");
		click(form, R.id.btn_next);
		waitFor(() -> current(screen) instanceof ForeignerAddPhoneFragment);
	}

	/** The security field: the lock screen (after the unlock warning when locked), its OTP, then the reload. */
	private void securityStep(UserInfoFragment tab, boolean foreign) throws Exception {
		// The lock state before the step decides whether a warning must be confirmed, and the
		// reload must show the opposite state.
		boolean wasLocked = tab.user.isLocked;
		tab.onActionIconClick(tab.m_edt_security);
		if (wasLocked) {
			confirm();
		}
		AdvanceSecurityActivity screen = started(AdvanceSecurityActivity.class);
		Fragment form = shown(screen);
		String otp = ApiServer.otpFor(userId);
		if (foreign) {
			ForeignerSecurityFragment missedCall = (ForeignerSecurityFragment) form;
			// The foreign flow waits for the missed-call code. The recall button stays off until
			// 120 s of looper time pass, and the OTP comes from that code, not from the user id.
			waitFor(() -> missedCall.code != null);
			assertFalse(missedCall.recallButton.isEnabled());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
			assertTrue(missedCall.recallButton.isEnabled());
			otp = ApiServer.otpFor(missedCall.code);
		}
		type(form, R.id.edt_otp, otp);
		tab.user = null;
		click(form, R.id.btn_update);
		confirm();
		waitFor(() -> tab.user != null);
		assertEquals(!wasLocked, tab.user.isLocked);
	}

	@Test
	public void lockingAndUnlockingTheAccount() throws Exception {
		account("giang");
		phone("0912345678");
		UserInfoFragment tab = accountTab();
		securityStep(tab, false);
		securityStep(tab, false);

		// A foreign number is set with requestOtp's keymatch and its OTP, then the tab is reloaded
		// by hand until it reports a foreigner.
		String keymatch = call((l, e) -> ScoinApi.getInstance().requestOtp("t", "+12025550123", l, e))
				.getJSONObject("data").getString("keymatch");
		call((l, e) -> ScoinApi.getInstance().updateForeignPhone("t", token, "+12025550123", ApiServer.otpFor(keymatch), keymatch, l, e));
		tab.user = null;
		tab.reloadUserInfo();
		waitFor(() -> tab.user != null && tab.user.isForeigner);
		// The two steps above locked and then unlocked; this third one, on the foreign phone,
		// locks again.
		securityStep(tab, true);
	}

	/** Removal of a linked account: confirm, then the removal screen with the current ID and a way to prove it. */
	private RemoveOpenidFragment removalScreen(UserInfoFragment tab, ScoinActionEditText field) throws Exception {
		tab.onActionIconClick(field);
		confirm();
		// Each removal types the ID stored by idPassport.
		RemoveOpenidFragment screen = shown(started(RemoveOpenIdAccActivity.class));
		type(screen, R.id.edt_new_id, "B1234567");
		return screen;
	}

	@Test
	public void linkingAndUnlinkingFacebookAndGoogle() throws Exception {
		account("hoa");
		phone("0912345678");
		idPassport();
		UserInfoFragment tab = accountTab();

		Session.setLoginUser(new GraphUser("f7", "Hoa", "hoa@example.com"));
		// With a login user set, the Facebook icon links it, and the reload shows its name.
		tab.onActionIconClick(tab.m_edt_fb);
		tab.user = null;
		waitFor(() -> tab.user != null);
		assertEquals("Hoa", text(tab.m_edt_fb));
		RemoveOpenidFragment byFacebook = removalScreen(tab, tab.m_edt_fb);
		tab.user = null;
		((RadioGroup) byFacebook.getView().findViewById(R.id.rd_choice)).check(R.id.rd_facebook);
		click(byFacebook, R.id.btn_complete);
		waitFor(() -> tab.user != null);
		assertEquals("", text(tab.m_edt_fb));

		// Google linking picks the first device account and finishes the user-info screen, so a
		// fresh account tab is opened to read the email.
		addGoogleAccount("hoa@gmail.com");
		tab.onActionIconClick(tab.m_edt_gg);
		pickFirst();
		waitFor(() -> tab.getActivity().isFinishing());
		UserInfoFragment again = accountTab();
		assertEquals("hoa@gmail.com", text(again.m_edt_gg));
		RemoveOpenidFragment byPhone = removalScreen(again, again.m_edt_gg);
		((RadioGroup) byPhone.getView().findViewById(R.id.rd_choice)).check(R.id.rd_phone);
		click(byPhone, R.id.btn_complete);
		RemovePhoneNativeFragment otp = shown(byPhone.getActivity());
		type(otp, R.id.edt_otp, ApiServer.otpFor(userId));
		again.user = null;
		click(otp, R.id.btn_update);
		waitFor(() -> again.user != null);
		assertEquals("", text(again.m_edt_gg));
		// Cleared so the Facebook user does not carry into later tests.
		Session.setLoginUser(null);
	}

	/** Ends the Facebook session as soon as it opens, so the profile request that the screen then sends fails. */
	private static void endFacebookSessionOnOpen() {
		Session.getActiveSession().addCallback((s, state, e) -> { if (s.isOpened()) s.closeAndClearTokenInformation(); });
	}

	@Test
	public void failedGoogleAndFacebookStepsClearTheSpinner() throws Exception {
		account("nga");
		phone("0912345678");
		idPassport();
		UserInfoFragment tab = accountTab();
		shadowOf(AccountManager.get(activity)).addAccount(new Account("nga@gmail.com", "com.google")); // no token to be had
		tab.onActionIconClick(tab.m_edt_gg);
		pickFirst();
		// waitFor with a condition that always holds just idles the main looper once, letting the
		// failed step's callbacks run before the spinner is checked.
		waitFor(() -> true);
		assertFalse(tab.progressDialog.isShowing());

		String failed = tab.getString(R.string.maintain_error_message);
		Session.setLoginUser(new GraphUser("f9", "Nga", "nga@example.com"));
		tab.onActionIconClick(tab.m_edt_fb);
		endFacebookSessionOnOpen();
		waitFor(() -> true);
		assertFalse(tab.progressDialog.isShowing());
		assertEquals(failed, ShadowToast.getTextOfLatestToast());

		// This time the link is left to complete, so the removal screen can then be tried with the
		// same failing session.
		tab.onActionIconClick(tab.m_edt_fb);
		tab.user = null;
		waitFor(() -> tab.user != null);
		RemoveOpenidFragment screen = removalScreen(tab, tab.m_edt_fb);
		((RadioGroup) screen.getView().findViewById(R.id.rd_choice)).check(R.id.rd_facebook);
		click(screen, R.id.btn_complete);
		endFacebookSessionOnOpen();
		waitFor(() -> true);
		assertFalse(screen.progressDialog.isShowing());
		assertEquals(failed, ShadowToast.getTextOfLatestToast());
		Session.setLoginUser(null);
	}

	@Test
	public void anOpenIdAccountGetsAPasswordThenDropsTheOpenId() throws Exception {
		// A Facebook login makes an account with only the OpenID, so its session is saved by hand.
		ScoinSession session = ScoinSession.fromJson(call((l, e) -> ScoinApi.getInstance().loginFacebook("t", "f8", "lan@example.com",
				"Lan", "", "", "", "", "", l, e)));
		ScoinSessionConfig.getInstance().saveSession(session);
		token = session.accessToken;
		userId = session.userId;
		phone("0912345678");
		idPassport();
		UserInfoFragment tab = accountTab();
		assertTrue(tab.user.isOpenIdOnly);

		// For an OpenID-only account the Facebook icon first asks for a username and password.
		tab.onActionIconClick(tab.m_edt_fb);
		confirm();
		CreateAccountFragment form = shown(started(CreateAccB4RemoveOpenIdAccActivity.class));
		type(form, R.id.edt_username, "lan");
		type(form, R.id.edt_password, "secret5");
		type(form, R.id.edt_confirm_password, "secret5");
		tab.user = null;
		click(form, R.id.btn_complete);
		waitFor(() -> tab.user != null);
		assertFalse(tab.user.isOpenIdOnly);
		assertTrue(logins.isEmpty());

		Session.setLoginUser(new GraphUser("f8", "Lan", "lan@example.com"));
		RemoveOpenidFragment screen = removalScreen(tab, tab.m_edt_fb);
		((RadioGroup) screen.getView().findViewById(R.id.rd_choice)).check(R.id.rd_facebook);
		tab.user = null;
		click(screen, R.id.btn_complete);
		waitFor(() -> tab.user != null);
		assertEquals("", tab.user.facebookName);
		// After unlinking, the created username and password still log in.
		assertTrue(call((l, e) -> ScoinApi.getInstance().login("t", "lan", "secret5", l, e)).getBoolean("status"));
		Session.setLoginUser(null);
	}

	@Test
	public void uploadingAnAvatar() throws Exception {
		account("khanh");
		UserInfoFragment tab = accountTab();
		File picture = new File(activity.getCacheDir(), "avatar.png");
		// A 2000x1500 picture must be scaled to fit 512x512 at its 4:3 ratio: the width becomes
		// 512 and the height 512 * 1500 / 2000 = 384.
		Bitmap bitmap = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Request code 101 with the picture's file URI, delivered as the result the tab handles.
		tab.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		waitFor(() -> tab.m_ciavatar.getDrawable() instanceof BitmapDrawable);
		// Uploaded within 512x512, in its proportions.
		BitmapFactory.Options uploaded = new BitmapFactory.Options();
		// Only the bounds are decoded, which is enough to check the size.
		uploaded.inJustDecodeBounds = true;
		try (InputStream in = new URL(server.url + "/avatar/" + ScoinSessionConfig.getInstance().getUserId()).openStream()) {
			BitmapFactory.decodeStream(in, null, uploaded);
		}
		assertEquals(512, uploaded.outWidth);
		assertEquals(384, uploaded.outHeight);
	}

	/** The device's media provider, as far as the platform asks it to scan the file that a camera is to write. */
	public static class MediaProvider extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * Answers any call with the given path turned into a file URI under EXTRA_STREAM; the
		 * other operations return null or 0.
		 */
		public Bundle call(String method, String path, Bundle extras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return scanned;
		}
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void aPhotoTakenWhileTheScreenWasDroppedIsUploaded() throws Exception {
		account("phuc");
		// The provider goes under the MediaStore authority, and a camera activity is made to
		// resolve ACTION_IMAGE_CAPTURE, so the avatar click offers a camera intent in its chooser.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "com.example.camera";
		camera.activityInfo.name = "com.example.camera.Capture";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		sdk.showUserInfo();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		ActivityController<UserInfoActivity> first = Robolectric.buildActivity(UserInfoActivity.class, intent).setup();
		UserInfoFragment tab = tab(first.get(), 0);
		waitFor(() -> tab.user != null);
		tab.m_ciavatar.performClick();
		Intent chooser = shadowOf(first.get()).getNextStartedActivity();
		// The camera intent is the chooser's first initial intent; its EXTRA_OUTPUT is the file
		// the photo must be written to.
		Uri output = ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);

		// The system drops the screen while the camera writes the photo; the screen is rebuilt for the result.
		Bundle state = new Bundle();
		// The saved state is all the rebuilt screen has to find the photo, since the result below
		// carries no data.
		first.pause().stop().saveInstanceState(state).destroy();
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		UserInfoFragment again = tab(Robolectric.buildActivity(UserInfoActivity.class, intent).setup(state).get(), 0);
		waitFor(() -> again.user != null);
		// The data is null, so the photo can only come from the output file kept across the
		// rebuild.
		again.onActivityResult(101, Activity.RESULT_OK, null);
		assertTrue("uploading", again.progressDialog.isShowing());
		waitFor(() -> !again.progressDialog.isShowing());
		try (InputStream in = new URL(server.url + "/avatar/" + userId).openStream()) {
			assertNotNull(BitmapFactory.decodeStream(in));
		}
	}
}
