package com.brilavia.ui.layout480_854;

/** Same as the 480x800 layout; the screens pick it for this screen size. */
public class BindPayLayout extends com.brilavia.ui.layout480_800.BindPayLayout {
}
