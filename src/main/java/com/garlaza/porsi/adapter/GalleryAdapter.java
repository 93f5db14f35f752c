/*
 * Shows a list of InfoObject items as gallery rows, each with an HTML-rendered title and a cover
 * image. RecyclerView calls onCreateViewHolder to inflate row_grid_gallery, then onBindViewHolder
 * to fill the holder for a position. Clicks on a row's container reach the listener set through
 * setOnItemClickListener, together with the holder's current adapter position.
 */
package com.garlaza.porsi.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlaza.porsi.R;
import com.garlaza.porsi.object.InfoObject;

import options.CommonOptions;

import app.porsi.GlideUtils;

import java.util.List;

public class GalleryAdapter  extends RecyclerView.Adapter<GalleryAdapter.InfoViewHolder> {
    Context context;

    List<InfoObject> items;

    OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public GalleryAdapter(Context context, List<InfoObject> items) {
        // The list is kept as passed, so later changes to it appear only after the caller notifies
        // the adapter.
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(final InfoViewHolder holder, int i) {
        InfoObject data = items.get(i);

        // Html.fromHtml turns markup and entities in the title into styled text instead of showing
        // the tags.
        holder.title.setText(Html.fromHtml(data.getTitle()));

        // Only thumbnails starting with "http" are loaded. Any other value shows the logo, so a
        // recycled holder never keeps the image it last showed.
        if(data.getImgThumb() != null && data.getImgThumb().startsWith("http")){
            // Glide shows loading_black while the thumbnail downloads, and CommonOptions.DEFAULT
            // is applied to the request.
            GlideUtils.getGlide(context).load(data.getImgThumb()).apply(CommonOptions.DEFAULT).placeholder(R.drawable.loading_black).into(holder.img);
        }else{
            holder.img.setImageResource(R.drawable.logo);
        }

    }


    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_grid_gallery, parent, false);
        return new InfoViewHolder(v);
    }



    public class InfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.cover)
        ImageView img;

        @BindView(R.id.lin_container)
        RelativeLayout container;



        public InfoViewHolder(View v) {
            super(v);

            // Binding must come before the listener is set, since container is null until
            // ButterKnife fills it.
            ButterKnife.bind(this, v);

            container.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The listener is optional. getAdapterPosition can be RecyclerView.NO_POSITION (-1) if
            // the item is being removed when the click lands, and the listener then gets that
            // value.
            if (listener != null) listener.onItemClick(view, getAdapterPosition());
        }
    }


}
