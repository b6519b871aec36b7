/*
 * Describes a bus line: an int id, the asker's id and name, a ballot count, a name and
 * description, its LineType, City and LineStatus, a duration, a distance and a list of Station
 * entries. The fields are public as well as having getters and setters, so other code can change
 * them directly without going through the setters. LineRunning extends this class with operating
 * details, and Ticket refers to a line through that subclass.
 */
package com.lorsarex.android.bean;

import java.util.List;

public class Line
{
    public int id;
    public String lineAskerId;
    public String lineAskName;
    public int ballotNum;
    public String name;
    public String lineDescrip;
    public LineType lineType;
    public City city;
    public LineStatus lineStatus;
    public int duration;
    /**
     * distance is a float while duration is an int; the class records no units for either.
     */
    public float distance;
    /**
     * Holds whatever list reference was passed to setStations; it stays null until set, and
     * getStations returns that null as is, so callers that iterate the stations must check for it.
     */
    public List<Station> stations;

    public int getBallotNum()
    {
        return ballotNum;
    }

    public City getCity()
    {
        return city;
    }

    public float getDistance()
    {
        return distance;
    }

    public int getDuration()
    {
        return duration;
    }

    public int getId()
    {
        return id;
    }

    public String getLineAskName()
    {
        return lineAskName;
    }

    public String getLineAskerId()
    {
        return lineAskerId;
    }

    public String getLineDescrip()
    {
        return lineDescrip;
    }

    public LineStatus getLineStatus()
    {
        return lineStatus;
    }

    public LineType getLineType()
    {
        return lineType;
    }

    public String getName()
    {
        return name;
    }

    public List<Station> getStations()
    {
        return stations;
    }

    public void setBallotNum(int ballotNum)
    {
        this.ballotNum = ballotNum;
    }

    public void setCity(City city)
    {
        this.city = city;
    }

    public void setDistance(float distance)
    {
        this.distance = distance;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setLineAskName(String lineAskName)
    {
        this.lineAskName = lineAskName;
    }

    public void setLineAskerId(String lineAskerId)
    {
        this.lineAskerId = lineAskerId;
    }

    public void setLineDescrip(String lineDescrip)
    {
        this.lineDescrip = lineDescrip;
    }

    public void setLineStatus(LineStatus lineStatus)
    {
        this.lineStatus = lineStatus;
    }

    public void setLineType(LineType lineType)
    {
        this.lineType = lineType;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setStations(List<Station> stations)
    {
        this.stations = stations;
    }
}
