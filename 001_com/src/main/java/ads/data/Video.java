package ads.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Media attributes of a video ad. String fields are "" rather than null after construction or
 * parsing.
 */
public final class Video implements Serializable {
    private static final long serialVersionUID = 4486488722719718645L;
    /** Video width. */
    public int width;
    /** Video height. */
    public int height;
    /** video size */
    public long size;
    /** video duration */
    public long videoDuration;
    /** Video url. */
    public String videoUrl;
    /** Video logo */
    public String logoUrl;

    /** Creates an instance with default values. */
    public Video() {
        clear();
    }

    /**
     * A null object yields a video with all defaults instead of null. Missing keys give 0 or "".
     */
    public static Video parseFrom(JSONObject obj) {
        Video video = new Video();
        if (null != obj) {
            video.width = obj.optInt("w");
            video.height = obj.optInt("h");
            video.size = obj.optLong("size");
            video.videoDuration = obj.optLong("video_duration");
            video.videoUrl = obj.optString("video_url");
            video.logoUrl = obj.optString("logo_url");
        }
        return video;
    }

    /** Resets the attributes to their default values. */
    public Video clear() {
        width = 0;
        height = 0;
        size = 0;
        videoDuration = 0;
        videoUrl = "";
        logoUrl = "";
        return this;
    }

    @Override
    public String toString() {
        return "Video{" +
                "width=" + width +
                ", height=" + height +
                ", size=" + size +
                ", videoDuration=" + videoDuration +
                ", videoUrl='" + videoUrl + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                '}';
    }
}
