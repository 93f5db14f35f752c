/*
 * One shared RequestOptions that center-crops images to fill their target.
 */
package options;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide options shared by the grid adapters: thumbnails fill their cell.
 */
public class CommonOptions {
    public static final RequestOptions DEFAULT = new RequestOptions().centerCrop();
}
