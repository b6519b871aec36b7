/*
 * Pairs a numeric line-type code with its name; the no-argument constructor leaves the code at 0
 * and the name null until the setters fill them in.
 */
package com.lorsarex.android.bean;

public class LineType
{
    private int ltypeCode;
    private String ltypeName;

    public LineType()
    {

    }
    public LineType(int ltypeCode, String ltypeName)
    {
        this.ltypeCode = ltypeCode;
        this.ltypeName = ltypeName;
    }

    public int getLtypeCode()
    {
        return ltypeCode;
    }

    public String getLtypeName()
    {
        return ltypeName;
    }

    public void setLtypeCode(int ltypeCode)
    {
        this.ltypeCode = ltypeCode;
    }

    public void setLtypeName(String ltypeName)
    {
        this.ltypeName = ltypeName;
    }
}
