// Stand-in for the txt reader library (com.bifan.txtreaderlib.a.f, obfuscated name as the app
// calls it): hears how loading a text went.
package com.bifan.txtreaderlib.a;

import com.bifan.txtreaderlib.bean.TxtMsg;

public interface f {

    /** The text is loaded and paged. */
    void a();

    /** A progress message while loading. */
    void a(String message);

    /** Loading failed. */
    void a(TxtMsg msg);
}
