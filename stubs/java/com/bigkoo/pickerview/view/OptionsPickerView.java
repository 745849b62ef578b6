/* Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview, not served here): only the members this app calls. */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Up to three linked wheels: the second shows the options under the first's pick, the third
 * those under the first two picks. Item text is getPickerViewText() of IPickerViewData items.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<? extends List<? extends T>> options2;
    private List<? extends List<? extends List<? extends T>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> fillLinked());
        wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> fillThird());
    }

    public void setPicker(List<? extends T> options1, List<? extends List<? extends T>> options2) {
        setPicker(options1, options2, null);
    }

    /** The lists are read, never changed; the wildcards let Kotlin pass lists of the item classes. */
    public void setPicker(List<? extends T> options1, List<? extends List<? extends T>> options2,
                          List<? extends List<? extends List<? extends T>>> options3) {
        this.options2 = options2;
        this.options3 = options3;
        fill(wheel1, options1);
        wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        fillLinked();
    }

    @Override
    void onConfirm(View confirm) {
        listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), confirm);
    }

    private void fillLinked() {
        int first = wheel1.getValue();
        fill(wheel2, options2 != null && first < options2.size() ? options2.get(first) : null);
        fillThird();
    }

    private void fillThird() {
        int first = wheel1.getValue();
        int second = wheel2.getValue();
        List<? extends List<? extends T>> underFirst = options3 != null && first < options3.size() ? options3.get(first) : null;
        fill(wheel3, underFirst != null && second < underFirst.size() ? underFirst.get(second) : null);
    }

    /** Shows the items on the wheel, keeping its pick where it still exists. */
    private static void fill(NumberPicker wheel, List<?> items) {
        int count = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        int keep = Math.min(wheel.getValue(), texts.length - 1);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(keep);
        wheel.setEnabled(count > 0);
    }
}
