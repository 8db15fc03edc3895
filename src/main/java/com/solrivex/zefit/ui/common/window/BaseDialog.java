/*
 * Abstract dialog base that removes the title bar and splits onCreate into three subclass hooks
 * run in a fixed order: find views, attach listeners, then initialise data. Listeners can
 * therefore rely on views found in the first hook, and data setup can rely on both. Without an
 * explicit theme the dialog uses BaseDialog_NoBgDialog.
 */
package com.solrivex.zefit.ui.common.window;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.solrivex.zefit.R;

/**
 *
 * 基础对话框
 * 说明：所有对话框都请继承此对话框，方便后期维护
 * 使用方法
 * 1.创建布局
 * 2.继承BaseDialog，即可对对话框需要的布局的控件进行初始化
 * 3.根据需求，实现相应的方法
 */

public abstract class BaseDialog extends Dialog {

    /**
     * requestWindowFeature must run before any content is set, so it is called here in the
     * constructor, before onCreate.
     */
    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog_NoBgDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * The super call comes first, then the three hooks; changing their order breaks subclasses
     * that use views or listeners from an earlier hook.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateFindView(savedInstanceState);
        onCreateAddListener(savedInstanceState);
        onCreateInitData(savedInstanceState);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    //region 抽象方法

    protected abstract boolean onCreateFindView(Bundle savedInstanceState);

    protected abstract boolean onCreateAddListener(Bundle savedInstanceState);

    protected abstract boolean onCreateInitData(Bundle savedInstanceState);

    //endregion
}
