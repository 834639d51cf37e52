/*
 * Chapter record whose status is a set of bit flags, with conversions between the ChapterStatus
 * enum and those bits, tests, setters and a clearer that each touch one bit, and a list view of
 * all set bits. It can be passed through a Parcel, copied with clone, and turned into a bean
 * BookList for a given comic id.
 */
package com.drameto.manhua.beanv2;

import android.os.Parcel;
import android.os.Parcelable;

import com.drameto.manhua.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ChapterInfo extends BaseBean implements Parcelable, Cloneable
{
    /** 章节状态 */
	public static final int STATUS_NORMAL = 0x01;
	/**
	 * Each status is a distinct bit so one int can hold several; e.g. DOWNLOADED plus LOCKED is
	 * 0x02 | 0x08 = 0x0A.
	 */
	public static final int STATUS_DOWNLOADED = 0x02;
	
	public static final int STATUS_PREVIOUSREAD = 0x04;
	public static final int STATUS_LOCKED = 0x08;
	public static final int STATUS_NEW_UPDATE = 0x10;
    
    /**
     * Enum form of the status bits; status2Int maps each constant to its one bit.
     */
    public static enum ChapterStatus
    {
        NORMAL,
        DOWNLOADED,
        /**
         * 曾经 或 当前 阅读过的章节
         */
        PREVIOUSREAD,
        /**
         * 锁定的章节
         */
        LOCKED,
        /**
         * 新更新的章节
         */
        NEW_UPDATE;
    }
    
    /**
     * Starts at 0, so no bit, not even NORMAL, is set until setstatus is called.
     */
    private int status = 0;

    private String chapter_id;// 章节id

    private String chapter_title;// 章节标题

    private long updatetime;// 更新时间

    private long filesize;// 文件大小

    private int chapter_order = 0;

    private String title;
    
    /**
     * Shallow copy through Object.clone; fields are primitives and Strings, and since the class
     * implements Cloneable the catch branch returning null is not reached.
     */
    public Object clone(){
    	ChapterInfo o = null;
    	try{
    		o = (ChapterInfo)super.clone();
    	}catch(CloneNotSupportedException e){
    		e.printStackTrace();
    	}
    	return o;
    }

    /**
     * A null chapterInfo yields empty strings and order 0; updatetime is written as its decimal
     * text, e.g. 1500 becomes "1500". An exception from a setter is caught and the partly filled
     * object is still returned.
     */
    public static com.drameto.manhua.bean.BookList bookListFromChapterInfo(
            String comic_id, ChapterInfo chapterInfo)
    {
        com.drameto.manhua.bean.BookList chapter = new  com.drameto.manhua.bean.BookList();
        try
		{
			chapter.setComic_id(comic_id);

			if (chapterInfo != null)
			{
				chapter.setChapter_name(chapterInfo.getChapter_title());
				chapter.setChapter_order(chapterInfo.getChapter_order());
				chapter.setId(chapterInfo.getChapter_id());
				chapter.setUpdatetime(chapterInfo.getUpdatetime() + "");
			}
			else
			{
				chapter.setChapter_name("");
				chapter.setChapter_order(0);
				chapter.setId("");
				chapter.setUpdatetime("");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
        return chapter;
    }
    
    /*相关函数序列化的implements Parcelable实现*/
	@Override
	public int describeContents() {
	    return 0;
	}
	
	public static Parcelable.Creator<ChapterInfo> getCreator(){
	    return CREATOR;
	}
	
	/**
	 * readFromParcel reads fields in the exact order writeToParcel writes them, so a change to one
	 * side needs the same change to the other.
	 */
	public static final Parcelable.Creator<ChapterInfo> CREATOR = 
            new Parcelable.Creator<ChapterInfo>()
	{
	    public ChapterInfo[] newArrayOf(int count)
	    {
	        return new ChapterInfo[count];   
	    }	   
	    
	    public ChapterInfo readFromParcel(Parcel src)
	    {	        
	        ChapterInfo info = new ChapterInfo();
	        
	        info.status = src.readInt(); 
	        info.chapter_id = src.readString();
	        info.chapter_title = src.readString();
	        info.updatetime = src.readLong();
	        info.filesize = src.readLong();
	        info.chapter_order = src.readInt();
	        info.title = src.readString();
	        
	        return info;
	    }

        @Override
        public ChapterInfo createFromParcel(Parcel source)
        {
            return readFromParcel(source);
        }

        @Override
        public ChapterInfo[] newArray(int size)
        {
            return newArrayOf(size);
        }
	};

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Order here must match readFromParcel in CREATOR field for field.
        dest.writeInt(status); 
        dest.writeString(chapter_id);
        dest.writeString(chapter_title);
        dest.writeLong(updatetime);
        dest.writeLong(filesize);
        dest.writeInt(chapter_order);
        dest.writeString(title);
    }
	/*Parcelable结束*/
	    
    public static ChapterInfo zone()
    {
        ChapterInfo zone = new ChapterInfo();
        zone.setChapter_title("");
        zone.setstatus(ChapterStatus.NORMAL);
        return zone;
    }
    

	/**
	 * 将枚举型的值转换为int
	 * @param status
	 * @return
	 */
	public static int status2Int(ChapterStatus status)
	{
		int ret = 0;
		switch(status)
		{
		case NORMAL:
			ret = STATUS_NORMAL;
			break;
			
		case DOWNLOADED:
			ret = STATUS_DOWNLOADED;
			break;
			
		case PREVIOUSREAD:
			ret = STATUS_PREVIOUSREAD;
			break;
			
		case LOCKED:
			ret = STATUS_LOCKED;
			break;
			
		case NEW_UPDATE:
			ret = STATUS_NEW_UPDATE;
			break;
		}
		
		return ret;
	}
	
	/**
	 * 将int型的值转换为枚举型
	 * @param status
	 * @return
	 */
	public static ChapterStatus int2statsu(int status)
	{
		ChapterStatus ret = ChapterStatus.NORMAL;
		switch(status)
		{
		case STATUS_NORMAL:
			ret = ChapterStatus.NORMAL;
			break;
			
		case STATUS_DOWNLOADED:
			ret = ChapterStatus.DOWNLOADED;
			break;
			
		case STATUS_PREVIOUSREAD:
			ret = ChapterStatus.PREVIOUSREAD;
			break;
			
		case STATUS_LOCKED:
			ret = ChapterStatus.LOCKED;
			break;
			
		case STATUS_NEW_UPDATE:
			ret = ChapterStatus.NEW_UPDATE;
			break;
		}
		
		return ret;
	}
	
	/**
	 * 判断章节当前是否处于某一状态
	 * @param status
	 * @return
	 */
	public boolean isStatus(ChapterStatus status)
	{
		boolean ret = false;
		if(status == ChapterStatus.NORMAL && (this.status & 0x01) == STATUS_NORMAL)
		{
			ret = true;
		}
		else if(status == ChapterStatus.DOWNLOADED && (this.status & 0x02) == STATUS_DOWNLOADED)
		{
			ret = true;
		}
		else if(status == ChapterStatus.PREVIOUSREAD && (this.status & 0x04) == STATUS_PREVIOUSREAD)
		{
			ret = true;
		}
		else if(status == ChapterStatus.LOCKED && (this.status & 0x08) == STATUS_LOCKED)
		{
			ret = true;
		}
		else if(status == ChapterStatus.NEW_UPDATE && (this.status & 0x10) == STATUS_NEW_UPDATE)
		{
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * 设置章节的状态
	 * @param status
	 */
	public void setstatus(ChapterStatus status)
	{
		// ORs the bit in and keeps the others, so setting the same status twice changes nothing.
		this.status |= status2Int(status);
	}
	
	/**
	 * 重置某一状态
	 * @param status
	 */
	public void resetstatus(ChapterStatus status)
	{
		// Clears only that status's bit; e.g. 0x0A with LOCKED reset becomes 0x02.
		this.status &= ~status2Int(status);
	}
	
	/**
	 * Lists set statuses from lowest bit to highest; an empty list when status is 0.
	 */
	public List<ChapterStatus> getCstauts()
	{
	    List<ChapterStatus> list = new ArrayList<ChapterStatus>();
	    
	    if ((status & 0x01) == 0x01)
        {
	        list.add(ChapterStatus.NORMAL);
        }
	    if ((status & 0x02) == 0x02)
        {
	        list.add(ChapterStatus.DOWNLOADED);
        }
	    if ((status & 0x04) == 0x04)
        {
	        list.add(ChapterStatus.PREVIOUSREAD);
        }
	    if ((status & 0x08) == 0x08)
        {
	        list.add(ChapterStatus.LOCKED);
        }
	    if ((status & 0x10) == 0x10)
        {
	        list.add(ChapterStatus.NEW_UPDATE);
        }
	    
	    return list;
	}

	public String getChapter_id()
    {
        return this.chapter_id;
    }

    public int getChapter_order()
    {
        return this.chapter_order;
    }

    public String getChapter_title()
    {
        return this.chapter_title;
    }

    public long getFilesize()
    {
        return this.filesize;
    }

    public String getTitle()
    {
        return this.title;
    }
    
    public long getUpdatetime()
    {
        return this.updatetime;
    }

    public void setChapter_id(String paramString)
    {
        this.chapter_id = paramString;
    }
    
    public void setChapter_order(int paramInt)
    {
        this.chapter_order = paramInt;
    }
 
    public void setChapter_title(String paramString)
    {
        this.chapter_title = paramString;
    }
   
    /**
     * Takes a long despite the parameter name.
     */
    public void setFilesize(long paramString)
    {
        this.filesize = paramString;
    }
    
    public void setTitle(String paramString)
    {
        this.title = paramString;
    }
    
    public void setUpdatetime(long paramString)
    {
        this.updatetime = paramString;
    }
}
