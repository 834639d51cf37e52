package com.yd.saas.s2s.sdk.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad of an S2S answer: its content, template, tracking urls (display, click, bidding win /
 * loss), click target, and the touch points of the click that are reported with it.
 */
public class AdInfoPoJo {
    public String title;
    public String description;
    public String advName;
    public String img_url;
    public String logo_icon;
    public String video_url;
    public String click_url;
    public String deep_link;
    /** "1": a download ad */
    public String ac_type;
    public int template_type_id;
    public int left_right_margin;
    public int top_bottom_margin;
    public int price;
    public Creative creative;
    public List<String> imp_urls = new ArrayList<>();
    public List<String> clk_urls = new ArrayList<>();
    public List<String> win_urls = new ArrayList<>();
    public List<String> loss_urls = new ArrayList<>();

    public int down_x, down_y, up_x, up_y;
    public int abs_down_x, abs_down_y, abs_up_x, abs_up_y;
    public int realWidth, realHeight;
    public long DOWN_TIME, UP_TIME;

    /** the creative kind: ctype 1 image, 2 video, 3 image and text */
    public static class Creative {
        public int ctype;
    }
}
