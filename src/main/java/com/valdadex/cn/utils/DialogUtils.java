/*
 * Builds and shows a themed two-button dialog from a layout resource. The shorter showDialog
 * overloads pass empty button texts and a null cancel listener to the full one, so the layout's
 * own texts and a plain-dismiss cancel apply. Each button dismisses the dialog, then calls its
 * listener if one was given. The shown dialog is returned so callers can dismiss it themselves.
 */
package com.valdadex.cn.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.valdadex.cn.R;

public class DialogUtils {
    /**
     * 根据传进来的自定义 onClickListener点击事件，进行回调
     *
     * @param context
     * @param msg
     */
    public static Dialog showDialog(Context context, String msg, final ConfirmListener confirmListener) {
        return showDialog(context, msg, "", "", confirmListener);
    }

    /**
     *
     * @param context
     * @param msg
     * @param sure
     * @param cancel
     * @param confirmListener
     */
    public static Dialog showDialog(Context context, String msg, String sure, String cancel, final ConfirmListener confirmListener) {
        return showDialog(context, msg, sure, cancel, confirmListener, null);
    }

    /**
     *
     * @param context
     * @param msg
     * @param sure 对话框里的sure的内容
     * @param cancel 对话框里的取消的内容
     * @param confirmListener 对话框里的确定事件
     * @param cancelListener 对话框里的取消事件
     */
    public static Dialog showDialog(Context context, String msg, String sure, String cancel, final ConfirmListener confirmListener,final CancelListener cancelListener) {
        final Dialog dialog = new Dialog(context, R.style.Theme_dialog);


        View dialogView = View.inflate(context, R.layout.dialog, null);

        TextView dialogMsg = (TextView) dialogView.findViewById(R.id.dialog_msg);
        // An empty or null msg keeps whatever text the layout defines. The same holds for sure and
        // cancel below.
        if (!TextUtils.isEmpty(msg))
            dialogMsg.setText(msg);
        Button btnsure = (Button) dialogView.findViewById(R.id.btn_sure);
        if (!TextUtils.isEmpty(sure))
            btnsure.setText(sure);
        Button btncancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        if (!TextUtils.isEmpty(cancel))
            btncancel.setText(cancel);
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        dialogView.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });

        dialog.setContentView(dialogView);
        // The width is applied after show(). The context must be an Activity, because the cast
        // below throws ClassCastException otherwise.
        dialog.show();

        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // On a display 1080 pixels wide, the dialog becomes 864 pixels wide. Height keeps the
        // window's current value.
        p.width = (int) (d.getWidth() * 0.8F);    //宽度设置为屏幕的0.8
        dialog.getWindow().setAttributes(p);     //设置生效

        return dialog;
    }
    /**
     * Both callbacks are optional. A null listener means its button only dismisses.
     */
    public interface CancelListener {// 自定义的回调函数，当点击取消按钮时触发
        public void onCancel();
    }

    public interface ConfirmListener {// 自定义的回调函数，当点击确定按钮时触发
        public void onConfirm();
    }
}
