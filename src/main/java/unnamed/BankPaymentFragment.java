/*
 * Shows bank payment instructions and turns the tail of the note into a colored, tappable link.
 * setupContent, run by BaseFragment after the view exists, puts a color span and a URLSpan over
 * the same range. It also sets LinkMovementMethod so taps reach the link. Back pops this fragment
 * off the back stack, and close finishes the activity.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.ScoinTextView;

/**
 * Banking payment
 */
public final class BankPaymentFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Back button
	 */
	private ImageButton backButton;

	/**
	 * Close button
	 */
	private ImageButton closeButton;

	/**
	 * Note
	 */
	private ScoinTextView noteText;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_bank_payment, container, false);
		noteText = (ScoinTextView) rootView.findViewById(R.id.txt_note_1);
		backButton = (ImageButton) rootView.findViewById(R.id.btn_back);
		closeButton = (ImageButton) rootView.findViewById(R.id.btn_close);
		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		return rootView;
	}
	@Override
	protected final void trackScreen() {
		Analytics.logScreen("PAYMENT_BANK");
	}
	@Override
	protected final void setupContent() {
		Spannable content = new SpannableString(noteText.getText());
		// The range starts at a fixed offset of 108 and runs to the end of the note, so the note
		// text must be at least that long. Otherwise setSpan throws.
		content
				.setSpan(new ForegroundColorSpan(-11550231), 108, noteText.getText().length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		content.setSpan(new URLSpan("http://payment.example/nap-tien"), 108, noteText.getText().length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		noteText.setText(content);
		noteText.setMovementMethod(LinkMovementMethod.getInstance());
	}
	@Override
	public final void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_back) {
			getFragmentManager().popBackStack();
		} else if (id == R.id.btn_close) {
			getActivity().finish();
		}
	}
}
