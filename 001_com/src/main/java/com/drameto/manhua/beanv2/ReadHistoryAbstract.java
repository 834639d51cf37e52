/*
 * Wraps either a comic reading record (ReadHistory, type "0") or a novel reading record
 * (ReadHistory4Novel, type "1") as one list item, copying the display fields out of the record and
 * building a progress string. The modelFrom factories create items, and the updateReadpage
 * overloads rebuild only the progress text of an existing item from a record. Static helpers turn
 * read times into epoch-second strings. equals matches on type, id and read time, so the read-time
 * format decides which items count as the same.
 */
package com.drameto.manhua.beanv2;

import android.content.Context;
import android.text.TextUtils;

import com.drameto.manhua.R;
import com.drameto.manhua.bean.BaseBean;
import com.drameto.manhua.bean.ReadHistory;
import com.drameto.manhua.bean.ReadHistory4Novel;

import java.text.SimpleDateFormat;

public class ReadHistoryAbstract extends BaseBean {
    /**
     * Key under which the constructor stores the item's initial false flag through BaseBean's tag
     * storage.
     */
    public static final int TAG_LOCKED = 786;
    private String cover;
    private String id;
    private String name;
    private int online;
    private String progress;
    private ReadHistory readHistory;
    private ReadHistory4Novel readHistory4Novel;
    private String readtime;
    /**
     * Defaults to the comic kind. Only the novel factory changes it, to "1".
     */
    private String type = "0";
    private String update_str;

    public ReadHistoryAbstract() {
        // Uses the literal 786, the same value as TAG_LOCKED, so every new item starts with that
        // tag set to false.
        setTag(786, Boolean.valueOf(false));
    }

    public static String elderDate2Stamp(String str) {
        String fallback = "";
        try {
            // Parses in the device's default time zone and divides milliseconds by 1000, giving
            // whole seconds as text. A null or unparsable input raises inside the try and yields
            // "".
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
            return fallback;
        }
    }

    public static String formartReadHistoryStamp(String str) {
        String fallback = "";
        // Null or empty input returns "" without further checks.
        if (str == null || str.length() == 0) {
            return fallback;
        }
        // Any colon marks a formatted date, which is handed to elderDate2Stamp for parsing.
        if (str.contains(":")) {
            return elderDate2Stamp(str);
        }
        // Longer numeric stamps are cut to their first 10 characters, so a 13-digit millisecond
        // value such as "1234567890123" becomes "1234567890". Inputs of 10 characters or fewer
        // return "".
        return str.length() > 10 ? str.substring(0, 10) : fallback;
    }

    public static void formartReadHistoryStamp(ReadHistoryImpl readHistoryItem) {
        // Converts only values containing a colon or longer than 10 characters. A 10-digit seconds
        // stamp is therefore left untouched instead of being reduced to "" by the string overload.
        if (readHistoryItem.getReadTime() != null && (readHistoryItem.getReadTime().contains(":") || readHistoryItem.getReadTime().length() > 10)) {
            readHistoryItem.setReadTime(formartReadHistoryStamp(readHistoryItem.getReadTime()));
        }
    }

    public static String getCurrentTimeStr() {
        // Current time in epoch seconds, the same unit the formatters produce.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static ReadHistoryAbstract modelFrom(Context context, ReadHistory4Novel readHistory4Novel) {
        ReadHistoryAbstract readHistoryAbstract = null;
        // A null context yields a null result. Otherwise the context is not used by this novel
        // variant, and readHistory4Novel must be non-null.
        if (context != null) {
            readHistoryAbstract = new ReadHistoryAbstract();
            readHistoryAbstract.setReadHistory4Novel(readHistory4Novel);
            readHistoryAbstract.setType("1");
            readHistoryAbstract.setId(readHistory4Novel.getNovel_id());
            readHistoryAbstract.setReadtime(readHistory4Novel.getReadTime());
            readHistoryAbstract.setCover(readHistory4Novel.getCover());
            readHistoryAbstract.setName(readHistory4Novel.getNovel_name());
            readHistoryAbstract.setUpdate_str(readHistory4Novel.getLast_update_chapter_name());
            // The float division is truncated by the int cast: 250 of 1000 gives 25, and 999 of
            // 1000 gives 99. With a total length of 0, a positive progress becomes Infinity and
            // casts to Integer.MAX_VALUE, while 0 of 0 is NaN and casts to 0.
            int read_progress = (int) (((float) readHistory4Novel.getRead_progress()) / ((float) readHistory4Novel.getTotle_length()) * 100.0f);
            readHistoryAbstract.setProgress(readHistory4Novel.getVolume_name() + " " + readHistory4Novel.getChapter_name() + " " + read_progress + "%");
            readHistoryAbstract.setOnline(readHistory4Novel.getOnline());
        }
        return readHistoryAbstract;
    }

