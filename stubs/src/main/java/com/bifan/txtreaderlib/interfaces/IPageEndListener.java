// Stand-in for the txt reader library (com.bifan.txtreaderlib.interfaces.IPageEndListener): the
// reader turned back past the first page or on past the last one.
package com.bifan.txtreaderlib.interfaces;

public interface IPageEndListener {
    void onPreChapter();

    void onNextChapter();
}
