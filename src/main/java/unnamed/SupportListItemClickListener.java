/*
 * Opens the chat screen for a tapped support issue, passing its chatId as the chat_id extra; the
 * position indexes the fragment's items, which the adapter is built from.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valraren.gamesdk.ListSupportChatActivity;

final class SupportListItemClickListener implements AdapterView.OnItemClickListener {

	private SupportListFragment fragment;

	SupportListItemClickListener(SupportListFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		BannerItem item = (BannerItem) fragment.items.get(position);

		Intent intent = new Intent(fragment.context, ListSupportChatActivity.class);

		intent.putExtra("chat_id", item.chatId);

		fragment.context.startActivity(intent);
	}
}
