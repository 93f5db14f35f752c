/*
 * Lists nearby mosques as rows showing a name, the vicinity, a distance in metres or kilometres,
 * and a photo. onBindViewHolder hands each item to the holder's bindItem, which formats the
 * distance and picks between a Places photo request and a built-in mosque icon. Container clicks
 * go through the annotation-bound onClick to the listener, with the row's adapter position.
 */
package com.garlaza.porsi.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.maps.model.LatLng;
import com.garlaza.porsi.R;
import com.garlaza.porsi.object.MesjidNearbyObject;

import app.porsi.PorsiUtils;
import app.porsi.GlideUtils;

import java.util.ArrayList;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class MesjidNearbyAdapter extends RecyclerView.Adapter<MesjidNearbyAdapter.InfoViewHolder> {
    
    private String tag = "MesjidNearbyAdapter";

    private ArrayList<MesjidNearbyObject> items;

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setLocation(LatLng currentUserLocation) {
    }

    public MesjidNearbyAdapter(Context context, ArrayList<MesjidNearbyObject> items, LatLng currentUserLocation) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(final InfoViewHolder holder, int i) {
        holder.bindItem(items.get(i));
    }


    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mesjid_nearby_row, parent, false);
        return new InfoViewHolder(v);
    }


    public class InfoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pura_img)
        ImageView img;

        @BindView(R.id.mesjid_name)
        TextView name;

        @BindView(R.id.mesjid_address)
        TextView address;

        @BindView(R.id.pura_distance)
        TextView distance;

        InfoViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        /**
         * Bound through the OnClick annotation instead of a listener set in the constructor. The
         * listener may be null.
         */
        @OnClick(R.id.container)
        public void onClick(View view) {
            if (listener != null) listener.onItemClick(view, getAdapterPosition());
        }

        void bindItem(MesjidNearbyObject item) {
            name.setText(item.getName());
            address.setText(item.getVacinity());

            // A distance of exactly zero keeps 0m. Below 1000 it is shown in metres, so 750 gives
            // formatNumber(750, ...) followed by m. From 1000 up it is divided by 1000, so 2500
            // gives formatNumber(2.5, ...) followed by km.
            String _distance = "0m";
            float distanceM = item.getDistance();
            if (distanceM != 0) {
                if (distanceM < 1000) {
                    _distance = PorsiUtils.formatNumber(distanceM, 2, true, '.', ',') + "m";
                } else {
                    float kmVal = distanceM / 1000;
                    _distance = PorsiUtils.formatNumber(kmVal, 2, true, '.', ',') + "km";
                }
            }
            distance.setText(_distance);

            // The URL asks the Places photo service for an image at most 400 pixels wide. It is
            // built before the null check but used only when a photo reference exists.
            String photoUrl = "https://maps.googleapis.com/maps/api/place/photo?maxwidth=400&photoreference="+item.getPhoto_reference()+"&sensor=true&key=YOUR_GOOGLE_PLACES_API_KEY";

            RequestBuilder<Drawable> rb;
            if (item.getPhoto_reference() != null) {
                // A failed photo download falls back to the mosque icon. Only photos get 16-pixel
                // rounded corners.
                rb = GlideUtils.getGlide(img.getContext()).load(photoUrl).placeholder(R.drawable.progress_animation).error(R.drawable.ic_mosque_solid_png).transform(new RoundedCorners(16));
            } else {
                // Without a photo reference the icon is also loaded through Glide, so any pending
                // photo request on this recycled view is replaced.
                rb = GlideUtils.getGlide(img.getContext()).load(R.drawable.ic_mosque_solid_png).placeholder(R.drawable.progress_animation);
            }
            rb.into(img);
        }
    }
}
