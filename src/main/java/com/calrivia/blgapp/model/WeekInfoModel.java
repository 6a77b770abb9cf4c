/*
 * Pairs a day-of-week number with a full day name as two plain properties; neither value is
 * checked against the other or against any range.
 */
package com.calrivia.blgapp.model;

public class WeekInfoModel {
    private Integer weekOfDay;
    /**
     * The field name is capitalized but the setter parameter is lowercase, so the assignment
     * without this still writes the field. The accessor names give a bean property named
     * dayFullName.
     */
    private String DayFullName;

    public Integer getWeekOfDay() {
        return weekOfDay;
    }

    public void setWeekOfDay(Integer weekOfDay) {
        this.weekOfDay = weekOfDay;
    }

    public String getDayFullName() {
        return DayFullName;
    }

    public void setDayFullName(String dayFullName) {
        DayFullName = dayFullName;
    }
}
