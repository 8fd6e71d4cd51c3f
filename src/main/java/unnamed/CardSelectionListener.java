/*
 * Rebuilds the card details panel when a card type is picked in the spinner. For a real offer it
 * clears cardInfoContainer, shows the details toggle, puts the offer's notice first if it has one,
 * and adds one row per amount option. Each row shows the price in đ and the in-game amount. When
 * iconInfo.key is "STRING", the amount is formatted text followed by iconInfo.value as the
 * currency label. Otherwise iconInfo.value is loaded as an image and the count gets a "+" prefix.
 * A promotion above zero is also shown, and the base in-game amount is struck through.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.toolbox.NetworkImageView;
import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.ScoinTextView;

import java.util.List;

final class CardSelectionListener implements AdapterView.OnItemSelectedListener {
    private CardPaymentFragment fragment;

    CardSelectionListener(CardPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A null iconInfo leaves the panel as it was, and so does an exception before the rows
        // are cleared, such as a missing adapter. A card without amounts shows its notice alone.
        try {
            // The position indexes the adapter's list, which includes the placeholder entry at the
            // end.
            CardOffer cardOffer = fragment.cardAdapter.getCardItem(position);
            // Picking the placeholder (cardType -1) keeps whatever panel the previous selection
            // built.
            if (cardOffer.cardType != -1) {
                if(cardOffer != null && fragment.iconInfo != null) {
                    // Clearing first stops rows from earlier selections from piling up.
                    fragment.cardInfoContainer.removeAllViews();
                    fragment.showDetailsLayout.setVisibility(View.VISIBLE);
                    List<AmountOption> amountOptions = cardOffer.amounts;

                    if (!TextUtils.isEmpty(cardOffer.notice)){
                        fragment.noticeText.setText(cardOffer.notice);
                        fragment.noticeText.setVisibility(View.VISIBLE);
                        // noticeText is added back as the first child, ahead of the amount rows.
                        fragment.cardInfoContainer.addView(fragment.noticeText);
                    }else {
                        fragment.noticeText.setVisibility(View.GONE);
                    }

                    for (AmountOption amountOption : amountOptions) {
                        // The row is inflated with no parent, so its root XML layout attributes
                        // are dropped; addView below gives it the container's default params.
                        View itemView = fragment.inflater.inflate(R.layout.list_card_info_item, null);
                        // Ten pixels of top padding separate consecutive rows.
                        itemView.setPadding(0, 10, 0, 0);
                        ScoinTextView amountText = (ScoinTextView) itemView.findViewById(R.id.txt_amount);
                        NetworkImageView iconImg = (NetworkImageView) itemView.findViewById(R.id.img_virtual_currency_icon);
                        ScoinTextView ingameAmountText = (ScoinTextView) itemView.findViewById(R.id.txt_ingame_amount);
                        ScoinTextView promotionText = (ScoinTextView) itemView.findViewById(R.id.tv_promotion);
                        ScoinTextView currencyText = (ScoinTextView) itemView.findViewById(R.id.tv_currency);
                        // The price line fills send_format with the formatted card amount and the
                        // đ sign.
                        amountText.setText(String.format(fragment.getResources().getString(R.string.send_format), ConfigReader.formatAmount(amountOption.amount), "đ"));

                        // A key of "STRING" means the currency is named by text; any other key
                        // treats iconInfo.value as an image URL for NetworkImageView.
                        if (TextUtils.equals(fragment.iconInfo.key, "STRING")) {
                            ingameAmountText.setVisibility(View.VISIBLE);
                            iconImg.setVisibility(View.GONE);
                            ingameAmountText.setText("" + ConfigReader.formatAmount(amountOption.gameCurrency));
                            if (amountOption.promotion > 0) {
                                promotionText.setText("" + ConfigReader.formatAmount(amountOption.promotion));
                                promotionText.setVisibility(View.VISIBLE);
                                // This adds the strike-through flag to promotionText's current
                                // paint flags and applies the result to the base amount.
                                ingameAmountText.setPaintFlags(promotionText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            }
                            currencyText.setText("" + fragment.iconInfo.value);
                        } else {
                            ingameAmountText.setVisibility(View.GONE);
                            iconImg.setVisibility(View.VISIBLE);
                            iconImg.setImageUrl(fragment.iconInfo.value, ImageCacheProvider.getImageCache());
                            // Unlike the text branch, this count skips formatAmount and gets a
                            // plus sign, so 100 becomes "+100".
                            ingameAmountText.setText("+" + String.valueOf(amountOption.gameCurrency));
                            if (amountOption.promotion > 0) {
                                promotionText.setText("" + ConfigReader.formatAmount(amountOption.promotion));
                                promotionText.setVisibility(View.VISIBLE);
                                ingameAmountText.setPaintFlags(promotionText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            }
                        }
                        fragment.cardInfoContainer.addView(itemView);
                    }

                }
            }
        } catch (Exception e) {
            // a failed selection is dropped
        }
    }

    /**
     * Nothing to do: the panel keeps showing the last selection.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
