/*
 * Robolectric tests that open the payment activity the way a game does and drive each payment
 * screen through its views. openPayment sets the server's method list and the payer's balance,
 * signs in, and registers a receiver that collects payment results into paid. It then calls
 * makePayment and builds the activity from the intent that call started. Each test waits for the
 * fragment in the container and for adapters to fill before clicking. Paying tests mark the server
 * as paid first, press OK on the result dialog, and then wait for the receiver.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valraren.gamesdk.PaymentActivity;
import com.valraren.gamesdk.R;
import com.valraren.gamesdk.SdkTestBase;
import com.valraren.gamesdk.common.ScoinAction;
import com.valraren.gamesdk.core.ScoinReceiver;
import com.valraren.gamesdk.models.ScoinSession;
import com.valraren.gamesdk.models.ScoinTransResult;
import com.valraren.gamesdk.widgets.TExpandableTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The payment screens, opened through the SDK's makePayment. */
public class PaymentScreensTest extends SdkTestBase {
	/**
	 * Filled by the receiver registered in openPayment. Tests poll it through waitFor because the
	 * result arrives asynchronously, after the dialog is confirmed.
	 */
	private final List<ScoinTransResult> paid = new ArrayList<ScoinTransResult>();
	/**
	 * The payment activity under test; it is rebuilt whenever a test calls makePayment again.
	 */
	private PaymentActivity pay;

