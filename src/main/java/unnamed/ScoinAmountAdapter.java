package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.ScoinTextView;

import java.util.List;

/**
 * Amount rows of the SMS, Scoin and Google Play screens, one per TransactionRecord: the price
 * (status) and what it buys (description), shown with the partner's currency as text when the icon
 * key is "STRING", else as the icon image.
 */
public final class ScoinAmountAdapter extends ArrayAdapter {
	private final CurrencyIcon icon;
	private LayoutInflater inflater;

	public ScoinAmountAdapter(CurrencyIcon icon, Context context, List records) {
		super(context, R.layout.list_card_info_item, records);
		this.icon = icon;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * The access token of the signed-in account, which the Scoin requests are made with.
	 */
	public static String getSessionKey() {
		return ScoinSessionConfig.getInstance().getAccessToken();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled. icon is final and shared by every row, so a reused row already has
		// the right currency view. With a null icon, neither view is touched.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.list_card_info_item, parent, false);
		}
		TransactionRecord record = (TransactionRecord) getItem(position);
		ScoinTextView amountText = (ScoinTextView) convertView.findViewById(R.id.txt_amount);
		ScoinTextView ingameAmountText = (ScoinTextView) convertView.findViewById(R.id.txt_ingame_amount);
		ScoinTextView currencyText = (ScoinTextView) convertView.findViewById(R.id.tv_currency);
		NetworkImageView iconImg = (NetworkImageView) convertView.findViewById(R.id.img_virtual_currency_icon);
		// Any currency other than "scoin", including null, is labelled "đ".
		String unit = TextUtils.equals(record.currency, "scoin") ? "Scoin" : "đ";
		// status carries the price here. It is formatted and joined with the unit through
		// send_format.
		amountText.setText(String.format(getContext().getString(R.string.send_format), ConfigReader.formatAmount(record.status), unit));
		ingameAmountText.setText(record.description);
		if (icon != null && TextUtils.equals(icon.key, "STRING")) {
			iconImg.setVisibility(View.GONE);
			currencyText.setVisibility(View.VISIBLE);
			currencyText.setText(icon.value);
		} else if (icon != null) {
			currencyText.setVisibility(View.GONE);
			iconImg.setVisibility(View.VISIBLE);
			iconImg.setImageUrl(icon.value, ImageCacheProvider.getImageCache());
		}
		return convertView;
	}
}
