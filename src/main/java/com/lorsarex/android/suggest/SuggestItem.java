/*
 * Serializable place suggestion with a name, longitude, latitude, address and a selected flag;
 * toString shows every field except the address.
 */
package com.lorsarex.android.suggest;

import java.io.Serializable;

public class SuggestItem implements Serializable
{
    public String name;
    public double lon;
    public double lat;

    public String address;

    /**
     * The constructor does not set this flag, so every new item starts unselected.
     */
    public boolean selected = false;

    public SuggestItem(String name, double lon, double lat, String address)
    {
        this.name = name;
        this.lon = lon;
        this.lat = lat;
        this.address = address;
    }

    public String toString()
    {
        return "SuggestItem{" +
                "name='" + name + '\'' +
                ", lon=" + lon +
                ", lat=" + lat +
                ", isSelected=" + selected +
                '}';
    }
}
