package com.lorsarex.android.bean;

/**
 * 城市: its code and name.
 */
public class City
{
    private int cityCode;
    private String cityName;

    /**
     * Stores both values exactly as given, with no checks.
     */
    public City(int cityCode, String cityName)
    {
        this.cityCode = cityCode;
        this.cityName = cityName;
    }
}
