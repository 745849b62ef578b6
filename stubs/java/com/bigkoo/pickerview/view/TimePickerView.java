/* Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview, not served here): only the members this app calls. */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** Year, month and day wheels limited to a range of days. */
public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;

    /**
     * Unlike Android-PickerView, where a TimePickerBuilder sets the picker up, this stub takes its
     * listener and day range here and shows only year, month and day wheels, built on the
     * platform's NumberPicker rather than the library's WheelView.
     */
    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar startDate, Calendar endDate) {
        super(context);
        this.listener = listener;
        start = startDate != null ? startDate : dayOf(1900, 1, 1);
        end = endDate != null ? endDate : dayOf(2100, 12, 31);
        year = addWheel();
        month = addWheel();
        day = addWheel();
        year.setFormatter(value -> value + "年");
        month.setFormatter(value -> value + "月");
        day.setFormatter(value -> value + "日");
        year.setMinValue(start.get(Calendar.YEAR));
        year.setMaxValue(end.get(Calendar.YEAR));
        year.setOnValueChangedListener((picker, oldVal, newVal) -> limitMonthAndDay());
        month.setOnValueChangedListener((picker, oldVal, newVal) -> limitMonthAndDay());
        setDate(Calendar.getInstance());
    }

    /** Turns the wheels to this day, or to the nearest end of the range. */
    public void setDate(Calendar date) {
        Calendar target = date.before(start) ? start : date.after(end) ? end : date;
        year.setValue(target.get(Calendar.YEAR));
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setValue(target.get(Calendar.MONTH) + 1);
        day.setMinValue(1);
        day.setMaxValue(31);
        day.setValue(target.get(Calendar.DAY_OF_MONTH));
        limitMonthAndDay();
    }

    @Override
    void onConfirm(View confirm) {
        listener.onTimeSelect(dayOf(year.getValue(), month.getValue(), day.getValue()).getTime(), confirm);
    }

    private void limitMonthAndDay() {
        int y = year.getValue();
        limit(month, y == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1,
                y == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12);
        int m = month.getValue();
        int first = y == start.get(Calendar.YEAR) && m == start.get(Calendar.MONTH) + 1 ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int last = y == end.get(Calendar.YEAR) && m == end.get(Calendar.MONTH) + 1 ? end.get(Calendar.DAY_OF_MONTH)
                : dayOf(y, m, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        limit(day, first, last);
    }

    private static void limit(NumberPicker wheel, int min, int max) {
        int value = Math.max(min, Math.min(max, wheel.getValue()));
        if (min > wheel.getMaxValue()) {
            wheel.setMaxValue(max);
            wheel.setMinValue(min);
        } else {
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
        }
        wheel.setValue(value);
    }

    private static Calendar dayOf(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, dayOfMonth);
        return calendar;
    }
}
