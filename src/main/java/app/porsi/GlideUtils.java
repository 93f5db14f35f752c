/*
 * Builds and caches one AppRequestManager tied to the application context. It gives the manager a
 * lifecycle that starts every listener the moment it is added and never stops it, and a tree node
 * with no child managers. All screens share this instance; a new one is made only on first use or
 * when a different application context is passed in.
 */
package app.porsi;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * Hands out the app's one AppRequestManager. It lives as long as the application, so its requests
 * start at once and are never paused.
 */
public class GlideUtils {
    private static AppRequestManager requestManager;
    private static Context requestManagerContext;

    public static synchronized AppRequestManager getGlide(Context context) {
        Context appContext = context.getApplicationContext();
        if (requestManager == null || requestManagerContext != appContext) {
            requestManagerContext = appContext;
            requestManager = new AppRequestManager(Glide.get(appContext), new Lifecycle() {
                @Override
                public void addListener(LifecycleListener listener) {
                    // Calling onStart straight away means requests attached to this lifecycle
                    // begin without waiting for any activity or fragment to start.
                    listener.onStart();
                }

                @Override
                public void removeListener(LifecycleListener listener) {
                }
            }, new RequestManagerTreeNode() {
                @Override
                public Set<RequestManager> getDescendants() {
                    return Collections.emptySet();
                }
            }, appContext);
        }
        return requestManager;
    }
}
