// Stand-in for the vendor image loader (not served by a registry): hands each request over to Glide.
package android.goscam.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    private static ImageLoader mInstance;

    public static synchronized ImageLoader getmInstance() {
        if (mInstance == null) {
            mInstance = new ImageLoader();
        }
        return mInstance;
    }

    /** Loads url into the view, showing the given drawable while loading and on failure. */
    public void loadCircleImage(String url, int placeholderRes, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).error(placeholderRes)
                .dontAnimate().into(imageView);
    }
}
