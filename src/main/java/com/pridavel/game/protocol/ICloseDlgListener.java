/*
 * One-method callback; ProtocolBaseDialog dismisses itself before calling onCloseDlg.
 */
package com.pridavel.game.protocol;

/**
 * Told when the user closes a ProtocolBaseDialog with its close control.
 */
public interface ICloseDlgListener {
    void onCloseDlg();
}
