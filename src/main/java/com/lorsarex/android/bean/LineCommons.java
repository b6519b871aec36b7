/*
 * Stores one user comment on a line: a comment id, user id, line id, date, text, and two integer
 * scores for punctuality and environment. Both scores start at 5 until a setter replaces them, and
 * the setters accept any int, so the class keeps no score range.
 */
package com.lorsarex.android.bean;

import java.util.Date;

public class LineCommons
{
    private int commonsId;
    private String usrId;
    private int lineId;
    private Date date;
    private String content;
    /**
     * These initializers run for every new instance, so a comment built without explicit scores
     * carries 5 for each rather than 0.
     */
    private int punctualScore = 5;
    private int environmentScore = 5;

    public int getCommonsId()
    {
        return commonsId;
    }

    public String getContent()
    {
        return content;
    }

    public Date getDate()
    {
        return date;
    }

    public int getEnvironmentScore()
    {
        return environmentScore;
    }

    public int getLineId()
    {
        return lineId;
    }

    public int getPunctualScore()
    {
        return punctualScore;
    }

    public String getUsrId()
    {
        return usrId;
    }

    public void setCommonsId(int commonsId)
    {
        this.commonsId = commonsId;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    public void setEnvironmentScore(int environmentScore)
    {
        this.environmentScore = environmentScore;
    }

    public void setLineId(int lineId)
    {
        this.lineId = lineId;
    }

    public void setPunctualScore(int punctualScore)
    {
        this.punctualScore = punctualScore;
    }

    public void setUsrId(String usrId)
    {
        this.usrId = usrId;
    }

    @Override
    public String toString()
    {
        // Prints usrId under the label usr, and prints date through Date.toString, which formats
        // in the default time zone.
        return "LineCommons [commonsId=" + commonsId + ", usr=" + usrId + ", lineId=" + lineId + ", date=" + date + ", content=" + content + ", punctualScore=" + punctualScore + ", environmentScore=" + environmentScore + "]";
    }
}
