/*
 * Counts booked tickets per day for one line, keyed by an int date. addTiket increments the count
 * for a day, and toString prints the line id followed by one key:count line per day.
 */
package com.lorsarex.android.bean;

import java.util.HashMap;
import java.util.Map;

public class LineBookInfo
{
    int lineId;
    /**
     * 表示某一天的预定票信息
     * key 日期
     * value 该天预定的票数
     */
    Map<Integer, Integer> dayTiketsMap = new HashMap<Integer, Integer>(); // <Time, Num>

    /**
     * Starts an unseen day at 1 and otherwise adds one; calling addTiket(20) three times leaves 20
     * mapped to 3.
     */
    public void addTiket(int date)
    {
        Integer num = dayTiketsMap.get(date);
        if (num == null)
        {
            dayTiketsMap.put(date, 1);
        }
        else
        {
            dayTiketsMap.put(date, num + 1);
        }
    }

    public Map<Integer, Integer> getDayTiketsMap()
    {
        return dayTiketsMap;
    }

    public int getLineId()
    {
        return lineId;
    }

    public void setLineId(int lineId)
    {
        this.lineId = lineId;
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("LineBookInfo [lineId=" + lineId + "]\r\n");
        // Iterates in HashMap order, so the days are not printed sorted.
        for (int i : dayTiketsMap.keySet())
        {
            sb.append(i + ":" + dayTiketsMap.get(i)).append("\r\n");
        }

        return sb.toString();
    }
}
