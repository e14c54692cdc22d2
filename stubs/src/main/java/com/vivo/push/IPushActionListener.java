/* Stand-in for the vivo push client's action listener (its push service can't be had here). */
package com.vivo.push;

public interface IPushActionListener {

    void onStateChanged(int state);
}
