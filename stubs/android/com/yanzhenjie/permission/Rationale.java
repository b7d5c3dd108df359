// Stand-in for AndPermission's rationale handle (com.yanzhenjie.permission.Rationale).
package com.yanzhenjie.permission;

public interface Rationale {
    /** Goes on and asks Android for the permissions. */
    void resume();

    /** Gives up: the listener is told the permissions were denied. */
    void cancel();
}
