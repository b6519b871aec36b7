/*
 * Records one ticket: its id, the order id it belongs to, the user id, the LineRunning it is for,
 * the travel date and the purchase date, a price and an int status. toString builds the line part
 * by string concatenation, and because neither LineRunning nor Line overrides toString, that part
 * prints the default class-name-and-hash form.
 */
package com.lorsarex.android.bean;

import java.util.Date;

public class Ticket
{
    private String id;
    private String orderId;
    private String usrId;
    private LineRunning line;
    private Date date;
    private Date buyDate;
    /**
     * Stored apart from the line's price and discountPrice; no code here copies either of them
     * into this field.
     */
    private float price;
    private int status;

    public Date getBuyDate()
    {
        return buyDate;
    }

    public Date getDate()
    {
        return date;
    }

    public String getId()
    {
        return id;
    }

    public LineRunning getLine()
    {
        return line;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public float getPrice()
    {
        return price;
    }

    public int getStatus()
    {
        return status;
    }

    public String getUsrId()
    {
        return usrId;
    }

    public void setBuyDate(Date buyDate)
    {
        this.buyDate = buyDate;
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setLine(LineRunning line)
    {
        this.line = line;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public void setPrice(float price)
    {
        this.price = price;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setUsrId(String usrId)
    {
        this.usrId = usrId;
    }

    @Override
    public String toString()
    {
        return "Ticket [id=" + id + ", orderId=" + orderId + ", usr=" + usrId + ", line=" + line + ", date=" + date + ", buyDate=" + buyDate + ", price=" + price + ", status=" + status + "]";
    }
}
