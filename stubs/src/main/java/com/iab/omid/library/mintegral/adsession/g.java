// Stand-in for the Mintegral copy of the IAB OMID SDK (short names): one ad session. d() gives the
// part that hears whether the app is in the foreground (a(boolean)).
package com.iab.omid.library.mintegral.adsession;

public class g {
    private final State state = new State();

    public State d() {
        return state;
    }

    public static class State {
        private boolean foreground = true;

        public void a(boolean foreground) {
            this.foreground = foreground;
        }
    }
}
