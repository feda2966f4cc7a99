/*
 * Holds, in private fields, the view, view id, data and type given to setNetWorkParameter; each
 * call replaces all four.
 */
package com.mx.talbetia.lord.common.util;

/**
 * Keeps the parameters of a screen's last network load.
 */
public class UnNetWork {
    private Object view;
    private int viewId;
    private Object data;
    private int type;

    public void setNetWorkParameter(Object view, int viewId, Object data, int type) {
        this.view = view;
        this.viewId = viewId;
        this.data = data;
        this.type = type;
    }
}
