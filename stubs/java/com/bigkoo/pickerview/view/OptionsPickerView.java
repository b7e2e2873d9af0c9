// Stand-in for the Android-PickerView library: a picker over one list, or over a list and a list per item of it.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * One wheel for the first list; with a second level, a second wheel showing the list that belongs
 * to the first wheel's item. Confirm reports the indexes (the third is always 0).
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1;
    private NumberPicker wheel2;
    private List<T> options1;
    private List<List<T>> options2;
    private int select1, select2;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
        wheel1 = addWheel();
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (wheel2 != null) {
                    setWheelValues(wheel2, labels(options2.get(newVal)), 0);
                }
            }
        });
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        this.options1 = options1;
        this.options2 = options2;
        if (options2 != null && wheel2 == null) {
            wheel2 = addWheel();
        }
        applySelection();
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        select1 = option1;
        select2 = option2;
        applySelection();
    }

    private void applySelection() {
        if (options1 == null) {
            return;
        }
        setWheelValues(wheel1, labels(options1), select1);
        if (wheel2 != null) {
            List<T> second = wheel1.getValue() < options2.size() ? options2.get(wheel1.getValue()) : null;
            setWheelValues(wheel2, labels(second), select2);
        }
    }

    private static String[] labels(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        return labels;
    }

    @Override
    protected void onConfirm(View v) {
        if (listener != null && options1 != null && !options1.isEmpty()) {
            listener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(), 0, v);
        }
    }
}
