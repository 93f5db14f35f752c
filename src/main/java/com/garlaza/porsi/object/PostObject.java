/*
 * Holds one post with text fields, an image list, like and comment counts and an isFormated flag.
 * It is Serializable rather than Parcelable, so Java serialization carries all its non-static,
 * non-transient fields, images included. Three constructors take different amounts of data, and
 * setters cover the rest. toString renders the object as JSON through Gson.
 */
package com.garlaza.porsi.object;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.GsonBuilder;

public class PostObject implements Serializable{

    String id;
    String created_time;
    String title;
    String message;
    String source;
    String post_time;
    String from;
    String token;
    private ArrayList<String> images;
    int like_count;
    int comment_count;
    /**
     * Starts true for every instance, whichever constructor runs, since none of them assigns it.
     */
    boolean isFormated=true;

    /**
     * Fills six values plus token; title, source, post_time and from stay null until their setters
     * run.
     */
    public PostObject(String id, String message, String created_time, int like_count, int comment_count, ArrayList<String> images,String token) {
        this.id = id;
        this.message = message;
        this.created_time = created_time;
        this.like_count = like_count;
        this.comment_count = comment_count;
        this.images=images;
        this.token=token;
    }

    /**
     * Same as the seven-argument form, but leaves token null.
     */
    public PostObject(String id, String message, String created_time, int like_count, int comment_count, ArrayList<String> images) {
        this.id = id;
        this.message = message;
        this.created_time = created_time;
        this.like_count = like_count;
        this.comment_count = comment_count;
        this.images=images;
    }

    public PostObject() {
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getCreated_time() {
        return created_time;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Hands back the stored list itself, not a copy.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    public String getFrom() {
        return from;
    }

    public String getPost_time() {
        return post_time;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public int getLike_count() {
        return like_count;
    }


    public void setId(String id) {
        this.id = id;
    }

    public boolean isFormated() {
        return isFormated;
    }

    public void setFormated(boolean formated) {
        isFormated = formated;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Gson uses field names as keys and by default skips null fields. So a post built by the
     * six-argument constructor yields JSON without "token" but with "isFormated":true.
     */
    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, PostObject.class);
    }

}
