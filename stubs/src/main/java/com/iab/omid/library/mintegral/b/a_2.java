// Stand-in for the Mintegral copy of the IAB OMID SDK (short names): the registry of ad sessions.
// a() is the single registry, b() its live sessions.
package com.iab.omid.library.mintegral.b;

import com.iab.omid.library.mintegral.adsession.g;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private final List<g> sessions = new ArrayList<>();

    public static a_2 a() {
        return INSTANCE;
    }

    public Collection<g> b() {
        return new ArrayList<>(sessions);
    }
}
