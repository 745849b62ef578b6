/* Stand-in for Android-PickerView's wheel view interfaces (com.contrarywind, not served here): only the members this app calls. */
package com.contrarywind.interfaces;

/** An option that names the text its wheel shows. */
public interface IPickerViewData {
    String getPickerViewText();
}
