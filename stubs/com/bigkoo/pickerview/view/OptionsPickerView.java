/* Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): one to three option columns;
   confirm reports the chosen indexes (0 for a column that is absent). */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[3];

    public OptionsPickerView(Context context, PickerOptions options, OnOptionsSelectListener listener) {
        super(context, options);
        this.listener = listener;
    }

    public void setPicker(List<T> options1Items) {
        setNPicker(options1Items, null, null);
    }

    /** Three independent columns. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        int[] keep = new int[3];
        keep[0] = options.option1;
        for (int i = 0; i < 3; i++) {
            if (pickers[i] != null) {
                keep[i] = pickers[i].getValue();
            }
            pickers[i] = null;
        }
        columns.removeAllViews();
        List<?>[] lists = {options1Items, options2Items, options3Items};
        for (int i = 0; i < 3; i++) {
            List<?> items = lists[i];
            if (items == null || items.isEmpty()) {
                continue;
            }
            String label = options.labels[i] == null ? "" : options.labels[i];
            String[] shown = new String[items.size()];
            for (int j = 0; j < shown.length; j++) {
                // Item text comes from the item's toString here, whereas the library uses
                // getPickerViewText for items that implement IPickerViewData.
                shown[j] = items.get(j) + label;
            }
            NumberPicker p = addColumn(0, shown.length - 1, null, false);
            p.setDisplayedValues(shown);
            p.setWrapSelectorWheel(options.cyclic[i]);
            p.setValue(Math.max(0, Math.min(keep[i], shown.length - 1)));
            pickers[i] = p;
        }
    }

    @Override
    protected void onSubmit(View submit) {
        if (listener != null) {
            listener.onOptionsSelect(value(0), value(1), value(2), submit);
        }
    }

    private int value(int i) {
        return pickers[i] == null ? 0 : pickers[i].getValue();
    }
}
