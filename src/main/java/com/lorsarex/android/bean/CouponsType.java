/*
 * Pairs a numeric coupon-type code with its name; the only constructor requires both, though
 * either can be replaced later through its setter.
 */
package com.lorsarex.android.bean;

public class CouponsType
{
    private int ctypeCode;
    private String ctypeName;

    public CouponsType(int ctypeCode, String ctypeName)
    {
        this.ctypeCode = ctypeCode;
        this.ctypeName = ctypeName;
    }

    public int getCtypeCode()
    {
        return ctypeCode;
    }

    public String getCtypeName()
    {
        return ctypeName;
    }

    public void setCtypeCode(int ctypeCode)
    {
        this.ctypeCode = ctypeCode;
    }

    public void setCtypeName(String ctypeName)
    {
        this.ctypeName = ctypeName;
    }
}
