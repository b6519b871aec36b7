/*
 * Mutable holder for an order submission: an order id, a coupon id, a line id, a user id, a list
 * of dates, an original price and a total cash amount. Each field is filled through its setter and
 * read back through its getter, with no checks and no derived values.
 */
package com.lorsarex.android.bean;

import java.util.Date;
import java.util.List;

public class CommitOrders
{
    private String id;
    private String couponId;
    private int lineId;
    private String usrId;
    private List<Date> tkDates;
    private float tkOriPrice;
    private float totalCash;

    public String getCouponId()
    {
        return couponId;
    }

    public String getId()
    {
        return id;
    }

    public int getLineId()
    {
        return lineId;
    }

    public List<Date> getTkDates()
    {
        return tkDates;
    }

    public float getTkOriPrice()
    {
        return tkOriPrice;
    }

    public float getTotalCash()
    {
        return totalCash;
    }

    public String getUsrId()
    {
        return usrId;
    }

    public void setCouponId(String couponCode)
    {
        this.couponId = couponCode;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setLineId(int lineId)
    {
        this.lineId = lineId;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getTkDates.
     */
    public void setTkDates(List<Date> dates)
    {
        this.tkDates = dates;
    }

    public void setTkOriPrice(float tkOriPrice)
    {
        this.tkOriPrice = tkOriPrice;
    }

    public void setTotalCash(float tkPrice)
    {
        this.totalCash = tkPrice;
    }

    public void setUsrId(String usr)
    {
        this.usrId = usr;
    }
}
