/*
 * Stores start and end times as formatted strings but exposes them as Date, converting through
 * TimeFormatUtil on every get and set.
 */
package com.draladex.wasee.bean;

import com.draladex.wasee.view.wheelview.TimeFormatUtil;

import java.util.Date;

/**时间组件
 */

public class TimeRange {
    /**
     * Both fields start null, so calling a getter before its setter passes null to
     * TimeFormatUtil.parse.
     */
    private String start_time;  //开始时间
    private String end_time; //结束时间

    public Date getStart_time() {
        return TimeFormatUtil.parse(start_time);
    }

    public void setStart_time(Date start_time) {
        this.start_time = TimeFormatUtil.format(start_time);
    }

    public Date getEnd_time() {
        return TimeFormatUtil.parse(end_time);
    }

    public void setEnd_time(Date end_time) {
        this.end_time =TimeFormatUtil.format(end_time);
    }
}
