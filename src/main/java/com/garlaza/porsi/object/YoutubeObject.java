/*
 * Holds five strings for one video entry (videoId, publishedDate, title, description and imgUrl)
 * and carries them through an Android Parcel. Objects come from the full constructor, or from the
 * empty one plus setters. writeToParcel and the Parcel constructor move the strings in field
 * order, and CREATOR rebuilds them.
 */
package com.garlaza.porsi.object;

import android.os.Parcel;
import android.os.Parcelable;

public class YoutubeObject implements Parcelable {

    String videoId;
    String publishedDate;
    String title;
    String description;
    String imgUrl;

    public YoutubeObject(String videoId, String publishedDate, String title, String description, String imgUrl) {
        this.videoId = videoId;
        this.publishedDate = publishedDate;
        this.title = title;
        this.description = description;
        this.imgUrl = imgUrl;
    }

    /**
     * Leaves all five strings null until setters run; nulls come back as null after parcelling.
     */
    public YoutubeObject() {

    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Reads the five strings in the order writeToParcel writes them. Since all are strings, a
     * reordering would not fail but would silently swap values, such as the title landing in
     * publishedDate.
     */
    protected YoutubeObject(Parcel in) {
        videoId = in.readString();
        publishedDate = in.readString();
        title = in.readString();
        description = in.readString();
        imgUrl = in.readString();
    }

    public static final Creator<YoutubeObject> CREATOR = new Creator<YoutubeObject>() {
        @Override
        public YoutubeObject createFromParcel(Parcel in) {
            return new YoutubeObject(in);
        }

        @Override
        public YoutubeObject[] newArray(int size) {
            return new YoutubeObject[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcelled form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(publishedDate);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imgUrl);
    }
}
