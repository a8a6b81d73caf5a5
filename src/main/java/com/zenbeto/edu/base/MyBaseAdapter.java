/*
 * Adapts the (list, context) argument order to BaseListAdapter's (context, list) constructor. It
 * keeps the context for subclasses' getView.
 */
package com.zenbeto.edu.base;

import android.content.Context;

import com.zenbeto.edu.base.adapter.BaseListAdapter;

import java.util.List;

/**
 * 列表适配器基类，参数顺序为 (数据, Context)；getView 由子类实现。
 */
public abstract class MyBaseAdapter<T> extends BaseListAdapter<T> {

    protected Context context;

    public MyBaseAdapter(List<T> list, Context context) {
        super(context, list);
        this.context = context;
    }
}
