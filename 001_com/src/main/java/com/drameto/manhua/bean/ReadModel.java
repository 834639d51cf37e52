package com.drameto.manhua.bean;

import java.util.zip.ZipEntry;

/**
 * One page of the comic reader: a picture of a chapter (BOOK_HEAD for the chapter's first,
 * BOOK_ITEM for the others), the chapter's head / tail notes, an ad page or the closing
 * "voices" page. Pages of a downloaded chapter come from its zip file (LocalWrapper).
 */
public class ReadModel extends BaseBean {

	public enum N_TYPE {
		HEAD, BOOK_HEAD, BOOK_ITEM, TAIL, AD, TUCAO
	}

	/** A page inside a downloaded chapter's zip file. */
	public static class LocalWrapper {
		private String file;
		private ZipEntry zipEntry;
		private String chapterid;
		/** where the page is put once taken out of the zip */
		private String pagepath;

		public String getFile() {
			return file;
		}

		public void setFile(String file) {
			this.file = file;
		}

		public ZipEntry getZipEntry() {
			return zipEntry;
		}

		public void setZipEntry(ZipEntry zipEntry) {
			this.zipEntry = zipEntry;
		}

		public String getChapterid() {
			return chapterid;
		}

		public void setChapterid(String chapterid) {
			this.chapterid = chapterid;
		}

		public String getPagepath() {
			return pagepath;
		}

		public void setPagepath(String pagepath) {
			this.pagepath = pagepath;
		}
	}

	private N_TYPE nType;
	private BookList bookList;
	/** the chapter's first page, which carries the chapter for all its pages */
	private ReadModel headerNode;
	private String url;
	private LocalWrapper localWrapper;
	/** position in the reader's whole list */
	private int offset;
	/** position within the chapter */
	private int offset_local;
	/** number of pages of the chapter */
	private int size;

	public ReadModel() {
	}

	public ReadModel(N_TYPE nType) {
		this.nType = nType;
	}

	/** Where the page's picture is: "file://<zip>@<entry>" for a downloaded page, else its url ("" for none). */
	public static String getUri(ReadModel model) {
		if (model.getLocalWrapper() != null) {
			return "file://" + model.getLocalWrapper().getFile() + "@" + model.getLocalWrapper().getZipEntry().getName();
		}
		return model.getUrl() == null ? "" : model.getUrl();
	}

	public N_TYPE getnType() {
		return nType;
	}

	public void setnType(N_TYPE nType) {
		this.nType = nType;
	}

	public BookList getBookList() {
		return bookList;
	}

	public void setBookList(BookList bookList) {
		this.bookList = bookList;
	}

	public ReadModel getHeaderNode() {
		return headerNode;
	}

	public void setHeaderNode(ReadModel headerNode) {
		this.headerNode = headerNode;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public LocalWrapper getLocalWrapper() {
		return localWrapper;
	}

	public void setLocalWrapper(LocalWrapper localWrapper) {
		this.localWrapper = localWrapper;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getOffset_local() {
		return offset_local;
	}

	public void setOffset_local(int offset_local) {
		this.offset_local = offset_local;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
