/*
 * Plain data model for a native ad: NativeAdsimp holds an impression id and one Impnative, which
 * carries the slot content, the landing link and its int link type, a deeplink, an HTML string,
 * and lists of click and impression report entries typed by BridgeAdsimp. Adslot groups the
 * creative into lists of Image and Word entries. Each class only stores and returns what its
 * setters receive, with no checks, so object fields stay null and int fields stay 0 until set. The
 * toString overrides nest, so printing a NativeAdsimp walks down through Impnative, Adslot and
 * every Image and Word.
 */
package com.drameto.manhua.ad;

import com.drameto.manhua.bean.BaseBean;

import java.util.List;

public class NativeAdsimp extends BaseBean
{
    /**
     * Relies on Impnative.toString for the nested part, so one call prints the whole ad tree; a
     * missing impnative prints as null.
     */
    @Override
	public String toString() {
		return "NativeAdsimp [impid=" + impid + ", impnative=" + impnative
				+ "]";
	}

	private String impid;

    private Impnative impnative;

    public String getImpid()
    {
        return this.impid;
    }
    
    public Impnative getImpnative()
    {
        return this.impnative;
    }
    
    public void setImpid(String paramString)
    {
        this.impid = paramString;
    }
    
    public void setImpnative(Impnative paramMaterial)
    {
        this.impnative = paramMaterial;
    }
    
    /**
     * Creative content of one slot: image entries and text entries, each list stored by reference
     * as given to its setter.
     */
    public static class Adslot
    {
        private List<NativeAdsimp.Image> image;
        
        private List<NativeAdsimp.Word> word;
        

        public String toString ()
        {
            return "Adslot [image=" + image + ", word=" + word + "]";
        }
        
        public List<NativeAdsimp.Image> getImage()
        {
            return this.image;
        }
        
        public List<NativeAdsimp.Word> getWord()
        {
            return this.word;
        }
        
        public void setImage(List<NativeAdsimp.Image> paramSlot)
        {
            this.image = paramSlot;
        }
        
        public void setWord(List<NativeAdsimp.Word> paramSlot)
        {
            this.word = paramSlot;
        }
    }
    
    /**
     * One image entry of a slot, described by an id, an image type string and the image URL.
     */
    public static class Image
    {
        @Override
		public String toString() {
			return "Image [id=" + id + ", imgtyp=" + imgtyp + ", irul=" + iurl
					+ "]";
		}

		private String id;
        
        private String imgtyp;
        
        private String iurl;

        public String getId()
        {
            return this.id;
        }
        
        public String getImgtyp()
        {
            return this.imgtyp;
        }
        
        /**
         * Reads the iurl field; the accessor pair is named Irul, so code going through getters and
         * setters sees this property as irul, matching the toString label.
         */
        public String getIrul()
        {
            return this.iurl;
        }

        public void setId(String paramString)
        {
            this.id = paramString;
        }
        
        public void setImgtyp(String paramString)
        {
            this.imgtyp = paramString;
        }
        
        /**
         * Writes the iurl field that getIrul returns.
         */
        public void setIrul(String paramString)
        {
            this.iurl = paramString;
        }
    }
    
    /**
     * Body of the ad: slot content, the link and how it is typed, a deeplink, an HTML string, and
     * the lists of click and impression report entries.
     */
    public static class Impnative
    {
        private NativeAdsimp.Adslot adslot;
        
        private List<BridgeAdsimp.Clickreport> clickreport;
        
        private String deeplink;
        
        private String htmlstring;
        
        private List<BridgeAdsimp.Impreport> impreport;

        private String link;
        
        /**
         * Int type code for link; reads 0 when never set.
         */
        private int lnktyp;

        /**
         * Wraps link, deeplink and htmlstring in single quotes so empty and null values stay
         * visible; e.g. an unset link prints as link='null'.
         */
        public String toString ()
        {
            return "Impnative[" +
                "adslot=" + adslot +
                ", link=\'" + link + "\'" +
                ", lnktyp=" + lnktyp +
                ", deeplink=\'" + deeplink + "\'" +
                ", clickreport=" + clickreport +
                ", impreport=" + impreport +
                ", htmlstring=\'" + htmlstring + "\'" +
                "]";
        }
        
        public NativeAdsimp.Adslot getAdslot()
        {
            return this.adslot;
        }
        
        public List<BridgeAdsimp.Clickreport> getClickreport()
        {
            return this.clickreport;
        }
        
        public String getDeeplink()
        {
            return this.deeplink;
        }
        
        public String getHtmlstring()
        {
            return this.htmlstring;
        }
        
        public List<BridgeAdsimp.Impreport> getImpreport()
        {
            return this.impreport;
        }
        
        public String getLink()
        {
            return this.link;
        }
        
        public int getLnktyp()
        {
            return this.lnktyp;
        }
        
        public void setAdslot(NativeAdsimp.Adslot paramAdslot)
        {
            this.adslot = paramAdslot;
        }
        
        /**
         * Keeps the list passed in, so later changes to that list show up here.
         */
        public void setClickreport(List<BridgeAdsimp.Clickreport> paramList)
        {
            this.clickreport = paramList;
        }
        
        public void setDeeplink(String paramString)
        {
            this.deeplink = paramString;
        }
        
        public void setHtmlstring(String paramString)
        {
            this.htmlstring = paramString;
        }
        
        public void setImpreport(List<BridgeAdsimp.Impreport> paramList)
        {
            this.impreport = paramList;
        }
        
        public void setLink(String paramString)
        {
            this.link = paramString;
        }
        
        public void setLnktyp(int paramInt)
        {
            this.lnktyp = paramInt;
        }
    }
    
    /**
     * One text entry of a slot: an id, an int type code and the text itself in cnt.
     */
    public static class Word
    {
        @Override
		public String toString() {
			return "Word [id=" + id + ", wtyp=" + wtyp + ", cnt=" + cnt + "]";
		}

		private String cnt;
        
        private String id;
        
        /**
         * Reads 0 when never set.
         */
        private int wtyp;

        public String getCnt()
        {
            return this.cnt;
        }
        
        public String getId()
        {
            return this.id;
        }
        
        public int getWtyp()
        {
            return this.wtyp;
        }
        
        public void setCnt(String paramString)
        {
            this.cnt = paramString;
        }
        
        public void setId(String paramString)
        {
            this.id = paramString;
        }
        
        public void setWtyp(int paramInt)
        {
            this.wtyp = paramInt;
        }
    }
}
