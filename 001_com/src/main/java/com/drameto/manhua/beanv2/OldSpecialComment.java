/*
 * Holds one comment record, with an optional list of child comments, and exposes it both through
 * CommentAbstract's accessor names and through its own field-named getters and setters. Several
 * CommentAbstract methods are aliases of other fields: getName returns the nickname, getReplyName
 * the at_nickname, getReplyId the to_uid and getAtNames the author. It is Parcelable:
 * writeToParcel and the CREATOR's readComment move the same 24 string and int fields in one fixed
 * order. The children list is not among the parcelled fields.
 */
package com.drameto.manhua.beanv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OldSpecialComment extends CommentAbstract implements Parcelable{

    private String at_cover;
    private String at_nickname;
    private String author;
    /**
     * Starts as an empty string rather than null, so a fresh instance reports "" from both avatar
     * getters until a value is set.
     */
    private String avatar_url = "";
    /**
     * Nested replies. This stays null until setMasterComment supplies a list, and getChildSize
     * counts a null list as zero children.
     */
    private List<OldSpecialComment> children;
    private String comment_id;
    private String content;
    private String cover;
    private String create_time;
    private int hot_comment_amount;
    private String id;
    private int is_goods;
    private int is_passed;
    private int like_amount = 0;
    /**
     * A stored count kept apart from children. Nothing in this class keeps it in step with
     * getChildSize, and it survives parcelling while the list does not.
     */
    private int masterCommentNum;
    private String nickname;
    private String obj_id;
    private String origin_comment_id;
    private int reply_amount;
    private String sender_uid;
    private int sex;
    private String to_comment_id;
    private String to_uid;
    private int top_status;

    private String upload_images;

    /**
     * Gives access to the same static CREATOR instance that Android uses to rebuild objects from a
     * Parcel.
     */
    public static Creator<OldSpecialComment> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcelled content is plain strings and ints, with no file
        // descriptors.
        return 0;
    }

    @Override
    public String getAtName() {
        return at_nickname;
    }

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

    @Override
    public int getChildSize() {
        // Counts the in-memory children only, so an object rebuilt from a Parcel always reports 0
        // here.
        return this.children == null ? 0 : this.children.size();
    }

    @Override
    public String getCommentId() {
        // Comment identity comes from the id field through getId, with the text "null" mapped to
        // "". getCommentIds instead returns the separate comment_id field unchanged.
        return getId();
    }

    @Override
    public String getCommentIds() {
        return this.comment_id;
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

    public String getId() {
        // A stored four-character text "null" is reported as an empty string. A real null field is
        // still returned as null.
        return "null".equals(this.id) ? "" : this.id;
    }

    @Override
    public String getImageUrl() {
        return this.upload_images;
    }

    @Override
    public int getIsPassed() {
        return is_passed;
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

    public List<OldSpecialComment> getMasterComment() {
        return this.children;
    }

    public int getMasterCommentNum() {
        return this.masterCommentNum;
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

        // Uses the same "null"-to-empty mapping as getId. getTreeParentId below returns this field
        // raw, so the two can differ when the stored text is "null".
        return "null".equals(this.origin_comment_id) ? "" : this.origin_comment_id;

    }

    @Override
    public String getReplyId() {
        return this.to_uid;
    }

    @Override
    public String getReplyName() {
        return this.at_nickname;
    }

    public int getReply_amount() {
        return reply_amount;
    }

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
        return this.to_comment_id;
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

    @Override
    public String getTreeParentId() {
        // Returns origin_comment_id without the "null"-to-empty mapping applied by
        // getOrigin_comment_id.
        return this.origin_comment_id;
    }

    public String getUpload_images() {
        return upload_images;
    }

    public void setAt_cover(String str) {
        at_cover = str;
    }

    public void setAt_nickname(String str) {
        at_nickname = str;
    }

    public void setAuthor(String str) {
        author = str;
    }

    public void setAvatar_url(String str) {
        avatar_url = str;
    }

    public void setComment_id(String str) {
        comment_id = str;
    }

    public void setContent(String str) {
        content = str;
    }

    public void setCover(String str) {
        cover = str;
    }

    public void setCreate_time(String str) {
        this.create_time = str;
    }

    public void setHot_comment_amount(int i) {
        this.hot_comment_amount = i;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setIs_goods(int i) {
        is_goods = i;
    }

    public void setIs_passed(int i) {
        is_passed = i;
    }

    @Override
    public void setLike_amount(int i) {
        this.like_amount = i;
    }

    public void setList(OldSpecialComment specialComment) {
        // Appends to whatever list setMasterComment installed; children is never created here. A
        // list must be set first, and adding through this method also changes the caller's list,
        // since the same reference is held.
        this.children.add(specialComment);
    }

    public void setMasterComment(List<OldSpecialComment> list) {
        // Stores the caller's list by reference, so later changes on either side are shared.
        this.children = list;
    }

    public void setMasterCommentNum(int i) {
        this.masterCommentNum = i;
    }

    public void setNickname(String str) {
        nickname = str;
    }

    public void setObj_id(String str) {
        this.obj_id = str;
    }

    public void setOrigin_comment_id(String str) {
        origin_comment_id = str;
    }

    public void setReply_amount(int i) {
        reply_amount = i;
    }

    public void setSender_uid(String str) {
        this.sender_uid = str;
    }

    public void setSex(int i) {
        this.sex = i;
    }

    public void setTo_comment_id(String str) {
        to_comment_id = str;
    }

    public void setTo_uid(String str) {
        to_uid = str;
    }

    public void setTop_status(int i) {
        top_status = i;
    }

    public void setUpload_images(String str) {
        upload_images = str;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match readComment field for field, because a Parcel is read
        // positionally. Inserting or reordering one value shifts every later field. The raw id is
        // written, so a stored "null" text survives the round trip and getId still maps it on the
        // other side.
        parcel.writeString(id);
        parcel.writeString(getObj_id());
        parcel.writeString(content);
        parcel.writeString(create_time);
        parcel.writeInt(getLike_amount());
        parcel.writeString(origin_comment_id);
        parcel.writeString(to_uid);
        parcel.writeString(to_comment_id);
        parcel.writeString(sender_uid);
        parcel.writeString(cover);
        parcel.writeString(nickname);
        parcel.writeInt(getHot_comment_amount());
        parcel.writeString(getAt_cover());
        parcel.writeString(getAt_nickname());
        parcel.writeString(upload_images);
        parcel.writeString(avatar_url);
        parcel.writeInt(is_passed);
        parcel.writeInt(top_status);
        parcel.writeInt(is_goods);
        parcel.writeInt(reply_amount);
        parcel.writeInt(sex);
        parcel.writeInt(masterCommentNum);
        parcel.writeString(author);
        parcel.writeString(comment_id);
    }

    public static final Creator<OldSpecialComment> CREATOR = new Creator<OldSpecialComment>() {
        @Override
        public OldSpecialComment[] newArray(int i) {
            // Returns an array of the requested length filled with nulls, as Parcelable.Creator
            // requires.
            return newCommentArray(i);
        }

        public OldSpecialComment[] newCommentArray(int i) {
            return new OldSpecialComment[i];
        }

        @Override
        public OldSpecialComment createFromParcel(Parcel parcel) {
            return readComment(parcel);
        }

        public OldSpecialComment readComment(Parcel parcel) {
            // The no-argument constructor leaves children null, so a rebuilt comment has no child
            // list. The constructor's "" default for avatar_url is then overwritten by the
            // parcelled value.
            OldSpecialComment specialComment = new OldSpecialComment();
            // The reads below consume values in exactly the order writeToParcel wrote them:
            // strings and ints interleaved, 24 in all.
            specialComment.id = parcel.readString();

            specialComment.setObj_id(parcel.readString());
            specialComment.content = parcel.readString();
            specialComment.create_time = parcel.readString();
            specialComment.setLike_amount(parcel.readInt());
            specialComment.origin_comment_id = parcel.readString();
            specialComment.to_uid = parcel.readString();
            specialComment.to_comment_id = parcel.readString();
            specialComment.sender_uid = parcel.readString();
            specialComment.cover = parcel.readString();
            specialComment.nickname = parcel.readString();
            specialComment.setHot_comment_amount(parcel.readInt());

            specialComment.setAt_cover(parcel.readString());
            specialComment.setAt_nickname(parcel.readString());
            specialComment.upload_images = parcel.readString();
            specialComment.avatar_url = parcel.readString();
            specialComment.is_passed = parcel.readInt();
            specialComment.top_status = parcel.readInt();
            specialComment.is_goods = parcel.readInt();
            specialComment.reply_amount = parcel.readInt();
            specialComment.sex = parcel.readInt();
            specialComment.masterCommentNum = parcel.readInt();
            specialComment.author = parcel.readString();
            specialComment.comment_id = parcel.readString();

            return specialComment;
        }
    };

    /**
     * Six deprecated integer codes from 0 to 5. No code in this class reads them.
     */
    @Deprecated
    public static final int TYPE_CARTOON = 4;
    @Deprecated
    public static final int TYPE_CARTOON_BOKLIST = 3;
    @Deprecated
    public static final int TYPE_CARTOON_NEWS = 5;

    @Deprecated
    public static final int TYPE_CARTOON_SPECIAL = 2;
    @Deprecated
    public static final int TYPE_NOVEAL = 1;

    @Deprecated
    public static final int TYPE_NOVEAL_BOKLIST = 0;
}
