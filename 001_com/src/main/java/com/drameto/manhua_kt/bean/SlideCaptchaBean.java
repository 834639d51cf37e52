/*
 * Holds the payload of a slide captcha response: the basic fields come from BasicBean and the
 * captcha itself sits in data as a SlideCaptcha. SlideCaptcha carries a captcha string, two image
 * strings and two ints, all public and also exposed through accessors. It is Serializable, so it
 * can be passed in an Intent or Bundle; x and y are 0 until they are set.
 */
package com.drameto.manhua_kt.bean;

import java.io.Serializable;

public class SlideCaptchaBean extends BasicBean {

    public SlideCaptcha data;

    public SlideCaptcha getData() {
        return data;
    }

    public void setData(SlideCaptcha data) {
        this.data = data;
    }

    public static class SlideCaptcha implements Serializable {
        public String captcha;
        public String img;
        public String subImg;
        public int x;
        public int y;

        public String getCaptcha() {
            return captcha;
        }

        public String getImg() {
            return img;
        }

        public String getSubImg() {
            return subImg;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public void setCaptcha(String captcha) {
            this.captcha = captcha;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setSubImg(String subImg) {
            this.subImg = subImg;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }
    }
}
