/*
 * Holds one product with string id, title, created_time, desc, price and url, a list of image
 * strings, and like and comment counts, and moves it through an Android Parcel. Instances start
 * empty from the no-argument constructor and are filled through setters. writeToParcel and the
 * Parcel constructor carry the nine fields in one order, and CREATOR lets the platform rebuild
 * them.
 */
package com.garlaza.porsi.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProductObject implements Parcelable{

    String id;
    String title;
    String created_time;
    String desc;
    /**
     * Kept as text; nothing here parses it as a number.
     */
    String price;
    List<String> images;
    /**
     * Both counts default to zero and are written and read as two consecutive ints after the image
     * list.
     */
    int like_count,comment_count;
    String url;

    public ProductObject() {

    }

    /**
     * Reads in writeToParcel's order. createStringArrayList rebuilds images into a new ArrayList,
     * and a list written as null comes back as null.
     */
    protected ProductObject(Parcel in) {
        id = in.readString();
        title = in.readString();
        created_time = in.readString();
        desc = in.readString();
        price = in.readString();
        images = in.createStringArrayList();
        like_count = in.readInt();
        comment_count = in.readInt();
        url = in.readString();
    }

    public static final Creator<ProductObject> CREATOR = new Creator<ProductObject>() {
        @Override
        public ProductObject createFromParcel(Parcel in) {
            return new ProductObject(in);
        }

        @Override
        public ProductObject[] newArray(int size) {
            return new ProductObject[size];
        }
    };

    public int getComment_count() {
        return comment_count;
    }

    public String getCreated_time() {
        return created_time;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list, so edits by the caller change this product.
     */
    public List<String> getImages() {
        return images;
    }

    public int getLike_count() {
        return like_count;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(created_time);
        dest.writeString(desc);
        dest.writeString(price);
        // Writes the size and then each string, which createStringArrayList reads back.
        dest.writeStringList(images);
        dest.writeInt(like_count);
        dest.writeInt(comment_count);
        dest.writeString(url);
    }
}
