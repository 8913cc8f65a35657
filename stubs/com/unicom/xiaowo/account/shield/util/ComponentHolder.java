// Stand-in for the carrier (China Unicom) sign-in SDK that this project cannot have: holds the component
// of the loaded plugin. This stand-in loads no plugin, so it holds none until one is set.
package com.unicom.xiaowo.account.shield.util;

public class ComponentHolder {

    private static final ComponentHolder INSTANCE = new ComponentHolder();

    private Component component;

    public static ComponentHolder getInstance() {
        return INSTANCE;
    }

    public Component getComponent() {
        return component;
    }

    public void clear() {
        component = null;
    }

    public interface Component {
        void release();

        void destroy();
    }
}
