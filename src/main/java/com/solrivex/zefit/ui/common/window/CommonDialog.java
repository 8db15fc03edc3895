/*
 * Builds alert-style dialogs on one inflated layout with a message area, an optional custom view
 * and confirm and cancel buttons. The public factory methods use the stored context to fill a
 * Builder, call create(), show the result and return that new dialog rather than this instance.
 * Builder only collects settings; create() applies them to the layout, hides each button whose
 * text is null or empty, and hides the button bar when both are missing. Each visible button calls
 * its listener with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, then dismisses the dialog.
 */
package com.solrivex.zefit.ui.common.window;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrivex.zefit.R;

/**
 * 应用中例用AlertDialog样式的对话框
 */
public class CommonDialog extends Dialog {
    /**
     * Context handed to every Builder made by the factory methods below.
     */
    private Context context = null;

    public CommonDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Used by Builder.create() to apply the CommonDialog theme.
     */
    private CommonDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * 创建一个CommonDialog
     *
     * @param message               对话框显示的内容
     * @param positiveClickListener 点击确定按钮后的监听器
     * @param negativeClickListener 点击取消按钮后的监听器
     * @return
     */
    public CommonDialog createCommonDialog(String message,
                                           OnClickListener positiveClickListener, OnClickListener negativeClickListener, OnDismissListener onDismissListener) {

        Builder commonBuilder = new Builder(context);
        // A null or whitespace-only message is skipped, so the message view keeps its inflated
        // content.
        if (null != message && !"".equals(message.trim())) {
            commonBuilder.setMessage(message);
        }

        // A button gets text only when its listener is non-null; a null listener therefore leaves
        // the button hidden by create().
        if (positiveClickListener != null) {
            commonBuilder.setPositiveButton(context.getResources().getText(R.string.common_confirm).toString(),
                    positiveClickListener);
        }
        if (negativeClickListener != null) {
            commonBuilder.setNegativeButton(context.getResources().getText(R.string.common_cancel).toString(),
                    negativeClickListener);
        }

        CommonDialog dialog = commonBuilder.create();
        // This is the only overload that takes a dismiss listener; it is attached before show().
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        dialog.show();
        return dialog;
    }

    /**
     * 创建一个CommonDialog
     *
     * @param message               对话框显示的内容
     * @param positiveClickListener 点击确定按钮后的监听器
     * @param negativeClickListener 点击取消按钮后的监听器
     * @return
     */
    public CommonDialog createCommonDialog(String message,
                                           OnClickListener positiveClickListener, OnClickListener negativeClickListener) {

        // Delegates with the default confirm and cancel labels and no dismiss listener.
        return createCommonDialog(message, context.getResources().getText(R.string.common_confirm).toString(),
                positiveClickListener, context.getResources().getText(R.string.common_cancel).toString(), negativeClickListener);
    }

    /**
     * 自定义对话框确定取消按钮文字
     * 创建一个CommonDialog
     *
     * @param message               对话框显示的内容
     * @param positiveText          确定按钮文字
     * @param positiveClickListener 点击确定按钮后的监听器
     * @param negativeText          取消按钮文字
     * @param negativeClickListener 点击取消按钮后的监听器
     * @return
     */
    public CommonDialog createCommonDialog(String message, String positiveText,
                                           OnClickListener positiveClickListener, String negativeText, OnClickListener negativeClickListener) {

        Builder commonBuilder = new Builder(context);
        if (null != message && !"".equals(message.trim())) {
            commonBuilder.setMessage(message);
        }

        // The listener decides whether the text is set; with a non-null listener but a null or
        // empty text, create() still hides the button.
        if (positiveClickListener != null) {
            commonBuilder.setPositiveButton(positiveText,
                    positiveClickListener);
        }
        if (negativeClickListener != null) {
            commonBuilder.setNegativeButton(negativeText,
                    negativeClickListener);
        }

        CommonDialog dialog = commonBuilder.create();
        dialog.show();
        return dialog;
    }

    /**
     * 创建一个CommonDialog
     *
     * @param message               对话框显示的内容
     * @param positiveClickListener 点击确定按钮后的监听器
     * @param negativeClickListener 点击取消按钮后的监听器
     * @return
     */
    public CommonDialog createCommonDialog(int message,
                                           OnClickListener positiveClickListener, OnClickListener negativeClickListener) {

        Builder commonBuilder = new Builder(context);
        // The resource text is checked untrimmed here, so unlike the String overload only an empty
        // string is skipped.
        if (null != context.getResources().getText(message)
                && !"".equals(context.getResources().getText(message).toString())) {
            commonBuilder.setMessage(context.getResources().getText(message).toString());
        }

        if (positiveClickListener != null) {
            commonBuilder.setPositiveButton(context.getResources().getText(R.string.common_confirm).toString(),
                    positiveClickListener);
        }
        if (negativeClickListener != null) {
            commonBuilder.setNegativeButton(context.getResources().getText(R.string.common_cancel).toString(),
                    negativeClickListener);
        }

        CommonDialog dialog = commonBuilder.create();
        dialog.show();
        return dialog;
    }

