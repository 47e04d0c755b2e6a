/* Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): settings a builder collects. */
package com.bigkoo.pickerview.configure;

import java.util.Calendar;

public class PickerOptions {
    public String textConfirm = "确定";
    public String textCancel = "取消";
    public int colorConfirm = 0xFF057DFF;
    public int colorCancel = 0xFF057DFF;
    public int bgColorTitle = 0xFFF5F5F5;
    public int bgColorWheel = 0xFFFFFFFF;
    public int textColorCenter = 0xFF2A2A2A;
    public int textSizeSubmitCancel = 17;
    public boolean cancelable = true;
    public String[] labels = new String[6];
    public boolean[] cyclic = new boolean[3];
    public int option1;
    /**
     * All six wheels are shown by default here; the library defaults to year, month and day only.
     */
    public boolean[] type = {true, true, true, true, true, true};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
}
