/*
 * Holds one comment record and carries it between Android components through Parcelable.
 * writeToParcel and the CREATOR's readFromParcel move the same 24 values in the same order, so a
 * field added to one must be added at the same position in the other, or every later value lands
 * in the wrong field. The masterComment and children lists are not written, so a parceled copy
 * comes back with both null and getChildSize reports 0. The CommentAbstract overrides map its
 * generic accessors onto these fields, and several of them share one field.
 */
package com.drameto.manhua.beanv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//评论实体类
public class SpecialComment extends CommentAbstract implements Parcelable {

    /**
     * Raw Creator whose Object-returning framework methods hand off to the typed readFromParcel
     * and createArray, so callers of createFromParcel and newArray get SpecialComment instances.
     */
    public static final Creator<SpecialComment> CREATOR = new Creator() {
        // Rebuilds an instance by reading strings and ints in exactly the order writeToParcel
        // wrote them: 16 strings and 8 ints interleaved. A read of the wrong kind or in a
        // different position shifts every value after it.
        public SpecialComment readFromParcel(Parcel in) {
            SpecialComment entry = new SpecialComment();
            entry.id = in.readString();
            entry.setObj_id(in.readString());
            entry.content = in.readString();
            entry.create_time = in.readString();
            entry.setLike_amount(in.readInt());

            entry.origin_comment_id = in.readString();
            entry.to_uid = in.readString();
            entry.to_comment_id = in.readString();
            entry.sender_uid = in.readString();
            entry.cover = in.readString();
            entry.nickname = in.readString();
            entry.setHot_comment_amount(in.readInt());
            entry.setAt_cover(in.readString());
            entry.setAt_nickname(in.readString());
            entry.upload_images = in.readString();
            entry.avatar_url = in.readString();

            entry.is_passed = in.readInt();
            entry.top_status = in.readInt();
            entry.is_goods = in.readInt();
            entry.reply_amount = in.readInt();
            entry.sex = in.readInt();
            entry.masterCommentNum = in.readInt();
            entry.author = in.readString();
            entry.comment_id = in.readString();

            return entry;
        }

        // Called by newArray; the returned array holds nulls for the framework to fill.
        public SpecialComment[] createArray(int size) {
            return new SpecialComment[size];
        }

        @Override
        public Object createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }
    };
    private String cover;
    private String nickname;
    private String id;
    private String origin_comment_id;
    private String to_comment_id;
    private String to_uid;
    private String content;
    private String author;
    private String sender_uid;

    private int hot_comment_amount;//热评数量
    /**
     * Nested comments counted by getChildSize and appended to by setList. The field stays null
     * until setMasterComment supplies a list.
     */
    private List<SpecialComment> masterComment;//该评论的楼主评论
    private String at_nickname;
    private String at_cover;
    private String upload_images;
    /**
     * Starts as an empty string, so a new instance returns "" rather than null from getAvatar_url
     * until a value is set or read from a parcel.
     */
    private String avatar_url = "";
    private String obj_id;
    private int like_amount = 0;//点赞数量
    private String create_time;
    private int is_passed;
    /**
     * Separate from id: getCommentIds and getComment_id return this field, while getCommentId
     * returns id.
     */
    private String comment_id;
    private int top_status;
    private int is_goods;
    private int reply_amount;
    private int sex;
    private List<SpecialComment> children;

    /**
     * A stored count that travels through the parcel. It is independent of the actual size of
     * masterComment.
     */
    private int masterCommentNum;

    public static Creator<SpecialComment> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getAtName() {
        return at_nickname;
    }

    /**
     * Returns author, the same field getReplyName uses, while getAtName above returns at_nickname.
     */
    @Override
    public String getAtNames() {
        return author;
    }

    public String getAt_cover() {
        return at_cover;
    }

    public String getAt_nickname() {
        return at_nickname;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    @Override
    public String getAvatar_urls() {
        return avatar_url;
    }

    /**
     * Counts the masterComment list, not children, and returns 0 when that list has not been set.
     */
    @Override
    public int getChildSize() {
        return masterComment == null ? 0 : masterComment.size();
    }

    /**
     * Goes through getId, so the text "null" comes back as "", unlike getCommentIds, which returns
     * comment_id unchanged.
     */
    @Override
    public String getCommentId() {
        return getId();
    }

    @Override
    public String getCommentIds() {
        return comment_id;
    }

    @Override
    public String getCommentSenderUid() {
        return sender_uid;
    }

    public String getComment_id() {
        return comment_id;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getCover() {
        return cover;
    }

    @Override
    public String getCreate_time() {
        return create_time;
    }

    @Override
    public int getGoods() {
        return is_goods;
    }

    public int getHot_comment_amount() {
        return hot_comment_amount;
    }

    /**
     * Only the exact four-character text "null" is mapped to an empty string; a Java null id is
     * returned as null.
     */
    public String getId() {
        if ("null".equals(id)) {
            return "";
        }
        return this.id;
    }

    @Override
    public String getImageUrl() {
        return upload_images;
    }

    @Override
    public int getIsPassed() {
        return this.is_passed;
    }

    public int getIs_goods() {
        return is_goods;
    }

    public int getIs_passed() {
        return is_passed;
    }

    @Override
    public int getLike_amount() {
        return like_amount;
    }

    public List<SpecialComment> getMasterComment() {
        return masterComment;
    }

    public int getMasterCommentNum() {
        return masterCommentNum;
    }

    @Override
    public String getName() {
        return getNickname();
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public String getObj_id() {
        return obj_id;
    }

    public String getOrigin_comment_id() {

        if("null".equals(origin_comment_id)) {
            return "";
        }

        return origin_comment_id;
    }

    /**
     * Returns to_uid, while getReplyName returns author, so the two reply accessors read unrelated
     * fields.
     */
    @Override
    public String getReplyId() {
        return to_uid;
    }

    @Override
    public String getReplyName() {
        return author;
    }

    public int getReply_amount() {
        return reply_amount;
    }

    /**
     * Returns the same value as getSex under the name the abstract type declares.
     */
    @Override
    public int getSax() {
        return sex;
    }

    public String getSender_uid() {
        return sender_uid;
    }

    public int getSex() {
        return sex;
    }

    @Override
    public String getToCommentId() {
        return to_comment_id;
    }

    public String getTo_comment_id() {
        return to_comment_id;
    }

    public String getTo_uid() {
        return to_uid;
    }

    @Override
    public int getTopStatus() {
        return this.top_status;
    }

    public int getTop_status() {
        return top_status;
    }

    /**
     * Returns origin_comment_id raw, so unlike getOrigin_comment_id it passes the text "null"
     * through.
     */
    @Override
    public String getTreeParentId() {
        return origin_comment_id;
    }

    public String getUpload_images() {
        return upload_images;
    }

    public void setAt_cover(String s) {
        this.at_cover = s;
    }

    public void setAt_nickname(String s) {
        this.at_nickname = s;
    }

    public void setAuthor(String s) {
        this.author = s;
    }

    public void setAvatar_url(String s) {
        this.avatar_url = s;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setContent(String s) {
        this.content = s;
    }

    public void setCover(String s) {
        this.cover = s;
    }

    public void setCreate_time(String time) {
        this.create_time = time;
    }

    public void setHot_comment_amount(int i) {
        this.hot_comment_amount = i;
    }

    public void setId(String s) {
        this.id = s;
    }

    public void setIs_goods(int i) {
        this.is_goods = i;
    }

    public void setIs_passed(int i) {
        this.is_passed = i;
    }

    @Override
    public void setLike_amount(int like_amount) {
        this.like_amount = like_amount;
    }

    /**
     * Appends to masterComment, so setMasterComment must first supply a non-null list that
     * supports add, or this call throws.
     */
    public void setList(SpecialComment hoc) {
        masterComment.add(hoc);
    }

    public void setMasterComment(List<SpecialComment> master) {
        this.masterComment = master;
    }

    public void setMasterCommentNum(int masterCommentNum) {
        this.masterCommentNum = masterCommentNum;
    }

    public void setNickname(String s) {
        this.nickname = s;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public void setOrigin_comment_id(String s) {
        this.origin_comment_id = s;
    }

    public void setReply_amount(int reply_amount) {
        this.reply_amount = reply_amount;
    }

    public void setSender_uid(String sender_uid) {
        this.sender_uid = sender_uid;
    }

    public void setSex(int i) {
        this.sex = i;
    }

    public void setTo_comment_id(String to_comment_id) {
        this.to_comment_id = to_comment_id;
    }

    public void setTo_uid(String s) {
        this.to_uid = s;
    }

    public void setTop_status(int top_status) {
        this.top_status = top_status;
    }

    public void setUpload_images(String s) {
        this.upload_images = s;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(getObj_id());
        dest.writeString(content);
        dest.writeString(create_time);
        dest.writeInt(getLike_amount());

        dest.writeString(origin_comment_id);
        dest.writeString(to_uid);
        dest.writeString(to_comment_id);
        dest.writeString(sender_uid);
        dest.writeString(cover);
        dest.writeString(nickname);
        dest.writeInt(getHot_comment_amount());
        dest.writeString(getAt_cover());
        dest.writeString(getAt_nickname());
        dest.writeString(upload_images);
        dest.writeString(avatar_url);

        dest.writeInt(is_passed);
        dest.writeInt(top_status);
        dest.writeInt(is_goods);
        dest.writeInt(reply_amount);
        dest.writeInt(sex);
        dest.writeInt(masterCommentNum);
        dest.writeString(author);
        dest.writeString(comment_id);
    }

    @Deprecated
    public static final int TYPE_NOVEAL_BOKLIST = 0;
    @Deprecated
    public static final int TYPE_NOVEAL = 1;
    @Deprecated
    public static final int TYPE_CARTOON_SPECIAL = 2;
    @Deprecated
    public static final int TYPE_CARTOON_BOKLIST = 3;
    @Deprecated
    public static final int TYPE_CARTOON = 4;
    @Deprecated
    public static final int TYPE_CARTOON_NEWS = 5;


}
