/* Stand-in for GuideView (com.binioter.guideview, not served): a tip view placed beside the target.
   Anchor: 1 left, 2 top, 3 right, 4 bottom, 5 over the target; fit: 16 centre, 32 start, 48 end. */
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
