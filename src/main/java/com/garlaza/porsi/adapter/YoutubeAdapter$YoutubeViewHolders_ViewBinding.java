package com.garlaza.porsi.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlaza.porsi.R;

/**
 * Butter Knife binding for YoutubeAdapter$YoutubeViewHolders: the constructor looks up a required
 * title TextView and then throws, so no instance is ever completed. unbind() always throws
 * IllegalStateException.
 */
public class YoutubeAdapter$YoutubeViewHolders_ViewBinding implements Unbinder {
  public YoutubeAdapter$YoutubeViewHolders_ViewBinding(
      YoutubeAdapter$YoutubeViewHolders target, View source) {
    TextView title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
