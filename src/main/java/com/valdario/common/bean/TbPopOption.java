/*
 * Holds an icon number, a title and a position for one option entry. Only the two constructors
 * create instances, and the setters can change any value afterwards.
 */
package com.valdario.common.bean;

public class TbPopOption {
    // 图标
    private int optionIcon;
    // 标题
    private String optionTitle;

    // 位置
    private int optionPosition;
    /**
     * Returns the stored int unchanged. The class never resolves it to a drawable or image.
     */
    public int getOptionIcon() {
        return optionIcon;
    }

    public void setOptionIcon(int optionIcon) {
        this.optionIcon = optionIcon;
    }

    public String getOptionTitle() {
        return optionTitle;
    }

    public void setOptionTitle(String optionTitle) {
        this.optionTitle = optionTitle;
    }

    public int getOptionPosition() {
        return optionPosition;
    }

    public void setOptionPosition(int optionPosition) {
        this.optionPosition = optionPosition;
    }

    /**
     * Leaves optionPosition at its default 0, so every option built this way reports position 0
     * until setOptionPosition is called.
     */
    public TbPopOption(int optionIcon, String optionTitle) {
        this.optionIcon = optionIcon;
        this.optionTitle = optionTitle;
    }
    /**
     * Because both constructors take arguments, Java generates no no-argument constructor, and
     * code that needs one cannot instantiate this class.
     */
    public TbPopOption(int optionIcon, String optionTitle,int optionPosition) {
        this.optionIcon = optionIcon;
        this.optionTitle = optionTitle;
        this.optionPosition=optionPosition;
    }
}
