/*
 * Serializable base for items; itemViewType is transient, so it is not serialized and reads zero
 * after deserialization.
 */
package com.android.yiyue.base;

import java.io.Serializable;

public abstract class Base implements Serializable {

    protected transient int itemViewType;

    public int getItemViewType() {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

}
