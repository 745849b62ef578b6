/*
 * A city node for the area picker. getPickerViewText shows the label, children holds its AreaBean
 * nodes, and status is the only field with a setter.
 */
package com.valvofen.nwapt.model;

import com.contrarywind.interfaces.IPickerViewData;
import java.io.Serializable;
import java.util.List;

/**
 * 地区选择的市节点：label 名称，value 编码，status 是否选中。
 */
public class CityBean implements IPickerViewData, Serializable {

    private String label;
    private String value;
    private boolean status;
    /**
     * Null when the JSON has no children, so check before iterating.
     */
    private List<AreaBean> children;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<AreaBean> getChildren() {
        return children;
    }

    @Override
    public String getPickerViewText() {
        return label;
    }
}
