// Stand-in for Banner 1.4 (com.youth.banner.transformer.DefaultTransformer): the plain slide.
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // Always sets alpha 1 and X translation 0 and touches nothing else, whereas Banner's
        // DefaultTransformer also resets scale and rotation on each page.
        page.setAlpha(1f);
        page.setTranslationX(0f);
    }
}
