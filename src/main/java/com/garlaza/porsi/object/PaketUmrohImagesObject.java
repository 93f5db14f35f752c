/*
 * Wraps a single image string that Gson fills from the JSON key "img" and that an Android Parcel
 * carries as one string.
 */
package com.garlaza.porsi.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaketUmrohImagesObject implements Parcelable {

    /**
     * Gson reads and writes this field under the key "img" rather than under the field name.
     */
    @SerializedName("img")
    private String image;

    public PaketUmrohImagesObject(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    /**
     * Reads the one string written by writeToParcel.
     */
    protected PaketUmrohImagesObject(Parcel in) {
        image = in.readString();
    }

    public static final Creator<PaketUmrohImagesObject> CREATOR = new Creator<PaketUmrohImagesObject>() {
        @Override
        public PaketUmrohImagesObject createFromParcel(Parcel in) {
            return new PaketUmrohImagesObject(in);
        }

        @Override
        public PaketUmrohImagesObject[] newArray(int size) {
            return new PaketUmrohImagesObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
    }
}
