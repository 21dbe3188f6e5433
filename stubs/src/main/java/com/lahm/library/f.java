// Stand-in for the EasyProtector library (short names): the emulator-check callback.
package com.lahm.library;

public interface f {
    void a(String emulatorInfo);
}
