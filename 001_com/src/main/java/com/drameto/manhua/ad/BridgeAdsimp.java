package com.drameto.manhua.ad;

import com.drameto.manhua.bean.BaseBean;

import java.util.List;

/** One banner ad of the app's ad bridge: an id plus its Impbanner (image, link and report urls). */
public class BridgeAdsimp extends BaseBean {

	private String impid;

	private Impbanner impbanner;

	public String getImpid() {
		return impid;
	}

	public Impbanner getImpbanner() {
		return impbanner;
	}

	/** Banner creative: image url or html, where a click leads, and the urls to ping on show and click. */
	public static class Impbanner {
		private String iurl;
		private String htmlstring;
		private String link;
		private String deeplink;
		/** 1: open the link in the app's web page; other values: hand it to the browser. */
		private int lnktyp;
		private List<Impreport> impreport;
		private List<Clickreport> clickreport;

		public String getIurl() {
			return iurl;
		}

		public String getHtmlstring() {
			return htmlstring;
		}

		public String getLink() {
			return link;
		}

		public String getDeeplink() {
			return deeplink;
		}

		public int getLnktyp() {
			return lnktyp;
		}

		public List<Impreport> getImpreport() {
			return impreport;
		}

		public List<Clickreport> getClickreport() {
			return clickreport;
		}
	}

	/** A url to ping when the ad is shown. */
	public static class Impreport {
		private String url;

		public String getUrl() {
			return url;
		}
	}

	/** A url to ping when the ad is clicked. */
	public static class Clickreport {
		private String url;

		public String getUrl() {
			return url;
		}
	}
}
