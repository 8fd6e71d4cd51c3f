// Stand-in for the support-v7 RecyclerView: a LinearLayout that asks its adapter for one holder per item,
// binds it and shows it; the layout manager gives the orientation. No recycling, scrolling or animation.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
	private final List<ViewHolder> holders = new ArrayList<ViewHolder>();
	private Adapter adapter;

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.recyclerView = null;
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.recyclerView = this;
		}
		bindAll();
	}

	/**
	 * This and setItemAnimator keep nothing, so no change is ever animated, unlike the library,
	 * whose default animator animates removals.
	 */
	public void setHasFixedSize(boolean hasFixedSize) {
	}

	public void setLayoutManager(LayoutManager layout) {
		setOrientation(((LinearLayoutManager) layout).getOrientation());
	}

	public void setItemAnimator(ItemAnimator animator) {
	}

	/**
	 * Every item gets its own holder, bound at once; the library binds only visible items and
	 * reuses holders.
	 */
	private void bindAll() {
		removeAllViews();
		holders.clear();
		if (adapter == null) {
			return;
		}
		for (int position = 0; position < adapter.getItemCount(); position++) {
			ViewHolder holder = adapter.onCreateViewHolder(this, 0);
			holder.position = position;
			adapter.onBindViewHolder(holder, position);
			holders.add(holder);
			addView(holder.itemView);
		}
	}

	private void itemRemoved(int position) {
		removeViewAt(position);
		holders.remove(position).position = -1;
		for (int i = position; i < holders.size(); i++) {
			holders.get(i).position = i;
		}
	}

	public abstract static class Adapter<VH extends ViewHolder> {
		RecyclerView recyclerView;

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		public final void notifyItemRemoved(int position) {
			if (recyclerView != null) {
				recyclerView.itemRemoved(position);
			}
		}
	}

	public abstract static class ViewHolder {
		public final View itemView;
		int position = -1;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}

		public final int getPosition() {
			return position;
		}
	}

	public abstract static class LayoutManager {
	}

	public abstract static class ItemAnimator {
	}
}
