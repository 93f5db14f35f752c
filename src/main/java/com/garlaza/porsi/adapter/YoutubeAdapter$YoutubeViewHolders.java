package com.garlaza.porsi.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder that has no bound views and does nothing on click; its constructor gives the
 * superclass a null item view.
 */
class YoutubeAdapter$YoutubeViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

  protected YoutubeAdapter$YoutubeViewHolders() {
    super(null);
  }

  @Override
  public void onClick(View view) {
  }
}
