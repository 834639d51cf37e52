/*
 * Holds one titled recommendation group: a category id, a sort value and a list of RecommendBiref
 * entries. It also carries three local display properties (icon resource, option resource and
 * button type), which complete_local_prop sets in a single call.
 */
package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;

import java.util.List;

public class RecommendBirefItem extends BaseBean {
    private String category_id;
    private List<RecommendBiref> data;
    /**
     * Resource ids start at 0 until complete_local_prop or a setter supplies them.
     */
    private int icon_resid = 0;
    private int option_resid = 0;
    /**
     * Starts as NONE, so a group never given local properties reports no button type rather than
     * null.
     */
    private AppBeanUtils.ListButtonType oprType = AppBeanUtils.ListButtonType.NONE;
    private int sort;
    private String title;

    /**
     * Sets all three local display properties together, overwriting the defaults.
     */
    public void complete_local_prop(int iconResid, int optionResid, AppBeanUtils.ListButtonType listButtonType) {
        this.icon_resid = iconResid;
        this.option_resid = optionResid;
        this.oprType = listButtonType;
    }

    public String getCategory_id() {
        return this.category_id;
    }

    public List<RecommendBiref> getData() {
        return this.data;
    }

    public int getIcon_resid() {
        return this.icon_resid;
    }

    public AppBeanUtils.ListButtonType getOprType() {
        return this.oprType;
    }

    public int getOption_resid() {
        return this.option_resid;
    }

    public int getSort() {
        return this.sort;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCategory_id(String str) {
        this.category_id = str;
    }

    public void setData(List<RecommendBiref> list) {
        this.data = list;
    }

    public void setIcon_resid(int i) {
        this.icon_resid = i;
    }

    public void setOprType(AppBeanUtils.ListButtonType listButtonType) {
        this.oprType = listButtonType;
    }

    public void setOption_resid(int i) {
        this.option_resid = i;
    }

    public void setSort(int i) {
        this.sort = i;
    }

    public void setTitle(String str) {
        this.title = str;
    }
}
