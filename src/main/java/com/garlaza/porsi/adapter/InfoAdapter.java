/*
 * Shows InfoObject items as rows with a title, a date line and a cover image, inflated from
 * row_grid. onBindViewHolder reformats each item's date string, renders the title as HTML and
 * loads the thumbnail through Glide. A click on the row container goes to the optional listener
 * with the adapter position.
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InfoAdapter  extends RecyclerView.Adapter<InfoAdapter.InfoViewHolder> {
    Context context;

    List<InfoObject> items;

    OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public InfoAdapter(Context context, List<InfoObject> items) {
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

        // Both formats are built on every bind and use the default locale. The input pattern
        // expects a literal T between date and time and no zone. The output uses an abbreviated
        // month name and 24-hour time.
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        DateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy HH:mm");

        Date date;
        try {
            // DateFormat.parse reads from the start of the text and ignores anything after the
            // seconds, so values with fractional seconds or a zone suffix are still reformatted.
            date = inputFormat.parse(data.getTgl());
            holder.tgl.setText(outputFormat.format(date));
        } catch (ParseException e) {
            // A value that does not match the input pattern is shown as received instead of being
            // reformatted.
            holder.tgl.setText(data.getTgl());
        }

        holder.title.setText(Html.fromHtml(data.getTitle()));


        // Only thumbnails starting with http are fetched. Anything else, including null, shows the
        // logo, so a recycled row does not keep an old image.
        if(data.getImgThumb() != null && data.getImgThumb().startsWith("http")){
            GlideUtils.getGlide(context).load(data.getImgThumb()).apply(CommonOptions.DEFAULT).placeholder(R.drawable.loading_black).into(holder.img);
        }else{
            holder.img.setImageResource(R.drawable.logo);
        }

    }


    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_grid, parent, false);
        return new InfoViewHolder(v);
    }



    public class InfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.subtitle)
        TextView tgl;

        @BindView(R.id.cover)
        ImageView img;

        @BindView(R.id.lin_container)
        RelativeLayout container;



        public InfoViewHolder(View v) {
            super(v);

            ButterKnife.bind(this, v);

            container.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // If the row is being removed as it is clicked, getAdapterPosition is -1
            // (NO_POSITION), and the listener gets that value.
            if (listener != null) listener.onItemClick(view, getAdapterPosition());
        }
    }


}
