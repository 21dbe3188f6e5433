// Stand-in for LitePal 3.x (org.litepal.LitePalApplication): an Application that hands its
// context to LitePal.
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }
}
