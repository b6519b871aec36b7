/*
 * Extends Line with the data of a line in service: a bus id, an original and a discounted price, a
 * running flag, an opening date, operator and driver ids and names, and the bus plate and seat
 * count. These fields are private with plain getters and setters, so unlike the inherited public
 * Line fields they change only through those methods. Nothing relates discountPrice to price, or
 * busSeats to any booking count, so callers must keep those values consistent.
 */
package com.lorsarex.android.bean;

import java.util.Date;

public class LineRunning extends Line
{
    /**
     * The accessors keep the underscore as getBus_id and setBus_id, so bean-property mapping sees
     * the name bus_id, not busId.
     */
    private int bus_id;
    private float price; // 原价
    private float discountPrice; // 优惠价
    /**
     * Defaults to false until setRunning(true) is called, so a freshly built instance reads as not
     * in service.
     */
    private boolean running; // 是否正在运营
    private Date openDate; // 开始运营日期
    private String operatorId;
    private String operatorName;
    private String driverId;
    private String driverName;
    private String busPlate;
    private int busSeats;

    public String getBusPlate()
    {
        return busPlate;
    }

    public int getBusSeats()
    {
        return busSeats;
    }

    public int getBus_id()
    {
        return bus_id;
    }

    public float getDiscountPrice()
    {
        return discountPrice;
    }

    public String getDriverId()
    {
        return driverId;
    }

    public String getDriverName()
    {
        return driverName;
    }

    public Date getOpenDate()
    {
        return openDate;
    }

    public String getOperatorId()
    {
        return operatorId;
    }

    public String getOperatorName()
    {
        return operatorName;
    }

    public float getPrice()
    {
        return price;
    }

    public boolean isRunning()
    {
        return running;
    }

    public void setBusPlate(String busPlate)
    {
        this.busPlate = busPlate;
    }

    public void setBusSeats(int busSeats)
    {
        this.busSeats = busSeats;
    }

    public void setBus_id(int bus_id)
    {
        this.bus_id = bus_id;
    }

    public void setDiscountPrice(float discountPrice)
    {
        this.discountPrice = discountPrice;
    }

    public void setDriverId(String driverId)
    {
        this.driverId = driverId;
    }

    public void setDriverName(String driverName)
    {
        this.driverName = driverName;
    }

    public void setOpenDate(Date openDate)
    {
        this.openDate = openDate;
    }

    public void setOperatorId(String operatorId)
    {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName)
    {
        this.operatorName = operatorName;
    }

    public void setPrice(float price)
    {
        this.price = price;
    }

    public void setRunning(boolean running)
    {
        this.running = running;
    }
}
