// Stand-in for the txt reader library (com.bifan.txtreaderlib.interfaces.ICenterAreaClickListener):
// a tap on the reader, with where it fell across the width (0..1). Returning true consumes it;
// an outside-centre tap that is not consumed turns the page.
package com.bifan.txtreaderlib.interfaces;

public interface ICenterAreaClickListener {
    boolean onCenterClick(float widthPercentInView);

    boolean onOutSideCenterClick(float widthPercentInView);
}
