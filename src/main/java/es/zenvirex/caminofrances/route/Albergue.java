package es.zenvirex.caminofrances.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/**
 * One albergue as AlbergueRepository reads it: one field per attribute of its XML element, kept
 * as text. Albergues order along the route, east to west (decreasing longitude).
 */
public class Albergue implements Parcelable, Comparable<Albergue> {
    private String name;
    private String address;
    private String place;
    private String phone1;
    private String phone2;
    private String latitude;
    private String longitude;
    // The website
    private String misc;
    private String mail;
    // Services, "y" or "n": washing machine, bike, cook, wifi, booking (reservation)
    private String wm;
    private String bk;
    private String ck;
    private String w;
    private String r;
    private String open;
    private String close;
    private String price;
    // Province code
    private String pr;
    private String fb;
    private String tw;
    private String g;
    // Beds (plazas)
    private String pz;
    // Open in winter, "y" or "n", and the winter dates
    private String inv;
    private String dates;

    public Albergue(String name) {
        this.name = name;
    }

    private Albergue(Parcel in) {
        String[] values = in.createStringArray();
        name = values[0];
        address = values[1];
        place = values[2];
        phone1 = values[3];
        phone2 = values[4];
        latitude = values[5];
        longitude = values[6];
        misc = values[7];
        mail = values[8];
        wm = values[9];
        bk = values[10];
        ck = values[11];
        w = values[12];
        r = values[13];
        open = values[14];
        close = values[15];
        price = values[16];
        pr = values[17];
        fb = values[18];
        tw = values[19];
        g = values[20];
        pz = values[21];
        inv = values[22];
        dates = values[23];
    }

    public static final Creator<Albergue> CREATOR = new Creator<Albergue>() {
        @Override
        public Albergue createFromParcel(Parcel in) {
            return new Albergue(in);
        }

        @Override
        public Albergue[] newArray(int size) {
            return new Albergue[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{name, address, place, phone1, phone2, latitude,
                longitude, misc, mail, wm, bk, ck, w, r, open, close, price, pr, fb, tw, g, pz,
                inv, dates});
    }

    @Override
    public int compareTo(Albergue other) {
        return Double.compare(Double.parseDouble(other.longitude), Double.parseDouble(longitude));
    }

    public LatLng getLatLng() {
        return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
    }

    public String getName() { return name; }

    public String getAddress() { return address; }

    public void setAddress(String address) { this.address = address; }

    public String getPlace() { return place; }

    public void setPlace(String place) { this.place = place; }

    public String getPhone1() { return phone1; }

    public void setPhone1(String phone1) { this.phone1 = phone1; }

    public String getPhone2() { return phone2; }

    public void setPhone2(String phone2) { this.phone2 = phone2; }

    public String getLatitude() { return latitude; }

    public void setLatitude(String latitude) { this.latitude = latitude; }

    public String getLongitude() { return longitude; }

    public void setLongitude(String longitude) { this.longitude = longitude; }

    public String getWebsite() { return misc; }

    public void setMisc(String misc) { this.misc = misc; }

    public String getEmail() { return mail; }

    public void setMail(String mail) { this.mail = mail; }

    public String hasWashing() { return wm; }

    public void setWm(String wm) { this.wm = wm; }

    public String hasBike() { return bk; }

    public void setBk(String bk) { this.bk = bk; }

    public String hasCook() { return ck; }

    public void setCk(String ck) { this.ck = ck; }

    public String hasWifi() { return w; }

    public void setW(String w) { this.w = w; }

    public String hasBooking() { return r; }

    public void setR(String r) { this.r = r; }

    public String getOpenDate() { return open; }

    public void setOpen(String open) { this.open = open; }

    public String getCloseDate() { return close; }

    public void setClose(String close) { this.close = close; }

    public String getPrice() { return price; }

    public void setPrice(String price) { this.price = price; }

    public String getProvinceCode() { return pr; }

    public void setPr(String pr) { this.pr = pr; }

    public String getFacebook() { return fb; }

    public void setFb(String fb) { this.fb = fb; }

    public String getTwitter() { return tw; }

    public void setTw(String tw) { this.tw = tw; }

    public String getGoogle() { return g; }

    public void setG(String g) { this.g = g; }

    public String getPlazas() { return pz; }

    public void setPz(String pz) { this.pz = pz; }

    public String getInv() { return inv; }

    public void setInv(String inv) { this.inv = inv; }

    public String getDates() { return dates; }

    public void setDates(String dates) { this.dates = dates; }
}
