/*
 * Shows PaketUmrohObject packages as rows from row_paket, each with a title, a three-line info
 * text and a rounded thumbnail. onBindViewHolder passes each item to the holder's bindItem, which
 * formats the info block and loads the item's first image through Glide. Clicks on the row
 * container reach the optional listener with the adapter position.
 */
package com.garlaza.porsi.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestBuilder;
import com.garlaza.porsi.R;
import com.garlaza.porsi.object.PaketUmrohImagesObject;
import com.garlaza.porsi.object.PaketUmrohObject;

import app.porsi.GlideUtils;

import java.util.List;
import java.util.Locale;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.RequestOptions;

public class PaketAdapter extends RecyclerView.Adapter<PaketAdapter.InfoViewHolder> {
    private String tag = "ProductAdapter";

    Context context;

    List<PaketUmrohObject> items;

    OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public PaketAdapter(Context context, List<PaketUmrohObject> items) {
        this.items = items;
        this.context = context;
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
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_paket, parent, false);
        return new InfoViewHolder(v);
    }



    public class InfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.price)
        TextView price;

        @BindView(R.id.icon)
        ImageView icon;

        @BindView(R.id.row_container)
        RelativeLayout container;

        public InfoViewHolder(View v) {
            super(v);

            ButterKnife.bind(this, v);

            // The holder itself is the click listener, and its onClick reads the adapter's
            // listener at click time, so a listener set after binding still takes effect.
            container.setOnClickListener(this);

        }


        @Override
        public void onClick(View view) {
            if (listener != null) listener.onItemClick(view, getAdapterPosition());
        }

        void bindItem(PaketUmrohObject item) {

            title.setText(item.getJudul());

            // The three info lines are joined by newlines. The seat count uses %d, so getSeat_sisa
            // must return an integer type or String.format throws
            // IllegalFormatConversionException.
            String info = String.format(Locale.getDefault(), "Pesawat: %s\nKeberangkatan: %s\nSeat Tersedia: %d", item.getPesawat(), item.getBerangkat_tgl(), item.getSeat_sisa());
            price.setText(info);

            // get image
            PaketUmrohImagesObject images = item.getImgs().get(0);
            // Only the first image in the list is used, and its image string must be non-null for
            // the startsWith check below.
            String thumbnail = images.getImage();

            RequestBuilder<Drawable> rb;
            // CenterCrop runs before RoundedCorners(16), so the image is first cropped to fill the
            // view and then has its corners rounded.
            RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(16));

            // Values starting with http, which includes https, are loaded with the loading
            // placeholder. Any other value shows the logo with the same crop and corners.
            if(thumbnail.startsWith("http")){
                thumbnail = thumbnail.replace("https", "http");
                rb = GlideUtils.getGlide(context).load(thumbnail).apply(options).placeholder(R.drawable.loading);
            }else{
                rb = GlideUtils.getGlide(container.getContext()).load(R.drawable.logo).apply(options);
            }
            // Both branches load into icon, which replaces any earlier request on this recycled
            // view.
            rb.into(icon);
        }
    }


}
