/*
 * Supplies the CommonNavigator with one text tab per string in titles, spacing the tabs by how
 * many there are and forwarding taps to an optional OnTabClickListener. No pager indicator is
 * supplied, because getIndicator returns null.
 */
package do_.do_.do_.ui;

import android.content.Context;
import android.view.View;

import com.belvenor.boxlib.R;
import com.belvenor.lightgame.home.GamePagerTitleView;

import app.util.AppUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class TabTitleAdapter extends CommonNavigatorAdapter {

    public OnTabClickListener listener;
    public List<String> titles;

    /**
     * The list is kept by reference, so getCount and getTitleView see its contents at the time the
     * navigator asks for them.
     */
    public TabTitleAdapter(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        int titleNum = titles.size();
        // Tab spacing depends on how many titles are shown
        float tabMarginLeft;
        // Two tabs get 50dp, three get 30dp and four or more get 20dp; a single tab, or none,
        // falls to the 30dp default.
        if (titleNum == 2) {
            tabMarginLeft = AppUtils.getDimension2(R.dimen.dimen_50dp);
        } else if (titleNum == 3) {
            tabMarginLeft = AppUtils.getDimension2(R.dimen.dimen_30dp);
        } else if (titleNum > 3) {
            tabMarginLeft = AppUtils.getDimension2(R.dimen.dimen_20dp);
        } else {
            tabMarginLeft = AppUtils.getDimension2(R.dimen.dimen_30dp);
        }
        // The margin is truncated to whole pixels when it is passed to the title view.
        GamePagerTitleView simplePagerTitleView = new GamePagerTitleView(context, (int) tabMarginLeft);
        simplePagerTitleView.setText(titles.get(index));
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the tabs are built still gets
                // clicks; with none set, taps do nothing.
                if (listener != null) {
                    listener.onTabClick(index);
                }
            }
        });
        return simplePagerTitleView;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }

    public interface OnTabClickListener {

        void onTabClick(int index);
    }
}
