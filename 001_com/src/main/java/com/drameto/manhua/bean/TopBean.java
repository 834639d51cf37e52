/*
 * Holds three TopItem ranking lists named month, total and week; each getter returns the list its
 * setter stored, or null if never set.
 */
package com.drameto.manhua.bean;

import java.util.List;

public class TopBean extends BaseBean
{
    private List<TopItem> month;
    private List<TopItem> total;
    private List<TopItem> week;
    
    /**
     * Empty constructor; all three lists start as null.
     */
    public TopBean()
    {
    	
    }
    
    public List<TopItem> getMonth()
    {
        return this.month;
    }
    
    public List<TopItem> getTotal()
    {
        return this.total;
    }
    
    public List<TopItem> getWeek()
    {
        return this.week;
    }
    
    public void setMonth(List<TopItem> paramList)
    {
        this.month = paramList;
    }
      
    public void setTotal(List<TopItem> paramList)
    {
        this.total = paramList;
    }
    
    public void setWeek(List<TopItem> paramList)
    {
        this.week = paramList;
    }
}
