/*
 * A comment record that travels between Android components as a Parcelable and is read through the
 * CommentAbstract accessors. Replies nest inside it: the reply field holds a total and a list of
 * further ElderComment objects, so a parcel carries the whole reply tree, with each child written
 * by the same writeToParcel. writeToParcel and readComment must stay in step, because the parcel
 * stores no field names and is read back purely by position. The overrides at the end map the
 * CommentAbstract getters onto these fields, and some of them return fixed values.
 */
package com.drameto.manhua.beanv2;

import android.os.Parcel;
import android.os.Parcelable;

import com.drameto.manhua.bean.BaseBean;

import java.util.ArrayList;

public class ElderComment extends CommentAbstract implements Parcelable {
	
	    @Deprecated
        public static final int TYPE_CARTOON = 0;
	    @Deprecated
	    public static final int TYPE_MOVIE = 1;
	    @Deprecated
	    public static final int TYPE_NEWS = 2;
	
		private String id;
		private String uid;// user_id
		private String nickname;
		/**
		 * Like count. getLike_amount reads it and setLike_amount overwrites it, so both views
		 * always agree.
		 */
		private int up;
		private String avatar_url;
		/**
		 * Parent comment id, returned unchanged by getTreeParentId.
		 */
		private String pid;
		private String author_id;
		private String author;
		private String content;
		private String createtime;
		private String obj_id;
		private int isused = 0;
		private int is_passed;
		private int is_goods;
		/**
		 * Child replies. It may be null, which getChildSize counts as zero children and the parcel
		 * stores as a null marker.
		 */
		private Reply reply;

	    public static Parcelable.Creator<ElderComment> getCreator() {
	        return CREATOR;
	    }
	
	    public String getAuthor() {
			return author;
		}
	
		public String getAuthor_id() {
			return author_id;
		}
	
		public String getAvatar_url() {
			return avatar_url;
		}
	
		@Override
		public String getContent() {
			return content;
		}
	
		public String getCreatetime() {
			return createtime;
		}
	
		public String getId() {
			return id;
		}
	
		public int getIs_goods() {
			return is_goods;
		}
	
		public int getIs_passed() {
			return is_passed;
		}
	
		public String getNickname() {
			return nickname;
		}
	
		@Override
		public String getObj_id() {
			return obj_id;
		}
	
		public String getPid() {
			return pid;
		}
	
		public Reply getReply() {
			return reply;
		}
	
		public String getUid() {
			return uid;
		}
	
		public int getUp() {
			return up;
		}
	
		public void setAuthor(String author) {
			this.author = author;
		}
	
		public void setAuthor_id(String author_id) {
			this.author_id = author_id;
		}
	
		public void setAvatar_url(String avatar_url) {
			this.avatar_url = avatar_url;
		}
	
