package com.brilavia.ui.layout320_480;

/** Same as the 480x800 layout; the screens pick it for this screen size. */
public class OrderFromLayout extends com.brilavia.ui.layout480_800.OrderFromLayout {
}
