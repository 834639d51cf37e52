package com.drameto.manhua.bean;

import java.util.List;

/** The old comic detail: the comic's info plus its serial chapters (list) and single volumes (alone). */
public class BookDetail extends BaseBean {
	private Info info;
	private List<BookList> list;
	private List<BookList> alone;

	public Info getInfo() {
		return info;
	}

	public List<BookList> getList() {
		return list;
	}

	public List<BookList> getAlone() {
		return alone;
	}

	public static class Info {
		private String first_letter;

		public String getFirst_letter() {
			return first_letter;
		}
	}
}
