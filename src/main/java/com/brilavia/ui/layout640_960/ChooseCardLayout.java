package com.brilavia.ui.layout640_960;

/** Same as the 480x800 layout; the screens pick it for this screen size. */
public class ChooseCardLayout extends com.brilavia.ui.layout480_800.ChooseCardLayout {

    /** The screen implements one listener type per size package. */
    public interface ClickListener extends com.brilavia.ui.layout240_320.ChooseCardLayout.ClickListener {
    }
}
