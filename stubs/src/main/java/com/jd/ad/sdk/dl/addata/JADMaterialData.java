// Stand-in for the JD ad SDK (JADYun) material of a self-rendered (native) ad.
package com.jd.ad.sdk.dl.addata;

import java.util.List;

public class JADMaterialData {
    private final String title;
    private final String description;
    private final List<String> imageUrls;

    public JADMaterialData(String title, String description, List<String> imageUrls) {
        this.title = title;
        this.description = description;
        this.imageUrls = imageUrls;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    /** 0: a plain click ad (1 would be a shake ad). */
    public int getEventInteractionType() {
        return 0;
    }
}