    /**
     * 创建一个只显示某布局的CommonDialog
     *
     * @param v
     * @return
     */
    public CommonDialog createDialogWithLayoutView(View v) {
        // The layout view replaces everything inside dialogLayout, and no button text is set, so
        // neither message nor buttons appear.
        Builder commonBuilder = new Builder(context);
        commonBuilder.setLayoutView(v);
        CommonDialog dialog = commonBuilder.create();
        dialog.show();
        return dialog;
    }

    /**
     * 创建一个包含View的CommonDialog
     *
     * @param v                     显示的view视图
     * @param positiveClickListener 点击确定按钮后的监听器
     * @param negativeClickListener 点击取消按钮后的监听器
     * @return
     */
    public CommonDialog createDialogWithView(View v,
                                             OnClickListener positiveClickListener, OnClickListener negativeClickListener) {
        // No message is set, so create() takes the branch that clears dialogMessageLayout and
        // shows only this view.
        Builder commonBuilder = new Builder(context);
        if (positiveClickListener != null) {
            commonBuilder.setPositiveButton(context.getResources().getText(R.string.common_confirm).toString(),
                    positiveClickListener);
        }
        if (negativeClickListener != null) {
            commonBuilder.setNegativeButton(context.getResources().getText(R.string.common_cancel).toString(),
                    negativeClickListener);
        }
        commonBuilder.setView(v);
        CommonDialog dialog = commonBuilder.create();
        dialog.show();
        return dialog;
    }


    /**
     * 创建一个包含View的CommonDialog
     *
     * @param v                     显示的view视图
     * @param positiveClickListener 点击确定按钮后的监听器
     * @param negativeClickListener 点击取消按钮后的监听器
     * @return
     */
    public CommonDialog createDialogWithView(View v, String positiveText,
                                             OnClickListener positiveClickListener, String negativeText, OnClickListener negativeClickListener) {
        // Same as the overload above, but with caller-chosen button labels.
        Builder commonBuilder = new Builder(context);
        if (positiveClickListener != null) {
            commonBuilder.setPositiveButton(positiveText,
                    positiveClickListener);
        }
        if (negativeClickListener != null) {
            commonBuilder.setNegativeButton(negativeText,
                    negativeClickListener);
        }
        commonBuilder.setView(v);
        CommonDialog dialog = commonBuilder.create();
        dialog.show();
        return dialog;
    }


    /**
     * 创建CommonDialog的建造者类
     *
     */
    public static class Builder {
        /**
         * Settings read only by create(); nothing reaches a dialog before that call.
         */
        private Context context = null;
        private String message = null;
        private String positiveBtnTxt = null;
        private String negativeBtnTxt = null;
        private View view = null;
        private View layoutView = null;
        /**
         * Both flags default to true; the end of create() combines them.
         */
        private boolean cancelable = true;
        private boolean isCanceledOnTouchOutside = true;
        private OnClickListener positiveBtnClickListener = null;
        private OnClickListener negativeBtnClickListener = null;
        private DialogInterface.OnKeyListener keyListener = null;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置显示的文字
         *
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置显示的文字
         *
         * @param message
         * @return
         */
        public Builder setMessage(int message) {
            // The resource text is cast to String.
            this.message = (String) context.getResources().getText(message);
            return this;
        }

        /**
         * 在对话框内容区域中添加显示Viwe
         *
         * @param v
         * @return
         */
        public Builder setView(View v) {
            this.view = v;
            return this;
        }

        /**
         * 只显示某布局
         *
         * @param v
         * @return
         */
        public Builder setLayoutView(View v) {
            this.layoutView = v;
            return this;
        }


        /**
         * 设置是否可以通过点击返回键来取消
         *
         * @param cancelable
         * @return
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }


        /**
         * 设置触摸取消dialog
         *
         * @param isCanceledOnTouchOutside
         * @return
         */
        public Builder setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
            this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
            return this;
        }


        /**
         * 设置确定按钮显示的文字及对应的监听器
         *
         * @param positiveBtnTxt
         * @param listener
         * @return
         */
        public Builder setPositiveButton(String positiveBtnTxt, OnClickListener listener) {
            this.positiveBtnTxt = positiveBtnTxt;
            this.positiveBtnClickListener = listener;
            return this;
        }

