/*
 * A hook that is told the new state of the clause checkbox each time it changes.
 */
package com.ixrenix.jiyansdk.ui;

/**
 * 隐私条款勾选框状态变化
 */
public interface ClauseCheckCallback {

    void handler(boolean checked);
}
