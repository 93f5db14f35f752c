package app.porsi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import s2.h_2;
import s2.m_2;
import v2.f_2;

/**
 * Request manager whose builders are AppRequestBuilder, so callers get the narrowed chaining
 * methods.
 */
public class AppRequestManager extends RequestManager {

    public AppRequestManager(Glide glide, h_2 lifecycle, m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> k(Class<ResourceType> resourceClass) {
        return new AppRequestBuilder<>(n, this, resourceClass, o);
    }

    @Override
    public AppRequestBuilder<Bitmap> l() {
        return (AppRequestBuilder<Bitmap>) super.l();
    }

    @Override
    public AppRequestBuilder<Drawable> m() {
        return (AppRequestBuilder<Drawable>) super.m();
    }

    public AppRequestBuilder<Drawable> loadResource(Integer resourceId) {
        return (AppRequestBuilder<Drawable>) super.r(resourceId);
    }

    public AppRequestBuilder<Drawable> loadString(String string) {
        return (AppRequestBuilder<Drawable>) super.s(string);
    }

    @Override
    protected void x(f_2 toSet) {
        // The stored options are always a GlideOptions. Other option objects are copied into a new
        // GlideOptions first.
        if (!(toSet instanceof GlideOptions)) {
            toSet = new GlideOptions().b(toSet);
        }
        super.x(toSet);
    }
}
