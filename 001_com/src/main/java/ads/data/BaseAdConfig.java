package ads.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields every ad of the SDK has (template, title, images, icon, video, click url) and the
 * tracking urls of the video and the skip button, parsed from the ad's JSON object.
 */
public class BaseAdConfig implements Serializable {
    private static final long serialVersionUID = 2861424476283374162L;

    protected int template;
    protected String title = "";
    protected String description = "";
    protected String iconUrl = "";
    protected String[] imageUrls = new String[0];
    protected String clickUrl = "";
    protected String actionText = "";
    protected Video video;
    protected List<String> playMUrls = new ArrayList<>();
    protected List<String> playPauseMUrls = new ArrayList<>();
    protected List<String> playFinishMUrls = new ArrayList<>();
    protected List<String> playEndMUrls = new ArrayList<>();
    protected List<String> skipMUrls = new ArrayList<>();

    /** fills the base fields of entity from obj (a null obj leaves the defaults) */
    public static void parseJSON(BaseAdConfig entity, JSONObject obj) {
        if (entity == null || obj == null) {
            return;
        }
        entity.template = obj.optInt("template");
        entity.title = obj.optString("title");
        entity.description = obj.optString("description");
        entity.iconUrl = obj.optString("icon_url");
        entity.clickUrl = obj.optString("click_url");
        entity.actionText = obj.optString("action_text");
        JSONArray images = obj.optJSONArray("image_urls");
        if (images != null) {
            entity.imageUrls = new String[images.length()];
            for (int i = 0; i < images.length(); i++) {
                entity.imageUrls[i] = images.optString(i);
            }
        }
        JSONObject video = obj.optJSONObject("video");
        entity.video = video == null ? null : Video.parseFrom(video);
        entity.playMUrls = strings(obj.optJSONArray("play_murls"));
        entity.playPauseMUrls = strings(obj.optJSONArray("play_pause_murls"));
        entity.playFinishMUrls = strings(obj.optJSONArray("play_finish_murls"));
        entity.playEndMUrls = strings(obj.optJSONArray("play_end_murls"));
        entity.skipMUrls = strings(obj.optJSONArray("skip_murls"));
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    public int getTemplate() {
        return template;
    }

    public Video getVideo() {
        return video;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return imageUrls.length > 0 ? imageUrls[0] : "";
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    /** an ad of a known template */
    public boolean isValid() {
        return template > 0;
    }

    public List<String> getPlayMUrls() {
        return playMUrls;
    }

    public List<String> getPlayPauseMUrls() {
        return playPauseMUrls;
    }

    public List<String> getPlayFinishMUrls() {
        return playFinishMUrls;
    }

    public List<String> getPlayEndMUrls() {
        return playEndMUrls;
    }

    public List<String> getSkipMUrls() {
        return skipMUrls;
    }

    @Override
    public String toString() {
        return "BaseAdConfig{template=" + template + ", title='" + title + "', imageUrl='" + getImageUrl()
                + "', video=" + video + "}";
    }
}
