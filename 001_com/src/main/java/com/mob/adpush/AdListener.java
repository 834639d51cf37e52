package com.mob.adpush;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Events of the push ads the app asked for. It travels inside the intents of the notifications:
 * parcelled as a key of this process's live listeners, so the receiver gets the app's own object.
 */
public abstract class AdListener implements Parcelable {
    private static final Map<Integer, AdListener> LIVE = new HashMap<>();
    private static int nextKey = 1;
    private int key;

    public abstract void onClick(String adId);

    public abstract void onDissmiss(String adId);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        synchronized (LIVE) {
            if (key == 0) {
                key = nextKey++;
                LIVE.put(key, this);
            }
        }
        dest.writeInt(key);
    }

    public static final Creator<AdListener> CREATOR = new Creator<AdListener>() {
        @Override
        public AdListener createFromParcel(Parcel source) {
            synchronized (LIVE) {
                return LIVE.get(source.readInt());
            }
        }

        @Override
        public AdListener[] newArray(int size) {
            return new AdListener[size];
        }
    };
}
