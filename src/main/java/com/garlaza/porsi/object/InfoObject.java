/*
 * Holds one info record of an int id and seven strings, and lets it travel through an Android
 * Parcel. writeToParcel writes the eight fields in a fixed order, and the Parcel constructor reads
 * them back in that same order. CREATOR connects that constructor so the platform can rebuild
 * single objects and arrays. Outside parcelling, the public constructor and the setters fill the
 * fields.
 */
package com.garlaza.porsi.object;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoObject implements Parcelable{

    int id;
    String title;
    String content;
    String excerpt;
    String imgThumb;
    String imgFull;
    String tgl;
    String urlWeb;

    /**
     * Sets six of the eight fields; excerpt and urlWeb stay null until their setters run, and a
     * null string comes back as null after a parcel round trip.
     */
    public InfoObject(int id, String title, String content, String imgThumb, String imgFull, String tgl) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.imgThumb = imgThumb;
        this.tgl = tgl;
        this.imgFull = imgFull;
    }

    public String getContent() {
        return content;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public int getId() {
        return id;
    }

    public String getImgFull() {
        return imgFull;
    }

    public String getImgThumb() {
        return imgThumb;
    }

    public String getTgl() {
        return tgl;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgFull(String imgFull) {
        this.imgFull = imgFull;
    }

    public void setImgThumb(String imgThumb) {
        this.imgThumb = imgThumb;
    }

    public void setTgl(String tgl) {
        this.tgl = tgl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: the int id first, then seven
     * strings ending with urlWeb. Changing either order without the other shifts every later
     * field.
     */
    protected InfoObject(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
        excerpt = in.readString();
        imgThumb = in.readString();
        imgFull = in.readString();
        tgl = in.readString();
        urlWeb = in.readString();
    }

    public static final Creator<InfoObject> CREATOR = new Creator<InfoObject>() {
        @Override
        public InfoObject createFromParcel(Parcel in) {
            return new InfoObject(in);
        }

        @Override
        public InfoObject[] newArray(int size) {
            return new InfoObject[size];
        }
    };

    public String getUrlWeb() {
        return urlWeb;
    }

    public void setUrlWeb(String urlWeb) {
        this.urlWeb = urlWeb;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled form carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(excerpt);
        dest.writeString(imgThumb);
        dest.writeString(imgFull);
        dest.writeString(tgl);
        dest.writeString(urlWeb);
    }
}
