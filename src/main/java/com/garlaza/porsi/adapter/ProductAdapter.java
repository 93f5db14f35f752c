/*
 * RecyclerView adapter that shows a list of ProductObject rows and reports taps on them.
 * onCreateViewHolder inflates row_product into an InfoViewHolder, whose views are filled in by
 * Butter Knife. onBindViewHolder then has the holder show the product at that position: its title,
 * its price and a rounded thumbnail loaded through Glide. A tap on a row's container goes to the
 * OnItemClickListener, if one is set, together with the row's adapter position. The product list
 * is kept as passed in, not copied, and both getItemCount and onBindViewHolder read it directly.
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

import com.garlaza.porsi.R;
import com.garlaza.porsi.object.ProductObject;

import app.porsi.AppRequestBuilder;
import app.porsi.GlideUtils;

import java.util.List;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.RequestOptions;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.InfoViewHolder>  {

	private String TAG = "ProductAdapter";
    List<ProductObject> products;
    Context context;
    /**
     * Stays null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    OnItemClickListener itemClickListener;

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }


    public ProductAdapter(Context ctx, List<ProductObject> products) {
        this.products = products;
        this.context = ctx;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder, int position) {
        holder.bind(products.get(position));
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved.
        View view = layoutInflater.inflate(R.layout.row_product, parent, false);
        return new InfoViewHolder(view);
    }
    public class InfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.row_container)
        RelativeLayout container;

        public InfoViewHolder(View view) {
            super(view);
            // The @BindView fields stay null until this call, so it must come before the container
            // is used on the next line.
            ButterKnife.bind(this, view);
            // The listener is set once per holder, when it is created, rather than on every bind,
            // since recycled holders keep it.
            container.setOnClickListener(this);
        }

        void bind(ProductObject item) {
            title.setText(item.getTitle());
            price.setText(item.getPrice());

            // The first image is the thumbnail; an empty image list throws here, and a null first
            // entry throws at the startsWith check.
            String thumbUrl = item.getImages().get(0);
            // CenterCrop runs first so the image fills the icon, then RoundedCorners rounds the
            // cropped result with a 16-pixel radius.
            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop(),new RoundedCorners(16));
            AppRequestBuilder<Drawable> req;
            if (thumbUrl.startsWith("http")) {
                req = GlideUtils.getGlide(context).loadString(thumbUrl);
            } else {
                req = GlideUtils.getGlide(container.getContext()).loadResource(R.drawable.logo);
            }
            req.apply(options).into(icon);
        }

        @Override
        public void onClick(View v) {
            if(itemClickListener!=null){
                // The position is read at tap time, so it follows rows that have moved since
                // binding; RecyclerView reports NO_POSITION (-1) for a row that is being removed.
                itemClickListener.onItemClick(v,getAdapterPosition());
            }
        }
    }
}
