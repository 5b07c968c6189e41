/* Stand-in for the photo view's tap listener (com.luck.picture.lib.photoview). */
package com.luck.picture.lib.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
