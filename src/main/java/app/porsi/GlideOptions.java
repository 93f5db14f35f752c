package app.porsi;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type: AppRequestManager keeps its stored options in this class.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
