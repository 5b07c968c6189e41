package com.brilavia.ui.layout480_800;

/**
 * The choose card screen for 480x800 screens. It is built like the 240x320 one, which holds the
 * layout and its ids (130000-130006).
 */
public class ChooseCardLayout extends com.brilavia.ui.layout240_320.ChooseCardLayout {

    /**
     * 点击事件监听
     */
    public interface ClickListener extends com.brilavia.ui.layout240_320.ChooseCardLayout.ClickListener {
    }
}
