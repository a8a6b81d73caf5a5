/*
 * Opens a date picker seeded from initDateTime, or else from the target field's text, parsed in
 * the mode's format; if parsing fails it starts at the current moment. In date mode the pick is
 * written at once. In mode 2 a 24-hour time picker follows, and its result is written. The limits
 * are the DatePicker's max/min dates plus a final time check for futureOnly.
 */
package com.fenvitra.jingzhieducation.Student.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期（mode 0）或日期加时间（mode 2）选择框，结果写入输入框。pastOnly：只能选今天及以前（生日、发证日期）；
 * futureOnly：只能选现在以后（预约补课时间）。
 */
public class DateTimePickDialogUtil {

    /** 日期格式同 UserManager.Shengri，如 20160108 */
    private static final String DATE_FORMAT = "yyyyMMdd";
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";

    private final Activity activity;
    private final String initDateTime;
    private final int mode;
    private final boolean pastOnly;
    private final boolean futureOnly;

    public DateTimePickDialogUtil(Activity activity, String initDateTime, int mode, boolean pastOnly) {
        this(activity, initDateTime, mode, pastOnly, false);
    }

    public DateTimePickDialogUtil(Activity activity, String initDateTime, int mode, boolean pastOnly, boolean futureOnly) {
        this.activity = activity;
        this.initDateTime = initDateTime;
        this.mode = mode;
        this.pastOnly = pastOnly;
        this.futureOnly = futureOnly;
    }

    private SimpleDateFormat format() {
        // Only mode 2 uses the date-time pattern; 0 and any other mode write and parse yyyyMMdd.
        return new SimpleDateFormat(mode == 2 ? DATE_TIME_FORMAT : DATE_FORMAT, Locale.CHINA);
    }

    public void dateTimePicKDialog(final EditText target) {
        final Calendar calendar = Calendar.getInstance();
        String text = initDateTime;
        // An empty or null initDateTime falls back to the field, so reopening the dialog starts at
        // the value picked last time.
        if (text == null || text.length() == 0) {
            text = target.getText().toString().trim();
        }
        try {
            // Text that does not parse, such as an empty field, leaves the picker at now. For
            // example, "20160108" in mode 0 opens on 8 January 2016.
            calendar.setTime(format().parse(text));
        } catch (Exception e) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months are 0-based like Calendar's, so they pass straight through.
                // Hour and minute keep their seeded values until the time picker sets them.
                calendar.set(year, month, day);
                if (mode != 2) {
                    // For example, picking 8 January 2016 writes "20160108".
                    target.setText(format().format(calendar.getTime()));
                    return;
                }
                new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        // An earlier time is dropped with no message and the field keeps its old
                        // text. For example, at 14:00 today, choosing 13:30 today changes nothing.
                        if (futureOnly && calendar.getTimeInMillis() < System.currentTimeMillis()) {
                            return;
                        }
                        target.setText(format().format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (pastOnly) {
            // Limits the selectable days to today and earlier.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        if (futureOnly) {
            // 日历控件的当前日期在当天 0 点，最早日期不能晚于它：取今天 0 点，时间在随后的时间框里选
            Calendar today = Calendar.getInstance();
            // For example, at 15:20 on 8 January this gives 8 January 00:00:00.000, so today stays
            // selectable.
            today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            today.set(Calendar.MILLISECOND, 0);
            dialog.getDatePicker().setMinDate(today.getTimeInMillis());
        }
        dialog.show();
    }
}
