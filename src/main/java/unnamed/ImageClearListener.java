/*
 * Called when the compose screen's thumbnail is removed: it forgets the picked URI and any encoded
 * image and shows the add-image button again.
 */
package unnamed;

import android.view.View;

final class ImageClearListener implements ExpandStateListener {
    private ComposeSupportFragment fragment;

    @Override
    public final void onImageCleared() {
        this.fragment.imageUri = null;
        this.fragment.imageBase64 = "";
        this.fragment.addImageButton.setVisibility(View.VISIBLE);
    }

    ImageClearListener(final ComposeSupportFragment target) {
        this.fragment = target;
    }
}
