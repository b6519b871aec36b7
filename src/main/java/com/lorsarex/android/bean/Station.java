/*
 * Setter-only holder for one stop; its field names match the station objects in the server JSON
 * the tests send (name, etd, eta and a nested stype), with "--" used there for a time a stop
 * lacks.
 */
package com.lorsarex.android.bean;

/**
 * 站点: one stop of a line; etd is the departure time, eta the arrival time, as "HH:mm".
 */
public class Station
{
    private String name;
    private String etd;
    private String eta;
    /**
     * Position of the stop along its line; nothing here checks that the numbers are ordered or
     * unique.
     */
    private int seqNo;
    private StationType stype;
    private String description;
    /**
     * Coordinates are kept as strings; nothing in this class parses them.
     */
    private String latitude;
    private String longitude;

    public void setName(String name)
    {
        this.name = name;
    }

    public void setEtd(String etd)
    {
        this.etd = etd;
    }

    public void setEta(String eta)
    {
        this.eta = eta;
    }

    public void setSeqNo(int seqNo)
    {
        this.seqNo = seqNo;
    }

    public void setStype(StationType stype)
    {
        this.stype = stype;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setLatitude(String latitude)
    {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude)
    {
        this.longitude = longitude;
    }
}
