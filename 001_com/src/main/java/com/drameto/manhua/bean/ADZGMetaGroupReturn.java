package com.drameto.manhua.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One creative group of an ad: how it interacts and the URLs reported for it.
 */
public class ADZGMetaGroupReturn implements Parcelable {
    private int interactionType;
    private int protocolType;
    private String clickUrl;
    private List<String> winCloseUrls;
    private List<String> winInstallEndUrls;

    public ADZGMetaGroupReturn() {
    }

    protected ADZGMetaGroupReturn(Parcel in) {
        interactionType = in.readInt();
        protocolType = in.readInt();
        clickUrl = in.readString();
        winCloseUrls = in.createStringArrayList();
        winInstallEndUrls = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(interactionType);
        dest.writeInt(protocolType);
        dest.writeString(clickUrl);
        dest.writeStringList(winCloseUrls);
        dest.writeStringList(winInstallEndUrls);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ADZGMetaGroupReturn> CREATOR = new Creator<ADZGMetaGroupReturn>() {
        @Override
        public ADZGMetaGroupReturn createFromParcel(Parcel in) {
            return new ADZGMetaGroupReturn(in);
        }

        @Override
        public ADZGMetaGroupReturn[] newArray(int size) {
            return new ADZGMetaGroupReturn[size];
        }
    };

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public List<String> getWinCloseUrls() {
        return winCloseUrls;
    }

    public void setWinCloseUrls(List<String> winCloseUrls) {
        this.winCloseUrls = winCloseUrls;
    }

    public List<String> getWinInstallEndUrls() {
        return winInstallEndUrls;
    }

    public void setWinInstallEndUrls(List<String> winInstallEndUrls) {
        this.winInstallEndUrls = winInstallEndUrls;
    }
}
