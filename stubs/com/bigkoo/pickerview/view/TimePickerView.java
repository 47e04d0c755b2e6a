/* Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): year..second columns as the
   type asks, kept within the range; confirm reports the chosen date. */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar start;
    private final Calendar end;
    private final Calendar chosen = Calendar.getInstance();

    public TimePickerView(Context context, PickerOptions options, OnTimeSelectListener listener) {
        super(context, options);
        this.listener = listener;
        start = options.startDate != null ? options.startDate : at(1900, 0, 1);
        end = options.endDate != null ? options.endDate : at(2100, 11, 31);
        if (options.date != null) {
            chosen.setTimeInMillis(options.date.getTimeInMillis());
        }
        int[] max = {end.get(Calendar.YEAR), 12, 31, 23, 59, 59};
        NumberPicker.OnValueChangeListener sync = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                read();
                update();
            }
        };
        for (int i = 0; i < 6; i++) {
            if (options.type != null && i < options.type.length && options.type[i]) {
                // Columns other than the year span their full ranges here, and update clamps
                // chosen afterwards, while the library narrows the month, day and time wheels at
                // the ends of the range.
                int min = i == 0 ? start.get(Calendar.YEAR) : (i == 1 || i == 2) ? 1 : 0;
                pickers[i] = addColumn(min, max[i], options.labels[i], options.cyclic[0]);
                pickers[i].setOnValueChangedListener(sync);
            }
        }
        update();
    }

    private static Calendar at(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        return c;
    }

    /** Copies the column values into chosen, the day kept within the chosen month. */
    private void read() {
        for (int i = 0; i < 6; i++) {
            if (pickers[i] == null) {
                continue;
            }
            int v = pickers[i].getValue() - (i == 1 ? 1 : 0);
            if (i == 2) {
                v = Math.min(v, chosen.getActualMaximum(Calendar.DAY_OF_MONTH));
            } else if (i < 2) {
                Calendar c = (Calendar) chosen.clone();
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.set(FIELDS[i], v);
                chosen.set(Calendar.DAY_OF_MONTH, Math.min(chosen.get(Calendar.DAY_OF_MONTH), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
            chosen.set(FIELDS[i], v);
        }
    }

    /** Keeps chosen within the range and shows it. */
    private void update() {
        if (chosen.before(start)) {
            chosen.setTimeInMillis(start.getTimeInMillis());
        } else if (chosen.after(end)) {
            chosen.setTimeInMillis(end.getTimeInMillis());
        }
        if (pickers[2] != null) {
            pickers[2].setMaxValue(chosen.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null) {
                pickers[i].setValue(chosen.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            }
        }
    }

    @Override
    protected void onSubmit(View submit) {
        read();
        update();
        if (listener != null) {
            listener.onTimeSelect(chosen.getTime(), submit);
        }
    }
}
