package com.drameto.manhua.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One ad of an ad response, made of creative groups.
 */
public class ADZGAdsReturn implements Parcelable {
    private List<ADZGMetaGroupReturn> metaGroup;

    public ADZGAdsReturn() {
    }

    protected ADZGAdsReturn(Parcel in) {
        metaGroup = in.createTypedArrayList(ADZGMetaGroupReturn.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(metaGroup);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ADZGAdsReturn> CREATOR = new Creator<ADZGAdsReturn>() {
        @Override
        public ADZGAdsReturn createFromParcel(Parcel in) {
            return new ADZGAdsReturn(in);
        }

        @Override
        public ADZGAdsReturn[] newArray(int size) {
            return new ADZGAdsReturn[size];
        }
    };

    public List<ADZGMetaGroupReturn> getMetaGroup() {
        return metaGroup;
    }

    public void setMetaGroup(List<ADZGMetaGroupReturn> metaGroup) {
        this.metaGroup = metaGroup;
    }
}
