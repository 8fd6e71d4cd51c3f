/*
 * Reloads the current conversation on a pull to refresh and keeps the spinner on; both load
 * listeners turn it off when the request ends.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

final class ConversationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private ConversationFragment fragment;

    @Override
    public final void onRefresh() {
        this.fragment.loadConversation(this.fragment.conversationId);
        this.fragment.refreshLayout.setRefreshing(true);

    }

    ConversationRefreshListener(final ConversationFragment target) {
        this.fragment = target;
    }
}