    public static ReadHistoryAbstract modelFrom(Context context, ReadHistory readHistory) {
        // Same as the three-argument form with a page offset of 0.
        return modelFrom(context, readHistory, 0);
    }

    public static ReadHistoryAbstract modelFrom(Context context, ReadHistory readHistory, int i) {
        ReadHistoryAbstract readHistoryAbstract = null;
        if (context != null) {
            readHistoryAbstract = new ReadHistoryAbstract();
            readHistoryAbstract.setReadHistory(readHistory);
            readHistoryAbstract.setType("0");
            readHistoryAbstract.setId(readHistory.getBookid());
            readHistoryAbstract.setReadtime(readHistory.getReadTime());
            readHistoryAbstract.setCover(readHistory.getCover());
            readHistoryAbstract.setName(readHistory.getBookname());
            readHistoryAbstract.setUpdate_str(readHistory.getLast_update_chapter_name());
            // The offset i is added to the stored page before display, so page 4 with i = 1 shows
            // 5, followed by the browse_page string resource.
            readHistoryAbstract.setProgress(readHistory.getChaptername() + " " + (readHistory.getReadPage() + i) + context.getString(R.string.browse_page));
            readHistoryAbstract.setOnline(readHistory.getOnline());
        }
        return readHistoryAbstract;
    }

    public static void updateReadpage(Context context, ReadHistoryAbstract readHistoryAbstract, ReadHistory readHistory) {
        // Uses a page offset of 0.
        updateReadpage(context, readHistoryAbstract, readHistory, 0);
    }

    public static void updateReadpage(Context context, ReadHistoryAbstract readHistoryAbstract, ReadHistory readHistory, int i) {
        // Rewrites only the progress text with the same chapter, page and offset format as
        // modelFrom. The item's id, type and read time are left as they were.
        readHistoryAbstract.setProgress(readHistory.getChaptername() + " " + (readHistory.getReadPage() + i) + context.getString(R.string.browse_page));
    }

    public static void updateReadpage(ReadHistoryAbstract readHistoryAbstract, ReadHistory4Novel readHistory4Novel) {
        // Uses the same percentage arithmetic as the novel modelFrom, including its truncation and
        // zero-length behaviour.
        int read_progress = (int) ((((float) readHistory4Novel.getRead_progress()) / ((float) readHistory4Novel.getTotle_length())) * 100.0f);
        readHistoryAbstract.setProgress(readHistory4Novel.getVolume_name() + " " + readHistory4Novel.getChapter_name() + " " + read_progress + "%");
    }

    @Override
    public boolean equals(Object obj) {
        // Items are equal when type, id and read time all match; null fields compare as equal
        // only to null.
        if (!(obj instanceof ReadHistoryAbstract)) {
            return false;
        }
        ReadHistoryAbstract readHistoryAbstract = (ReadHistoryAbstract) obj;
        return TextUtils.equals(readHistoryAbstract.getType(), this.type) && TextUtils.equals(readHistoryAbstract.getId(), this.id) && TextUtils.equals(readHistoryAbstract.getReadtime(), this.readtime);
    }

    public String getCover() {
        return this.cover;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public int getOnline() {
        return this.online;
    }

    public String getProgress() {
        return this.progress;
    }

    public ReadHistory getReadHistory() {
        return this.readHistory;
    }

    public ReadHistory4Novel getReadHistory4Novel() {
        return this.readHistory4Novel;
    }

    public String getReadtime() {
        return this.readtime;
    }

    public String getType() {
        return this.type;
    }

    public String getUpdate_str() {
        return this.update_str;
    }

    public void setCover(String str) {
        this.cover = str;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setOnline(int i) {
        this.online = i;
    }

    public void setProgress(String str) {
        this.progress = str;
    }

    public void setReadHistory(ReadHistory readHistory) {
        this.readHistory = readHistory;
    }

    public void setReadHistory4Novel(ReadHistory4Novel readHistory4Novel) {
        this.readHistory4Novel = readHistory4Novel;
    }

    public void setReadtime(String str) {
        this.readtime = str;
    }

    public void setType(String str) {
        this.type = str;
    }

    public void setUpdate_str(String str) {
        this.update_str = str;
    }
}
