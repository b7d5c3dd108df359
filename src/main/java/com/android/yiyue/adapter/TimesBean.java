package com.android.yiyue.adapter;

/**
 * One label of the weekly time grid (TimesFragment): a half-hour slot "HH:mm", or "全闲" / "全忙",
 * and whether it is ticked.
 */
public class TimesBean {
    private String name;
    /**
     * New beans start unticked.
     */
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
