// Stand-in for the Leto/MGC mini-game SDK: mini-game jump callbacks.
package com.mgc.leto.game.base.listener;

public interface IJumpListener {
    void onDownloaded(String path);

    void onLaunched();

    void onError(JumpError error, String msg);
}
