package com.lanrerel.android.financial_calculator;

/**
 * One row of the two-column lists (Constantlist, Convertlist, Memorylist): a label and its value.
 * The lists fill both texts before the row is shown and pass each through Html.fromHtml.
 */
public class TwoTexts {

    private String text1;
    private String text2;

    public TwoTexts() {
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

}
