/*
 * Pairs a numeric line-status code with its name; the only constructor requires both, though
 * either can be replaced later through its setter.
 */
package com.lorsarex.android.bean;

public class LineStatus
{
    private int lstatusCode;
    private String lstatusName;

    public LineStatus(int lstatusCode, String lstatusName)
    {
        this.lstatusCode = lstatusCode;
        this.lstatusName = lstatusName;
    }

    public int getLstatusCode()
    {
        return lstatusCode;
    }

    public String getLstatusName()
    {
        return lstatusName;
    }

    public void setLstatusCode(int lstatusCode)
    {
        this.lstatusCode = lstatusCode;
    }

    public void setLstatusName(String lstatusName)
    {
        this.lstatusName = lstatusName;
    }
}
