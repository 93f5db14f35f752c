/*
 * Models one package record as Gson maps it from JSON: berangkat_* and tiba_* strings, seat
 * counts, schedule texts, an int biaya_perlengkapan and a list of image entries. Each field
 * carries a SerializedName key, so Gson parsing and toString share the same JSON keys.
 * writeToParcel and the Parcel constructor move the seventeen scalar fields in one order and then
 * the image list, which goes through PaketUmrohImagesObject.CREATOR. Seat counts and the image
 * list are stored as given; no method here derives or checks one value from another.
 */
package com.garlaza.porsi.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class PaketUmrohObject implements Parcelable{


    /**
     * Each SerializedName key in this class matches its field name. Because the annotation fixes
     * the key, renaming a field leaves parsing and toString output unchanged.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("judul")
    private String judul; //title
    @SerializedName("berangkat_tgl")
    private String berangkat_tgl; //departure
    @SerializedName("berangkat_jam")
    private String berangkat_jam;
    @SerializedName("berangkat_rute")
    private String berangkat_rute;
    @SerializedName("berangkat_pesawat")
    private String berangkat_pesawat;
    @SerializedName("tiba_tgl")
    private String tiba_tgl;
    @SerializedName("tiba_jam")
    private String tiba_jam;
    @SerializedName("tiba_rute")
    private String tiba_rute;
    @SerializedName("tiba_pesawat")
    private String tiba_pesawat;
    @SerializedName("pesawat")
    private String pesawat;
    /**
     * seat_total, seat_terpakai and seat_sisa are independent ints. For example, a record with 45,
     * 30 and 15 keeps those three values even if a later setter changes only one of them.
     */
    @SerializedName("seat_total")
    private int seat_total;
    @SerializedName("seat_terpakai")
    private int seat_terpakai;
    @SerializedName("seat_sisa")
    private int seat_sisa;
    @SerializedName("jadwal_manasik")
    private String jadwal_manasik; //manasik_schedule
    @SerializedName("itinerary")
    private String itinerary;
    @SerializedName("biaya_perlengkapan")
    private int biaya_perlengkapan;
    /**
     * Starts as an empty ArrayList because the Parcel constructor fills this existing list in
     * place and needs a list to add to. Field initializers run before any constructor body.
     */
    @SerializedName("imgs")
    private List<PaketUmrohImagesObject> imgs=new ArrayList<>();

    /**
     * Takes all eighteen values in field order. imgs is stored by reference and replaces the
     * default empty list, so later changes to the caller's list show up here.
     */
    public PaketUmrohObject(String id, String judul, String berangkat_tgl, String berangkat_jam, String berangkat_rute, String berangkat_pesawat, String tiba_tgl, String tiba_jam, String tiba_rute, String tiba_pesawat, String pesawat, int seat_total, int seat_terpakai, int seat_sisa, String jadwal_manasik, String itinerary, int biaya_perlengkapan, List<PaketUmrohImagesObject> imgs) {
        this.id = id;
        this.judul = judul;
        this.berangkat_tgl = berangkat_tgl;
        this.berangkat_jam = berangkat_jam;
        this.berangkat_rute = berangkat_rute;
        this.berangkat_pesawat = berangkat_pesawat;
        this.tiba_tgl = tiba_tgl;
        this.tiba_jam = tiba_jam;
        this.tiba_rute = tiba_rute;
        this.tiba_pesawat = tiba_pesawat;
        this.pesawat = pesawat;
        this.seat_total = seat_total;
        this.seat_terpakai = seat_terpakai;
        this.seat_sisa = seat_sisa;
        this.jadwal_manasik = jadwal_manasik;
        this.itinerary = itinerary;
        this.biaya_perlengkapan = biaya_perlengkapan;
        this.imgs = imgs;
    }

    /**
     * Reads in the exact order writeToParcel writes: eleven strings, three seat ints, two strings,
     * biaya_perlengkapan as an int, then the image list. Swapping any two reads misassigns every
     * later field.
     */
    protected PaketUmrohObject(Parcel in) {
        id = in.readString();
        judul = in.readString();
        berangkat_tgl = in.readString();
        berangkat_jam = in.readString();
        berangkat_rute = in.readString();
        berangkat_pesawat = in.readString();
        tiba_tgl = in.readString();
        tiba_jam = in.readString();
        tiba_rute = in.readString();
        tiba_pesawat = in.readString();
        pesawat = in.readString();
        seat_total = in.readInt();
        seat_terpakai = in.readInt();
        seat_sisa = in.readInt();
        jadwal_manasik = in.readString();
        itinerary = in.readString();
        biaya_perlengkapan = in.readInt();
        // Rebuilds each image entry through PaketUmrohImagesObject.CREATOR and appends it to imgs.
        in.readTypedList(imgs,PaketUmrohImagesObject.CREATOR);
    }

    /**
     * Lets the platform rebuild instances and typed arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<PaketUmrohObject> CREATOR = new Creator<PaketUmrohObject>() {
        @Override
        public PaketUmrohObject createFromParcel(Parcel in) {
            return new PaketUmrohObject(in);
        }

        @Override
        public PaketUmrohObject[] newArray(int size) {
            return new PaketUmrohObject[size];
        }
    };

    public String getBerangkat_jam() {
        return berangkat_jam;
    }

    public String getBerangkat_pesawat() {
        return berangkat_pesawat;
    }

    public String getBerangkat_rute() {
        return berangkat_rute;
    }

    public String getBerangkat_tgl() {
        return berangkat_tgl;
    }

    public int getBiaya_perlengkapan() {
        return biaya_perlengkapan;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the held list itself, so callers that modify it modify this object.
     */
    public List<PaketUmrohImagesObject> getImgs() {
        return imgs;
    }

    public String getItinerary() {
        return itinerary;
    }

    public String getJadwal_manasik() {
        return jadwal_manasik;
    }

    public String getJudul() {
        return judul;
    }

    public String getPesawat() {
        return pesawat;
    }

    public int getSeat_sisa() {
        return seat_sisa;
    }

    public int getSeat_terpakai() {
        return seat_terpakai;
    }

    public int getSeat_total() {
        return seat_total;
    }

    public String getTiba_jam() {
        return tiba_jam;
    }

    public String getTiba_pesawat() {
        return tiba_pesawat;
    }

    public String getTiba_rute() {
        return tiba_rute;
    }

    public String getTiba_tgl() {
        return tiba_tgl;
    }

    public void setBerangkat_jam(String berangkat_jam) {
        this.berangkat_jam = berangkat_jam;
    }

    public void setBerangkat_pesawat(String berangkat_pesawat) {
        this.berangkat_pesawat = berangkat_pesawat;
    }

    public void setBerangkat_rute(String berangkat_rute) {
        this.berangkat_rute = berangkat_rute;
    }

    public void setBerangkat_tgl(String berangkat_tgl) {
        this.berangkat_tgl = berangkat_tgl;
    }

    public void setBiaya_perlengkapan(int biaya_perlengkapan) {
        this.biaya_perlengkapan = biaya_perlengkapan;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Replaces the list reference; passing null leaves imgs null.
     */
    public void setImgs(List<PaketUmrohImagesObject> imgs) {
        this.imgs = imgs;
    }

    public void setItinerary(String itinerary) {
        this.itinerary = itinerary;
    }

    public void setJadwal_manasik(String jadwal_manasik) {
        this.jadwal_manasik = jadwal_manasik;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public void setPesawat(String pesawat) {
        this.pesawat = pesawat;
    }

    public void setSeat_sisa(int seat_sisa) {
        this.seat_sisa = seat_sisa;
    }

    public void setSeat_terpakai(int seat_terpakai) {
        this.seat_terpakai = seat_terpakai;
    }

    public void setSeat_total(int seat_total) {
        this.seat_total = seat_total;
    }

    public void setTiba_jam(String tiba_jam) {
        this.tiba_jam = tiba_jam;
    }

    public void setTiba_pesawat(String tiba_pesawat) {
        this.tiba_pesawat = tiba_pesawat;
    }

    public void setTiba_rute(String tiba_rute) {
        this.tiba_rute = tiba_rute;
    }

    public void setTiba_tgl(String tiba_tgl) {
        this.tiba_tgl = tiba_tgl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(judul);
        dest.writeString(berangkat_tgl);
        dest.writeString(berangkat_jam);
        dest.writeString(berangkat_rute);
        dest.writeString(berangkat_pesawat);
        dest.writeString(tiba_tgl);
        dest.writeString(tiba_jam);
        dest.writeString(tiba_rute);
        dest.writeString(tiba_pesawat);
        dest.writeString(pesawat);
        dest.writeInt(seat_total);
        dest.writeInt(seat_terpakai);
        dest.writeInt(seat_sisa);
        dest.writeString(jadwal_manasik);
        dest.writeString(itinerary);
        dest.writeInt(biaya_perlengkapan);
        // Writes the list through each image's own writeToParcel, the layout that readTypedList
        // expects.
        dest.writeTypedList(imgs);
    }


    /**
     * Keys come from the SerializedName annotations, so the output uses "judul", "seat_sisa" and
     * "imgs", with each image nested under "img".
     */
    @Override
    public String toString() {
        // Returns this object's JSON form from Gson rather than a field listing.
        return new Gson().toJson(this);
    }

}
