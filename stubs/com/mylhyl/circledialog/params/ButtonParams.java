/*
 * Stand-in for CircleDialog (not served): how a dialog button looks.
 */
package com.mylhyl.circledialog.params;

public class ButtonParams {
	/** 按下时的背景色，0 为不变 */
	public int backgroundColorPress;
}
