/*
 * Holds six numeric values with getters and setters and no other logic. Five are doubles and one
 * is an int. Each starts at 0, so a value that is never set reads as zero rather than null, and a
 * parser that skips a missing key leaves that zero in place.
 */
package com.android.yiyue.bean.mumu;

public class FreeBean {

    /**
     * lichengP : 0
     * timeP : 0
     * fanchenP : 0
     * typeP : 0
     * lichengC : 0
     * timeC : 0
     */

    private double lichengP = 0;
    private double timeP = 0;
    private double fanchenP = 0;
    /**
     * The only int field; the other five are doubles.
     */
    private int typeP = 0;
    private double lichengC = 0;
    private double timeC = 0;

    public double getLichengP() {
        return lichengP;
    }

    public void setLichengP(double lichengP) {
        this.lichengP = lichengP;
    }

    public double getTimeP() {
        return timeP;
    }

    public void setTimeP(double timeP) {
        this.timeP = timeP;
    }

    public double getFanchenP() {
        return fanchenP;
    }

    public void setFanchenP(double fanchenP) {
        this.fanchenP = fanchenP;
    }

    public int getTypeP() {
        return typeP;
    }

    public void setTypeP(int typeP) {
        this.typeP = typeP;
    }

    public double getLichengC() {
        return lichengC;
    }

    public void setLichengC(double lichengC) {
        this.lichengC = lichengC;
    }

    public double getTimeC() {
        return timeC;
    }

    public void setTimeC(double timeC) {
        this.timeC = timeC;
    }
}
