package com.brilavia.ui.layout720_1280;

/** Same as the 480x800 layout; the screens pick it for this screen size. */
public class AgreementLayout extends com.brilavia.ui.layout480_800.AgreementLayout {
}
