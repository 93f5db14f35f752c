/*
 * Carries one nearby place result: string ids and references, a name, a vacinity string, a double
 * rating, a latitude and longitude pair and a float distance. Instances start empty from the
 * no-argument constructor and are filled through setters. writeToParcel and the private Parcel
 * constructor move all ten fields in one fixed order. CREATOR is the only outside route to that
 * constructor.
 */
package com.garlaza.porsi.object;

import android.os.Parcel;
import android.os.Parcelable;

public class MesjidNearbyObject implements Parcelable{

    private String id;
    private String name;
    private String placeid;
    private double rating;
    private String reference;
    private String vacinity;
    private double latitude,longitude;
    private String photo_reference;
    /**
     * Stored as a float, unlike the double coordinates, and parcelled with writeFloat and
     * readFloat to match.
     */
    private float distance;

    /**
     * Leaves strings null and numbers at zero until setters run, so a zero latitude and longitude
     * cannot be told apart from an unset position.
     */
    public MesjidNearbyObject() {
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getPhoto_reference() {
        return photo_reference;
    }

    public String getPlaceid() {
        return placeid;
    }

    public double getRating() {
        return rating;
    }

    public String getReference() {
        return reference;
    }

    public String getVacinity() {
        return vacinity;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto_reference(String photo_reference) {
        this.photo_reference = photo_reference;
    }

    public void setPlaceid(String placeid) {
        this.placeid = placeid;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setVacinity(String vacinity) {
        this.vacinity = vacinity;
    }

    /**
     * Private, so only CREATOR rebuilds from a Parcel. Reads mirror writeToParcel field for field,
     * mixing strings, doubles and a trailing float; any mismatch in order or type shifts all later
     * values.
     */
    private MesjidNearbyObject(Parcel in) {
        id = in.readString();
        name = in.readString();
        placeid = in.readString();
        rating = in.readDouble();
        reference = in.readString();
        vacinity = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        photo_reference = in.readString();
        distance = in.readFloat();
    }

    public static final Creator<MesjidNearbyObject> CREATOR = new Creator<MesjidNearbyObject>() {
        @Override
        public MesjidNearbyObject createFromParcel(Parcel in) {
            return new MesjidNearbyObject(in);
        }

        @Override
        public MesjidNearbyObject[] newArray(int size) {
            return new MesjidNearbyObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(placeid);
        dest.writeDouble(rating);
        dest.writeString(reference);
        dest.writeString(vacinity);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(photo_reference);
        dest.writeFloat(distance);
    }
}
