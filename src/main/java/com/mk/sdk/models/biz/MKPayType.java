package com.mk.sdk.models.biz;

/**
 * Describes one payment option offered for selection: a display name, an image id, a selected flag
 * and its MKPayTypeMenu kind.
 */
public class MKPayType {
    private String  payName;
    /**
     * Read and written through getPayImage and setPayImage despite the field name.
     */
    private int     payImageId;
    private boolean isSelect;
    /**
     * Null until setPayTypeMenu is called, while isSelect starts false.
     */
    private MKPayTypeMenu payTypeMenu;

    public MKPayTypeMenu getPayTypeMenu() {
        return payTypeMenu;
    }

    public void setPayTypeMenu(MKPayTypeMenu payTypeMenu) {
        this.payTypeMenu = payTypeMenu;
    }


    public String getPayName() {
        return payName;
    }

    public void setPayName(String _payName) {
        this.payName = _payName;
    }

    public int getPayImage() {
        return payImageId;
    }

    public void setPayImage(int _payImage) {
        this.payImageId = _payImage;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean _isSelect) {
        this.isSelect = _isSelect;
    }
}
