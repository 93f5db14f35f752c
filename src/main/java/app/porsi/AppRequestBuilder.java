package app.porsi;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.g_2;

import c2.f_2;
import c2.h_2;
import c2.m_2;
import f2.j_2;
import m2.n_2;
import v2.a_2;
import v2.e_2;

/**
 * Subclass of RequestBuilder that re-declares the chaining methods with its own return type, so a
 * chain keeps the AppRequestBuilder type. Every override only casts the base result and adds no
 * behavior of its own.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    AppRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder<TranscodeType> r0(e_2<TranscodeType> requestListener) {
        // This cast and the ones below succeed only while the base method returns an
        // AppRequestBuilder instance. A base builder of another class would fail here with
        // ClassCastException.
        return (AppRequestBuilder<TranscodeType>) super.r0(requestListener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> b(a_2<?> requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.b(requestOptions);
    }

    /**
     * This is not an override, so it gets a new name. It applies the same narrowing cast to the
     * result of d().
     */
    public AppRequestBuilder<TranscodeType> cloneTyped() {
        return (AppRequestBuilder<TranscodeType>) super.d();
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public AppRequestBuilder<TranscodeType> f(Class<?> clazz) {
        return (AppRequestBuilder<TranscodeType>) super.f(clazz);
    }

    @Override
    public AppRequestBuilder<TranscodeType> g(j_2 diskCacheStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.g(diskCacheStrategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> h(n_2 downsampleStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.h(downsampleStrategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> i(int value) {
        return (AppRequestBuilder<TranscodeType>) super.i(value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> E0(Integer resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.E0(resourceId);
    }

    @Override
    public AppRequestBuilder<TranscodeType> F0(Object model) {
        return (AppRequestBuilder<TranscodeType>) super.F0(model);
    }

    @Override
    public AppRequestBuilder<TranscodeType> G0(String string) {
        return (AppRequestBuilder<TranscodeType>) super.G0(string);
    }

    @Override
    public AppRequestBuilder<TranscodeType> V() {
        return (AppRequestBuilder<TranscodeType>) super.V();
    }

    @Override
    public AppRequestBuilder<TranscodeType> W() {
        return (AppRequestBuilder<TranscodeType>) super.W();
    }

    @Override
    public AppRequestBuilder<TranscodeType> Y() {
        return (AppRequestBuilder<TranscodeType>) super.Y();
    }

    @Override
    public AppRequestBuilder<TranscodeType> b0(int overrideWidth, int overrideHeight) {
        return (AppRequestBuilder<TranscodeType>) super.b0(overrideWidth, overrideHeight);
    }

    @Override
    public AppRequestBuilder<TranscodeType> c0(int resId) {
        return (AppRequestBuilder<TranscodeType>) super.c0(resId);
    }

    @Override
    public AppRequestBuilder<TranscodeType> d0(g_2 priority) {
        return (AppRequestBuilder<TranscodeType>) super.d0(priority);
    }

    @Override
    public <Y> AppRequestBuilder<TranscodeType> h0(h_2<Y> option, Y value) {
        return (AppRequestBuilder<TranscodeType>) super.h0(option, value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> i0(f_2 key) {
        return (AppRequestBuilder<TranscodeType>) super.i0(key);
    }

    @Override
    public AppRequestBuilder<TranscodeType> j0(float sizeMultiplier) {
        return (AppRequestBuilder<TranscodeType>) super.j0(sizeMultiplier);
    }

    @Override
    public AppRequestBuilder<TranscodeType> k0(boolean skipMemoryCache) {
        return (AppRequestBuilder<TranscodeType>) super.k0(skipMemoryCache);
    }

    @Override
    public AppRequestBuilder<TranscodeType> l0(m_2<Bitmap> transformation) {
        return (AppRequestBuilder<TranscodeType>) super.l0(transformation);
    }

    @Override
    public AppRequestBuilder<TranscodeType> q0(boolean isTransitionEnabled) {
        return (AppRequestBuilder<TranscodeType>) super.q0(isTransitionEnabled);
    }
}