	/**
	 * The method list must be set before makePayment starts the activity, and signing in comes
	 * first so a session exists. The balance of 3000 is what the Scoin test spends from.
	 */
	private void openPayment(String... methods) throws Exception {
		server.paymentMethods = new ArrayList<String>(Arrays.asList(methods));
		signIn("payer", "secret1");
		server.setBalance("payer", 3000);
		// This receiver is registered only for PAYMENT_SUCCESS_ACTION, so its login callback never
		// fires here.
		LocalBroadcastManager.getInstance(activity).registerReceiver(new ScoinReceiver() {
			public void onLoginSuccess(ScoinSession session) { }
			public void onLogoutSuccess() { }
			public void onPaymentSuccess(ScoinTransResult result) { paid.add(result); }
		}, new IntentFilter(ScoinAction.PAYMENT_SUCCESS_ACTION));
		sdk.makePayment("server1|hero");
		// getNextStartedActivity pops the intent that makePayment sent from the game activity.
		// setup() runs create, start and resume, so the first fragment gets attached.
		pay = Robolectric.buildActivity(PaymentActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
	}

	/**
	 * The fragment now in R.id.container, or null while a transaction is still pending, which is
	 * why callers wrap it in waitFor.
	 */
	private Fragment shown() {
		return pay.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** Waits for the result dialog (the progress dialog is an AlertDialog too) and confirms it. */
	private void confirmResultDialog() throws InterruptedException {
		// Until the result dialog appears, the latest alert can be the progress spinner, which has
		// no positive button, so getButton would give null.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void methodListFromConfigAndTheBankScreen() throws Exception {
		openPayment("PAYMENT_CARD", "PAYMENT_SMS", "PAYMENT_SCOIN", "PAYMENT_INTERNET_BANKING", "PAYMENT_GOOGLE_PLAY");
		ListView list = (ListView) pay.findViewById(R.id.list_payment_method);
		waitFor(() -> list.getAdapter().getCount() == 6); // the empty header and five methods
		// Position 0 is the header, so the first configured method, PAYMENT_CARD, sits at 1, and
		// PAYMENT_INTERNET_BANKING, the fourth, sits at 4.
		assertEquals(pay.getString(R.string.payment_method_card), ((PaymentMethodItem) list.getItemAtPosition(1)).label);
		assertEquals(pay.getString(R.string.payment_method_bank), ((PaymentMethodItem) list.getItemAtPosition(4)).label);

		// The payment config is kept apart from the app config that re-login reads.
		assertTrue(ConfigReader.readConfig(pay.getPackageName(), "config.sdk").contains("login_methods"));

		// Position 4 is the bank entry checked above.
		shadowOf(list).performItemClick(4);
		waitFor(() -> shown() instanceof BankPaymentFragment);
		TextView note = (TextView) pay.findViewById(R.id.txt_note_1);
		URLSpan[] links = ((Spanned) note.getText()).getSpans(0, note.length(), URLSpan.class);
		assertEquals("http://payment.example/nap-tien", links[0].getURL());
		// 108 is the character offset where the link starts in txt_note_1; it moves if the note's
		// wording changes.
		assertEquals(108, ((Spanned) note.getText()).getSpanStart(links[0]));

		pay.findViewById(R.id.btn_back).performClick(); // the list loads again, without doubling
		waitFor(() -> shown() instanceof PaymentMethodFragment);
		// The count is read only after the progress dialog closes, so it reflects the finished
		// reload rather than the old adapter.
		waitFor(() -> !((PaymentMethodFragment) shown()).progressDialog.isShowing());
		assertEquals(6, ((ListView) pay.findViewById(R.id.list_payment_method)).getAdapter().getCount());
	}

	@Test
	public void inReviewListsOnlyGooglePlayOrCloses() throws Exception {
		// Set before openPayment so the first load already sees the review status.
		server.appStatus = "InReview";
		openPayment("PAYMENT_CARD", "PAYMENT_GOOGLE_PLAY");
		ListView list = (ListView) pay.findViewById(R.id.list_payment_method);
		// Of the two configured methods, only Google Play remains beside the header.
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals(pay.getString(R.string.payment_method_gp), ((PaymentMethodItem) list.getItemAtPosition(1)).label);
		assertTrue(!pay.isFinishing());

		// A second payment whose list has no Google Play method; the new activity is expected to
		// close itself with the maintenance toast.
		server.paymentMethods = new ArrayList<String>(Arrays.asList("PAYMENT_CARD", "PAYMENT_SMS"));
		sdk.makePayment("server1|hero");
		// The intent popped here is the one the second makePayment just started, not the first
		// activity's.
		pay = Robolectric.buildActivity(PaymentActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		waitFor(() -> pay.isFinishing());
		assertEquals(pay.getString(R.string.notify_payment_maintain), ShadowToast.getTextOfLatestToast());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real line breaking, so the policy text can fold
	public void cardTypesAmountsPoliciesValidationAndPayment() throws Exception {
		openPayment("PAYMENT_CARD");
		waitFor(() -> shown() instanceof CardPaymentFragment);
		Spinner cards = (Spinner) pay.findViewById(R.id.spn_card);
		waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 3);
		// Three entries with the placeholder first (see the card-type test), so index 1 picks the
		// first real card type.
		cards.setSelection(1);
		LinearLayout info = (LinearLayout) pay.findViewById(R.id.card_info_container);
		waitFor(() -> info.getChildCount() == 5); // the notice and four amounts
		// Child 0 is the notice, so child 1 holds the first amount: 10.000đ gives 100 in game.
		assertEquals("10.000đ", ((TextView) info.getChildAt(1).findViewById(R.id.txt_amount)).getText().toString());
		assertEquals("100", ((TextView) info.getChildAt(1).findViewById(R.id.txt_ingame_amount)).getText().toString());
		pay.findViewById(R.id.btn_show_details).performClick(); // the details fold away
		// Lets the fold animation finish before visibility is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.GONE, info.getVisibility());

		// A policy text longer than two lines folds behind "Xem thêm", opens and folds again.
		LinearLayout policies = (LinearLayout) pay.findViewById(R.id.policy_info_container);
		waitFor(() -> policies.getChildCount() == 1);
		TExpandableTextView policy = (TExpandableTextView) policies.getChildAt(0);
		TextView title = (TextView) policy.findViewById(R.id.tv_title);
		TextView content = (TextView) policy.findViewById(R.id.tv_content);
		policy.setContentText(title.getText(), content.getText()); // measured again, in a narrow column
		policy.measure(View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		policy.layout(0, 0, 150, policy.getMeasuredHeight());
		// Runs the title's layout callback right after the 150px layout, so the fold decision uses
		// the narrow width.
		title.getViewTreeObserver().dispatchOnGlobalLayout();
		assertEquals(View.GONE, content.getVisibility());
		// The "Xem thêm" link is a ClickableSpan inside the title; clicking it shows the content.
		ClickableSpan[] more = ((Spanned) title.getText()).getSpans(0, title.length(), ClickableSpan.class);
		more[0].onClick(title);
		assertEquals(View.VISIBLE, content.getVisibility());
		// The title gets real 150x100 bounds so that a lift at (149, 5) lies inside it; that
		// ACTION_UP folds the content again.
		title.layout(0, 0, 150, 100);
		title.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 149, 5, 0));
		assertEquals(View.GONE, content.getVisibility());

		TextView serial = (TextView) pay.findViewById(R.id.edt_card_serial);
		TextView code = (TextView) pay.findViewById(R.id.edt_card_code);
		View payButton = pay.findViewById(R.id.btn_pay);
		// Only the code is filled, so validation stops at the empty serial and puts the
		// required-field error on it.
		code.setText("987654321");
		payButton.performClick();
		assertEquals(pay.getString(R.string.validator_required), String.valueOf(serial.getError()));

		serial.setText("123456789");
		payButton.performClick();
		// The server's refusal reaches the screen as a toast; the wait is needed because the reply
		// is asynchronous.
		waitFor(() -> "Thẻ không hợp lệ hoặc đã được sử dụng".equals(ShadowToast.getTextOfLatestToast()));

		// From here the server reports 20000 paid by card, and the receiver must see that as the
		// result's amount.
		server.setPaid("card", 20000);
		payButton.performClick();
		confirmResultDialog();
		waitFor(() -> !paid.isEmpty());
		assertEquals(20000, paid.get(0).amount);
		// A confirmed payment closes the activity.
		assertTrue(pay.isFinishing());
	}

	/** Lays a policy view out in the narrow column and runs its title's layout callback. */
	private static void layOut(TExpandableTextView policy) {
		// The width is exactly 150px and the height is unbounded, so the title wraps and the view
		// grows to fit.
		policy.measure(View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		policy.layout(0, 0, 150, policy.getMeasuredHeight());
		policy.findViewById(R.id.tv_title).getViewTreeObserver().dispatchOnGlobalLayout();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void policyViewsFoldShortTitlesAndShowTheNextItem() throws Exception {
		// Long enough to run past two lines in the 150px column.
		String text = "1.000 đ = 10 Xu. Giao dịch được cộng ngay sau khi thanh toán.";
		// Titles shorter than "Xem thêm" fold too, at two lines and at a limit of none
		TExpandableTextView policy = new TExpandableTextView(activity);
		policy.setContentText("Lưu\nÝ", text);
		layOut(policy);
		// maxCollapsedLines of 0 comes in through an attribute set, as it would from layout XML.
		TExpandableTextView unlined = new TExpandableTextView(activity,
				Robolectric.buildAttributeSet().addAttribute(R.attr.maxCollapsedLines, "0").build());
		unlined.setContentText("Lưu ý", text);
		layOut(unlined);
		// Even with no line limit, the long content stays hidden.
		assertEquals(View.GONE, unlined.findViewById(R.id.tv_content).getVisibility());

		// The view given a short item shows it; given a long one, its link opens that title
		TextView title = (TextView) policy.findViewById(R.id.tv_title);
		View content = policy.findViewById(R.id.tv_content);
		// The first view folded its long text.
		assertEquals(View.GONE, content.getVisibility());
		// The same view is reused: a short text must show at once, so the earlier fold must not
		// carry over.
		policy.setContentText("Tỷ lệ", "Ngắn");
		layOut(policy);
		assertEquals(View.VISIBLE, content.getVisibility());
		policy.setContentText("Tỷ lệ nạp", text);
		layOut(policy);
		((Spanned) title.getText()).getSpans(0, title.length(), ClickableSpan.class)[0].onClick(title);
		// After opening, the title shows without the appended link text.
		assertEquals("Tỷ lệ nạp", title.getText().toString());
	}

	@Test
	public void cardPaymentNeedsACardTypeAndTheIconForDetails() throws Exception {
		openPayment("PAYMENT_CARD");
		waitFor(() -> shown() instanceof CardPaymentFragment);
		Spinner cards = (Spinner) pay.findViewById(R.id.spn_card);
		waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 3);
		((TextView) pay.findViewById(R.id.edt_card_serial)).setText("123456789");
		((TextView) pay.findViewById(R.id.edt_card_code)).setText("987654321");
		pay.findViewById(R.id.btn_pay).performClick(); // the placeholder is still selected
		assertEquals(pay.getString(R.string.validator_card_type), ShadowToast.getTextOfLatestToast());

		((CardPaymentFragment) shown()).iconInfo = null; // as from a payment config without an icon
		cards.setSelection(1);
		// An always-true wait only runs pending main-thread work, so the selection listener has
		// fired before the check.
		waitFor(() -> true);
		// With no icon, the details toggle stays hidden.
		assertEquals(View.GONE, pay.findViewById(R.id.rl_show_details).getVisibility());
	}

	@Test
	public void smsNetworksAmountsComposerAndStatusPoll() throws Exception {
		// Both are faked before the activity opens, so the SMS screen sees a device with telephony
		// and a ready SIM.
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
		openPayment("PAYMENT_SMS");
		waitFor(() -> shown() instanceof SmsPaymentFragment);
		// The network spinner reuses the spn_card id.
		Spinner networks = (Spinner) pay.findViewById(R.id.spn_card);
		waitFor(() -> networks.getAdapter() != null && networks.getAdapter().getCount() == 3);
		networks.setSelection(0);
		ListView amounts = (ListView) pay.findViewById(R.id.list_sms_amount);
		waitFor(() -> amounts.getAdapter().getCount() == 3);

		server.setPaid("sms", 20000);
		// Picking item 1 starts an SMS compose intent to the short code, with a body beginning "SC
		// 20", matching the 20000 marked paid.
		shadowOf(amounts).performItemClick(1);
		Intent sms = shadowOf(pay).getNextStartedActivity();
		assertEquals("8230", sms.getStringExtra("address"));
		assertTrue(sms.getStringExtra("sms_body").startsWith("SC 20 "));
		// The status poll then finds the payment and shows the result dialog.
		confirmResultDialog();
		waitFor(() -> !paid.isEmpty());
		assertEquals(20000, paid.get(0).amount);
	}

	@Test
	public void scoinBalanceOptionsTransferAndShortBalance() throws Exception {
		openPayment("PAYMENT_SCOIN");
		waitFor(() -> shown() instanceof ScoinPaymentFragment);
		TextView balance = (TextView) pay.findViewById(R.id.txt_balance);
		// The 3000 set in openPayment is shown with a dot as the thousands separator.
		waitFor(() -> balance.getText().toString().contains("3.000"));
		ListView options = (ListView) pay.findViewById(R.id.list_scoin_amount);
		assertEquals(3, options.getAdapter().getCount());

		// Option 0 costs 1000, leaving 2000.
		shadowOf(options).performItemClick(0);
		confirmResultDialog();
		waitFor(() -> !paid.isEmpty());
		assertEquals(1000, paid.get(0).amount);

		shadowOf(options).performItemClick(1); // 5000 of the 2000 left
		waitFor(() -> "Số dư Scoin không đủ để thực hiện giao dịch".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void googlePlayPurchaseAnsweredUnpaid() throws Exception {
		// An enabled com.google.android.gms package is installed before the activity opens.
		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		gms.applicationInfo = new android.content.pm.ApplicationInfo();
		gms.applicationInfo.packageName = gms.packageName;
		gms.applicationInfo.enabled = true;
		shadowOf(activity.getPackageManager()).installPackage(gms);
		openPayment("PAYMENT_GOOGLE_PLAY");
		waitFor(() -> shown() instanceof AuthFlow);
		ListView products = (ListView) pay.findViewById(R.id.list_gp_item);
		waitFor(() -> products.getAdapter().getCount() == 1);
		// Builds row 0 straight from the adapter to read its price.
		View row = products.getAdapter().getView(0, null, products);
		assertEquals("22.000đ", ((TextView) row.findViewById(R.id.txt_amount)).getText().toString());

		shadowOf(products).performItemClick(0);
		assertNotNull(ShadowToast.getTextOfLatestToast());
		// The unpaid message is gp_purchase_unpaid formatted with 1.
		assertEquals(String.format(pay.getString(R.string.gp_purchase_unpaid), 1), ShadowToast.getTextOfLatestToast());
	}
}
