/*
 * Notification data passed between components as a Parcelable. The empty constructor and setters
 * fill it, writeToParcel flattens the six fields, and CREATOR rebuilds them through the protected
 * constructor. The read order there must match the write order exactly, because a Parcel holds
 * values by position, not by name.
 */
package com.garlaza.porsi.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pushed notification: the post it points at (id and code), its texts, an optional image and
 * the action that tells the loading screen which detail screen to open.
 */
public class NotificationObject implements Parcelable {

    int id;
    String code;
    String title;
    String desc;
    String urlImage;
    String action;

    public NotificationObject() {
    }

    /**
     * Reads id, then code, title, desc, urlImage and action, the same order writeToParcel uses; a
     * new field must go in at the same spot in both.
     */
    protected NotificationObject(Parcel in) {
        id = in.readInt();
        code = in.readString();
        title = in.readString();
        desc = in.readString();
        urlImage = in.readString();
        action = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name when unparceling, for example in
     * getParcelableExtra.
     */
    public static final Creator<NotificationObject> CREATOR = new Creator<NotificationObject>() {
        @Override
        public NotificationObject createFromParcel(Parcel in) {
            return new NotificationObject(in);
        }

        @Override
        public NotificationObject[] newArray(int size) {
            return new NotificationObject[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getAction() {
        return action;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(code);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(urlImage);
        dest.writeString(action);
    }
}
