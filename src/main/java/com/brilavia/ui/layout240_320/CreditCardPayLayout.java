package com.brilavia.ui.layout240_320;

/** Same as the 480x800 layout; the screens pick it for this screen size. */
public class CreditCardPayLayout extends com.brilavia.ui.layout480_800.CreditCardPayLayout {
}
