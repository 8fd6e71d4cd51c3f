/*
 * Shows a list of bitmaps in a RecyclerView, one selected_photo_item row each. The list is shared
 * with PhotoViewHolder, whose clear button removes rows from it and then calls the listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valraren.gamesdk.R;

import java.util.List;

public final class PhotoAdapter extends RecyclerView.Adapter {
    ExpandStateListener listener;
    /**
     * Raw list of Bitmap; it must be mutable because rows are removed from it in place.
     */
    List photos;
    private Context context;
    private LayoutInflater inflater;
    
    public PhotoAdapter(List photos, Context context, ExpandStateListener listener) {
        this.photos = photos;
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(this.context);
        return;
    }
    
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PhotoViewHolder holder = ((PhotoViewHolder) viewHolder);
        Bitmap bitmap = ((Bitmap) this.photos.get(position));
        holder.photoView.setImageBitmap(bitmap);
        return;
    }
    
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's XML layout parameters are not applied
        // by the inflater.
        PhotoViewHolder holder = new PhotoViewHolder(this, this.inflater.inflate(R.layout.selected_photo_item, null));
        return holder;
    }
    
    public int getItemCount() {
        int count;
        // A null list counts as empty rather than throwing.
        if (this.photos == null) {
            count = 0;
        } else {
            count = this.photos.size();
        }
        return count;
    }
}
