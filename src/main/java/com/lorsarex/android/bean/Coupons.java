/*
 * Holds one coupon's data as plain fields with getters and setters: its code, a CouponsType, a
 * numeric status, usable cash and use counts, a text note, a validity period and an expiry Date.
 * No setter validates or derives anything, so a negative usableNum, for example, is stored exactly
 * as given.
 */
package com.lorsarex.android.bean;

import java.util.Date;

/**
 * 优惠券
 */
public class Coupons
{
    // 优惠券码
    private String code;
    // 优惠券类型
    private CouponsType ctype;
    // 状态
    private int status;
    // 可用现金
    private int usableCash;
    // 可用次数
    private int usableNum;
    // 说明信息
    private String info;
    // 有效期
    private int inDate;
    // 过期时间
    private Date date;

    public String getCode()
    {
        return code;
    }

    public CouponsType getCtype()
    {
        return ctype;
    }

    public Date getDate()
    {
        return date;
    }

    public int getInDate()
    {
        return inDate;
    }

    public String getInfo()
    {
        return info;
    }

    public int getStatus()
    {
        return status;
    }

    public int getUsableCash()
    {
        return usableCash;
    }

    public int getUsableNum()
    {
        return usableNum;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setCtype(CouponsType ctype)
    {
        this.ctype = ctype;
    }

    /**
     * Stores the Date reference itself; the class never recomputes it from inDate, so the two
     * values agree only if the caller sets both.
     */
    public void setDate(Date date)
    {
        this.date = date;
    }

    public void setInDate(int inDate)
    {
        this.inDate = inDate;
    }

    public void setInfo(String info)
    {
        this.info = info;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setUsableCash(int usableCash)
    {
        this.usableCash = usableCash;
    }

    public void setUsableNum(int usableNum)
    {
        this.usableNum = usableNum;
    }
}
