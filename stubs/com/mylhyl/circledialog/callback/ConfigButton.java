/*
 * Stand-in for CircleDialog (not served): lets the caller change a button's look.
 */
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

public interface ConfigButton {
	void onConfig(ButtonParams params);
}
