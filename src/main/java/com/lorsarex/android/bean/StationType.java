/*
 * Pairs a numeric station-type code with its name; the only constructor takes both, and either can
 * be replaced later.
 */
package com.lorsarex.android.bean;

public class StationType
{
    private int stypeCode;
    private String stypeName;

    public StationType(int code, String name)
    {
        this.stypeCode = code;
        this.stypeName = name;
    }

    public int getStypeCode()
    {
        return stypeCode;
    }

    public String getStypeName()
    {
        return stypeName;
    }

    public void setStypeCode(int stypeCode)
    {
        this.stypeCode = stypeCode;
    }

    public void setStypeName(String stypeName)
    {
        this.stypeName = stypeName;
    }
}
