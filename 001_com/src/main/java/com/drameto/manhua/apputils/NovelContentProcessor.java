package com.drameto.manhua.apputils;

public class NovelContentProcessor
{
	private int shower_width;
	private int shower_height;
	private int margin_top;
	private int margin_bot;
	private int margin_left;
	private int margin_rit;
	private int txt_size;
	private int txt_capcity;
	
	public NovelContentProcessor(int shower_width , int shower_height ,
															 int margin_top , int margin_bot ,
															 int margin_left ,int margin_rit ,
															 int txt_size)
	{
		this.shower_width  = shower_width;
		this.shower_height = shower_height;
		this.margin_top    = margin_top;
		this.margin_bot    = margin_bot;
		this.margin_left   = margin_left;
		this.margin_rit    = margin_rit;
		this.txt_size      = txt_size;
		
		calculateCapcity();
	}
	
	/**
	 * 计算一页的容量
	 */
	private void calculateCapcity()
	{
		// Page capacity = usable area / (2 × text size). A 600×800 view, 20 px margins, size 16
		// gives 560×760/32 = 13300.
		this.txt_capcity = (this.shower_width - this.margin_left - this.margin_rit) * (this.shower_height - this.margin_top - this.margin_bot) / (this.txt_size << 1);
	}

	/**
	 * 计算一个章节总共占多少页
	 */
	public long pageCount(String txt)
	{
		return pageCount(txt.length());
	}
	
	/**
	 * 计算一个章节总共占多少页
	 */
	public long pageCount(long txt_len)
	{
		// A final partial page counts as a page: 13301 chars at capacity 13300 gives 2.
		return (txt_len + this.txt_capcity - 1) / this.txt_capcity;
	}
	
	/**
	 * 切割字符串
	 */
	public String splite(String txt , int splitePos)
	{
		// The last page ends at the end of txt.
		return txt.subSequence(splitePos, Math.min(this.txt_capcity + splitePos, txt.length())).toString();
	}

	/**
	 * One page of a chapter: a piece of text, or an image (an img tag) for image pages.
	 */
	public static class PageWrapper
	{
		public enum P_TYPE { TEXT, IMAGE }

		private final P_TYPE pType;
		private final String content;
		private final String image;

		public PageWrapper(String content)
		{
			this(P_TYPE.TEXT, content, null);
		}

		public PageWrapper(P_TYPE pType, String content, String image)
		{
			this.pType = pType;
			this.content = content;
			this.image = image;
		}

		public P_TYPE getpType()
		{
			return pType;
		}

		public String getContent()
		{
			return content;
		}

		public String getImage()
		{
			return image;
		}
	}
}