        /**
         * 设置确定按钮显示的文字及对应的监听器
         *
         * @param positiveBtnTxt
         * @param listener
         * @return
         */
        public Builder setPositiveButton(int positiveBtnTxt, OnClickListener listener) {
            // Same cast as setMessage(int), through context.getText.
            this.positiveBtnTxt = (String) context.getText(positiveBtnTxt);
            this.positiveBtnClickListener = listener;
            return this;
        }

        /**
         * 设置取消按钮显示的文字及对应的监听器
         *
         * @param negativeBtnTxt
         * @param listener
         * @return
         */
        public Builder setNegativeButton(String negativeBtnTxt, OnClickListener listener) {
            this.negativeBtnTxt = negativeBtnTxt;
            this.negativeBtnClickListener = listener;
            return this;
        }

        /**
         * 设置取消按钮显示的文字及对应的监听器
         *
         * @param negativeBtnTxt
         * @param listener
         * @return
         */
        public Builder setNegativeButton(int negativeBtnTxt, OnClickListener listener) {
            this.negativeBtnTxt = (String) context.getText(negativeBtnTxt);
            this.negativeBtnClickListener = listener;
            return this;
        }

        /**
         * 设置按键监听器
         *
         * @param listener
         * @return
         */
        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            this.keyListener = listener;
            return this;
        }

        /**
         * 根据已有的属性创建出CommonDialog对象
         *
         * @return
         */
        public CommonDialog create() {

            // Each call builds a new dialog from the current settings, so one Builder can produce
            // several dialogs.
            final CommonDialog dialog = new CommonDialog(context, R.style.CommonDialog);
            // 载入布局
            View layout = View.inflate(context, R.layout.dialog_dialogbox, null);
            // FILL_PARENT is the older name for MATCH_PARENT.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // 显示文字
            if (this.message != null) {
                ((TextView) layout.findViewById(R.id.dialogMessageText)).setText(this.message);
            }

            // 设置View（文字和自定义View一起显示时）
            if (this.message != null && this.view != null) {
                // With both message and view set, the view is appended after the message inside
                // dialogMessageLayout.
                LinearLayout contentLayout = (LinearLayout) layout.findViewById(R.id.dialogMessageLayout);

                contentLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            }
            // 设置View（只显示自定义View时）
            else if (this.view != null) {
                LinearLayout contentLayout = (LinearLayout) layout.findViewById(R.id.dialogMessageLayout);
                // Removes the message view so the custom view is the only content.
                contentLayout.removeAllViews();
                contentLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // 设置确定按钮
            if (this.positiveBtnTxt != null && !"".equals(this.positiveBtnTxt)) {
                // The listener runs before dismiss(), so it sees the dialog still showing, and the
                // dialog closes after the listener returns.
                Button positiveBtn = (Button) layout.findViewById(R.id.dialogOkText);
                positiveBtn.setText(this.positiveBtnTxt);
                positiveBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (Builder.this.positiveBtnClickListener != null) {
                            Builder.this.positiveBtnClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                // GONE, not INVISIBLE, so the remaining button takes the freed space.
                layout.findViewById(R.id.dialogOkText).setVisibility(View.GONE);
            }

            // 设置取消按钮
            if (this.negativeBtnTxt != null && !"".equals(this.negativeBtnTxt)) {
                Button negativeBtn = (Button) layout.findViewById(R.id.dialogCancelText);
                negativeBtn.setText(this.negativeBtnTxt);
                negativeBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (Builder.this.negativeBtnClickListener != null) {
                            Builder.this.negativeBtnClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);

                        }
                        dialog.dismiss();
                    }
                });
            } else {
                layout.findViewById(R.id.dialogCancelText).setVisibility(View.GONE);
            }

            // With neither text usable, the whole button bar is hidden, not just the two buttons.
            if ((this.positiveBtnTxt == null || "".equals(this.positiveBtnTxt)) && (this.negativeBtnTxt == null || "".equals(this.negativeBtnTxt))) {
                layout.findViewById(R.id.dialogBtnsLayout).setVisibility(View.GONE);
            }

            if (this.keyListener != null) {
                dialog.setOnKeyListener(this.keyListener);
            }

            // Clears the main layout, makes its background transparent and drops its minimum size,
            // so the dialog wraps only layoutView.
            if (layoutView != null) {
                RelativeLayout mainLayout = (RelativeLayout) layout.findViewById(R.id.dialogLayout);
                mainLayout.removeAllViews();
                mainLayout.setBackgroundColor(0);
                mainLayout.setMinimumHeight(0);
                mainLayout.setMinimumWidth(0);
                mainLayout.addView(layoutView);
                dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            }
            // Applied after all branches, so these values hold whichever content was chosen.
            // Touch-outside cancel would make the dialog cancelable again, so it needs both.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable && isCanceledOnTouchOutside);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
