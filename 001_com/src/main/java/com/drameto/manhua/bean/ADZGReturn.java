package com.drameto.manhua.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Ad response handed to the landing page (extra "ADZGReturn").
 */
public class ADZGReturn implements Parcelable {
    private List<ADZGAdsReturn> ads;

    public ADZGReturn() {
    }

    protected ADZGReturn(Parcel in) {
        ads = in.createTypedArrayList(ADZGAdsReturn.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(ads);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ADZGReturn> CREATOR = new Creator<ADZGReturn>() {
        @Override
        public ADZGReturn createFromParcel(Parcel in) {
            return new ADZGReturn(in);
        }

        @Override
        public ADZGReturn[] newArray(int size) {
            return new ADZGReturn[size];
        }
    };

    public List<ADZGAdsReturn> getAds() {
        return ads;
    }

    public void setAds(List<ADZGAdsReturn> ads) {
        this.ads = ads;
    }
}
