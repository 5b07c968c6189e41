package com.brilavia.ui.layout600_1024;

/** Same as the 480x800 layout; the screens pick it for this screen size. */
public class CreditCardPayLayout extends com.brilavia.ui.layout480_800.CreditCardPayLayout {
}