		public void setContent(String content) {
			this.content = content;
		}
	
		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}
	
		public void setId(String id) {
			this.id = id;
		}
	
		public void setIs_goods(int is_goods) {
			this.is_goods = is_goods;
		}
	
		public void setIs_passed(int is_passed) {
			this.is_passed = is_passed;
		}
	
		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
	
		public void setObj_id(String obj_id) {
			this.obj_id = obj_id;
		}
	
		public void setPid(String pid) {
			this.pid = pid;
		}
	
		public void setReply(Reply reply) {
			this.reply = reply;
		}
	
		public void setUid(String uid) {
			this.uid = uid;
		}
	
		public void setUp(int up) {
			this.up = up;
		}
	
		public int getIsused() {
			return isused;
		}
	
		public void setIsused(int isused) {
			this.isused = isused;
		}
		@Override
		public int describeContents() {
		    return 0;
		}
		    /**
		     * Writes fifteen values in a fixed order, ending with reply and then is_passed.
		     * readComment reads them back in the same order, so adding, removing or moving a field
		     * here without the same change there shifts every later value into the wrong field.
		     */
		    @Override
		    public void writeToParcel(Parcel dest, int flags) {
		        dest.writeString(this.id);
		        dest.writeString(this.uid);
		        dest.writeString(this.nickname);
		        dest.writeInt(this.up);
		        dest.writeString(this.avatar_url);
		        dest.writeString(this.pid);
		        dest.writeString(this.getObj_id());
		        dest.writeString(this.author_id);
		        dest.writeString(this.author);
		        dest.writeString(this.content);
		        dest.writeString(this.createtime);
		        dest.writeInt(this.isused);
		        dest.writeInt(this.is_goods);
		        // The nested Reply writes its total and then its list, and each child goes through
		        // this method again, so a deep tree is written recursively. A null reply is read
		        // back as null.
		        dest.writeParcelable(this.reply, flags);
		        dest.writeInt(this.is_passed);
		    }
		    public static final Parcelable.Creator<ElderComment> CREATOR = new Parcelable.Creator<ElderComment>() {
		        public ElderComment createFromParcel(Parcel source) {
		            return ElderComment.readComment(source);
		        }
		
		        public ElderComment[] newArray(int size) {
		            return ElderComment.createCommentArray(size);
		        }
		    };
		    /**
		     * Creates an empty comment and fills its fields directly from the parcel, in exactly
		     * the order writeToParcel wrote them.
		     */
		    protected static ElderComment readComment(Parcel source) {
		    	ElderComment comment = new ElderComment();
		        comment.id = source.readString();
		        comment.uid = source.readString();
		        comment.nickname = source.readString();
		        comment.up = source.readInt();
		        comment.avatar_url = source.readString();
		        comment.pid = source.readString();
		        comment.setObj_id(source.readString());
		        comment.author_id = source.readString();
		        comment.author = source.readString();
		        comment.content = source.readString();
		        comment.createtime = source.readString();
		        comment.isused = source.readInt();
		        comment.is_goods = source.readInt();
		        // Reply's class loader lets the parcel resolve the nested Reply class by name.
		        comment.reply = source.readParcelable(Reply.class.getClassLoader());
		        comment.is_passed = source.readInt();
		        return comment;
		    }
		
		    protected static ElderComment[] createCommentArray(int size) {
		        return new ElderComment[size];
		    }
	
		/**
		 * Holds one level of replies, and each child comment can carry its own Reply.
		 */
		public static class Reply extends BaseBean implements Parcelable {
		
			/**
			 * Kept apart from data, so it can differ from the list size. getChildSize counts the
			 * list, not this value.
			 */
			private int total = 0;
		
			private ArrayList<ElderComment> data;
		
			public static Parcelable.Creator<Reply> getCreator() {
		        return CREATOR;
		    }
		
			public ArrayList<ElderComment> getData() {
				return data;
			}
		
			public int getTotal() {
				return total;
			}
		
			public void setData(ArrayList<ElderComment> data) {
				this.data = data;
			}
		
			public void setTotal(int total) {
				this.total = total;
			}
			@Override
			public int describeContents() {
			    return 0;
			}
			/**
			 * Writes total and then the list. readReply reads the same two values in the same
			 * order.
			 */
			@Override
			public void writeToParcel(Parcel dest, int flags) {
			    dest.writeInt(this.total);
			    // writeList tags each element with its type, so every ElderComment in the list is
			    // written through its own writeToParcel. A null list is written as a null marker.
			    dest.writeList(this.data);
			}
			public static final Parcelable.Creator<Reply> CREATOR = new Parcelable.Creator<Reply>() {
			    public Reply createFromParcel(Parcel source) {
			        return Reply.readReply(source);
			    }

			    public Reply[] newArray(int size) {
			        return Reply.createReplyArray(size);
			    }
			};
			protected static Reply readReply(Parcel source) {
				Reply reply = new Reply();
			    reply.total = source.readInt();
			    // The ElderComment class loader is needed to recreate each list element. A list
			    // that was written as null comes back as null.
			    reply.setData(source.readArrayList(ElderComment.class.getClassLoader()));
			    return reply;
			}
			protected static Reply[] createReplyArray(int size) {
			    return new Reply[size];
			}
		}
	
		@Override
		public String getTreeParentId() {
			return pid;
		}
		/**处理回复功能的封装*/
		@Override
			public int getChildSize() {
				// Counts only the replies actually in the list. A Reply whose data holds 3
				// comments gives 3 whatever its total says, and a missing Reply or missing list
				// gives 0.
				return getReply() != null && getReply().getData() != null ? getReply()
						.getData().size() : 0;
			}
			/**
			 * getCommentId, getToCommentId and getCommentIds all return the same id.
			 */
			@Override
			public String getCommentId() {
				return getId();
			}
			@Override
			public String getCommentSenderUid() {
				return getUid();
			}
			@Override
			public String getAtName() {
				return null;
			}
			@Override
			public String getAtNames() {
				return getAuthor();
			}
			@Override
			public String getCreate_time() {
				return createtime;
			}
			@Override
			public String getToCommentId() {
				return getId();
			}
			/**
			 * Replies target the author fields: getReplyId gives author_id, getReplyName and
			 * getAtNames give author, while getAtName is always null.
			 */
			@Override
			public String getReplyId() {
				return getAuthor_id();
			}
			@Override
			public String getReplyName() {
				return getAuthor();
			}
			@Override
			public int getLike_amount() {
				return this.getUp();
			}
			@Override
			public String getCommentIds() {
				return getId();
			}
			/**
			 * The avatar URL is returned by getCover instead. This getter and getImageUrl both
			 * return an empty string.
			 */
			@Override
			public String getAvatar_urls() {
				return "";
			}
			@Override
			public String getName() {
				return getNickname();
			}
			@Override
			public String getImageUrl() {
				return "";
			}
			/**
			 * Writes straight to up, so getUp and getLike_amount both show the new count.
			 */
			@Override
			public void setLike_amount(int like_amount) {
				this.up = like_amount;
			}
			@Override
			public String getCover() {
				return getAvatar_url();
			}
			/**
			 * Fixed at 1 for every comment of this type. getTopStatus is likewise always 0.
			 */
			@Override
			public int getSax() {
				return 1;
			}
			@Override
			public int getGoods() {
				return is_goods;
			}
			@Override
			public int getIsPassed() {
				return getIs_passed();
			}
			@Override
			public int getTopStatus() {
				return 0;
			}
}
