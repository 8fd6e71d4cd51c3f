package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.PhotoImageView;

public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public PhotoViewHolder(PhotoAdapter photoAdapter, View view) {
        super(view);
        this.adapter = photoAdapter;
        this.photoView = (PhotoImageView) view.findViewById(R.id.selected_photo);
        this.clearButton = (ImageButton) view.findViewById(R.id.btn_clear_photo);
        // Tapping the clear button removes this row.
        this.clearButton.setOnClickListener(this);
    }

    public final void onClick(View view) {
        PhotoAdapter adapter = this.adapter;
        // The position is read at click time, so earlier removals do not shift which row is
        // removed. A row already removed has none (-1) and is left alone.
        int pos = getPosition();
        if (pos < 0) {
            return;
        }
        // The item is removed from the shared list before notifying, so the adapter's count
        // already matches when the removal animates. The listener is told afterwards.
        adapter.photos.remove(pos);
        adapter.notifyItemRemoved(pos);
        if (this.adapter.listener != null) {
            this.adapter.listener.onImageCleared();
        }
    }

    private PhotoAdapter adapter;
    PhotoImageView photoView;
    private ImageButton clearButton;
}
