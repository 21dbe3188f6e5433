// Stand-in for the AnyThink (TopOn) ad SDK: its internal (short-named) load error.
package com.anythink.core.b;

public class o {
    private final String text;

    public o(String text) {
        this.text = text;
    }

    /** The full error text. */
    public String e() {
        return text;
    }
}
