/*
 * Holds one albergue's attributes as a Parcelable, Comparable record with every value stored as a
 * string. It is built by name and then filled in through setters. writeToParcel packs all 24
 * fields into one string array in a fixed order, and the private Parcel constructor reads them
 * back by index, so the two orders must stay identical. compareTo and getLatLng parse the
 * coordinate strings each time they are called, so latitude and longitude must hold decimal
 * numbers before a list is sorted or a map position is asked for.
 */
package es.zenvirex.caminofrances.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/**
 * One albergue as AlbergueRepository reads it: one field per attribute of its XML element (misc is
 * the website, pr the province code, pz the beds, inv open in winter), kept as text. Albergues order along the route, east to west (decreasing longitude).
 */
public class Albergue implements Parcelable, Comparable<Albergue> {
    private String name;
    private String address;
    private String place;
    private String phone1;
    private String phone2;
    private String latitude;
    private String longitude;
    private String website;
    private String email;
    // Services, "y" or "n": washing machine, bike, cook, wifi, booking (reservation)
    private String washing;
    private String bike;
    private String cook;
    private String wifi;
    private String booking;
    private String openDate;
    private String closeDate;
    private String price;
    private String provinceCode;
    private String facebook;
    private String twitter;
    private String google;
    // Beds (plazas)
    private String plazas;
    // Open in winter, "y" or "n", and the winter dates
    private String winter;
    private String dates;

    /**
     * Only the name is set here, and every other field stays null until its setter runs.
     */
    public Albergue(String name) {
        this.name = name;
    }

    /**
     * Reads back the array that writeToParcel writes, position by position: index 21 is plazas in
     * both, for example. A new field has to be added at the same position in both places, or every
     * later field shifts by one.
     */
    private Albergue(Parcel in) {
        String[] values = in.createStringArray();
        name = values[0];
        address = values[1];
        place = values[2];
        phone1 = values[3];
        phone2 = values[4];
        latitude = values[5];
        longitude = values[6];
        website = values[7];
        email = values[8];
        washing = values[9];
        bike = values[10];
        cook = values[11];
        wifi = values[12];
        booking = values[13];
        openDate = values[14];
        closeDate = values[15];
        price = values[16];
        provinceCode = values[17];
        facebook = values[18];
        twitter = values[19];
        google = values[20];
        plazas = values[21];
        winter = values[22];
        dates = values[23];
    }

    /**
     * The Parcelable mechanism looks up this static field to rebuild an Albergue from a Parcel,
     * for example when one arrives as an Intent extra.
     */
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
        // Returns 0 because the parcel content holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The array order here is the contract with the Parcel constructor above.
        dest.writeStringArray(new String[]{name, address, place, phone1, phone2, latitude,
                longitude, website, email, washing, bike, cook, wifi, booking, openDate, closeDate,
                price, provinceCode, facebook, twitter, google, plazas, winter, dates});
    }

    @Override
    public int compareTo(Albergue other) {
        // The arguments are reversed, with other's value first, so the larger longitude sorts
        // first. With this at -1.6 and other at -8.5, the call is compare(-8.5, -1.6), which is
        // negative, so this albergue comes first. A longitude that is not a number throws
        // NumberFormatException, and a null one throws NullPointerException.
        return Double.compare(Double.parseDouble(other.longitude), Double.parseDouble(longitude));
    }

    public LatLng getLatLng() {
        // Both strings are parsed on every call and nothing is cached, so the same parse failures
        // as in compareTo apply here.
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

    public String getWebsite() { return website; }

    public void setWebsite(String website) { this.website = website; }

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }

    /**
     * The has* getters return the raw service flag string, not a boolean, so callers must compare
     * the text themselves.
     */
    public String hasWashing() { return washing; }

    public void setWashing(String washing) { this.washing = washing; }

    public String hasBike() { return bike; }

    public void setBike(String bike) { this.bike = bike; }

    public String hasCook() { return cook; }

    public void setCook(String cook) { this.cook = cook; }

    public String hasWifi() { return wifi; }

    public void setWifi(String wifi) { this.wifi = wifi; }

    public String hasBooking() { return booking; }

    public void setBooking(String booking) { this.booking = booking; }

    public String getOpenDate() { return openDate; }

    public void setOpenDate(String openDate) { this.openDate = openDate; }

    public String getCloseDate() { return closeDate; }

    public void setCloseDate(String closeDate) { this.closeDate = closeDate; }

    public String getPrice() { return price; }

    public void setPrice(String price) { this.price = price; }

    public String getProvinceCode() { return provinceCode; }

    public void setProvinceCode(String provinceCode) { this.provinceCode = provinceCode; }

    public String getFacebook() { return facebook; }

    public void setFacebook(String facebook) { this.facebook = facebook; }

    public String getTwitter() { return twitter; }

    public void setTwitter(String twitter) { this.twitter = twitter; }

    public String getGoogle() { return google; }

    public void setGoogle(String google) { this.google = google; }

    public String getPlazas() { return plazas; }

    public void setPlazas(String plazas) { this.plazas = plazas; }

    public String getWinter() { return winter; }

    public void setWinter(String winter) { this.winter = winter; }

    public String getDates() { return dates; }

    public void setDates(String dates) { this.dates = dates; }
}
