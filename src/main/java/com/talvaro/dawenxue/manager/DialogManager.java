/*
 * Builds Android dialogs for the app and returns them without showing them, so each caller must
 * call show() and later dismiss(). One shared instance is reached through getInstance(). The two
 * loading dialogs start a frame animation as soon as they are built and stop it when they are
 * dismissed. Each two-button dialog follows the same pattern: a button click dismisses the dialog
 * first and then, if a listener was passed, calls its cancel or confirm method. The DialogPlus
 * builders inflate their views from MainActivity.getInstance() rather than from a context the
 * caller passes in.
 */
package com.talvaro.dawenxue.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvaro.dawenxue.MainActivity;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.ui.listener.OnDialogButtonClickListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

/**
 * Holds no state, so the one shared instance can be used from any screen.
 */
public class DialogManager {

    /**
     * Private so that DialogManagerHolder creates the only instance.
     */
    private DialogManager() {

    }

    /**
     * The JVM loads this nested class on the first getInstance() call, which creates the instance
     * lazily, and class initialization runs only once even when threads race.
     */
    private static class DialogManagerHolder {
        private final static DialogManager instance = new DialogManager();
    }

    public static DialogManager getInstance() {
        return DialogManagerHolder.instance;
    }


    /**
     * Returns a loading dialog with fixed text that the user cannot close, for work that must
     * finish first.
     */
    public Dialog synchronize(Activity activity) {
        //加载布局
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.dialog_loading, null);

        //提示信息
        TextView tv = (TextView) view.findViewById(R.id.loading_tv);
        tv.setText("数据同步中...");

        //加载动画
        final ImageView iv = (ImageView) view.findViewById(R.id.loading_iv);
        iv.setBackgroundResource(R.drawable.loading);
        // The cast works only while R.drawable.loading is a frame animation, because otherwise the
        // background is not an AnimationDrawable and this line throws ClassCastException.
        final AnimationDrawable animationDrawable = (AnimationDrawable) iv.getBackground();
        // The animation starts before the dialog is shown, so frames are already running when
        // show() is called.
        animationDrawable.start();

        //自定义对话框
        final Dialog dialog = new Dialog(activity, R.style.loading_dialog);
        dialog.setContentView(view);
        // With this set to false the back key does nothing, and the caller is the only one who can
        // close it through dismiss().
        dialog.setCancelable(false);        //返回键默认不能取消

        // Stops the animation when the dialog closes so it does not keep running after the view is
        // gone.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                animationDrawable.stop();
            }
        });

        return dialog;
    }


    /**
     * Same as synchronize but with no text set and cancelable, so loading_tv keeps whatever text
     * the layout gives it.
     */
    public Dialog instance(Activity activity) {
        //加载布局
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.dialog_loading, null);

        //加载动画
        final ImageView iv = (ImageView) view.findViewById(R.id.loading_iv);
        iv.setBackgroundResource(R.drawable.loading);
        final AnimationDrawable animationDrawable = (AnimationDrawable) iv.getBackground();
        animationDrawable.start();

        //自定义对话框
        final Dialog dialog = new Dialog(activity, R.style.loading_dialog);
        dialog.setContentView(view);
        // A back-key cancel also ends in dismiss, so the listener below still stops the animation.
        dialog.setCancelable(true);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                animationDrawable.stop();
            }
        });

        return dialog;
    }

    /**
     * strId, btn1 and btn2 are string resource ids; btn1 labels the confirm button and btn2 the
     * cancel button, even though cancel is set up first.
     */
    public Dialog initDialog(final Context context, int strId, int btn1, int btn2, final OnDialogButtonClickListener listener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_common_view, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_view);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);

        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
        tvTitle.setText(context.getString(strId));

        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tvCancel);
        tvCancel.setText(context.getString(btn2));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already closed when the listener runs, so the listener may open
                // another dialog without the two stacking.
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogCancelClick();
                }
            }
        });

        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tvConfirm);
        tvConfirm.setText(context.getString(btn1));
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogConfirmClick();
                }
            }
        });

        return dialog;
    }

    /**
     * Only the title is set, so both buttons keep the labels from dialog_common_view.
     */
    public Dialog initDialog(final Context context, String str, final OnDialogButtonClickListener listener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_common_view, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_view);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);

        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
        tvTitle.setText(str);

        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tvCancel);
        // The click handlers here match those of the resource-id version; only the labels differ.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogCancelClick();
                }
            }
        });

        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogConfirmClick();
                }
            }
        });

        return dialog;
    }

    /**
     * Replaces only the confirm label with strDel and leaves the cancel button with its layout
     * label.
     */
    public Dialog initDialog(final Context context, String str, String strDel, final OnDialogButtonClickListener listener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_common_view, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_view);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);

        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
        tvTitle.setText(str);

        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogCancelClick();
                }
            }
        });

        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tvConfirm);
        tvConfirm.setText(strDel);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogConfirmClick();
                }
            }
        });

        return dialog;
    }

    /**
     * The one text version that sets all three strings, with cancel given before confirm.
     */
    public Dialog initDialog(final Context context, String title, String strCancel, String strConfirm,
                             final OnDialogButtonClickListener listener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_common_view, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_view);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);

        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tvCancel);
        tvCancel.setText(strCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogCancelClick();
                }
            }
        });

        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tvConfirm);
        tvConfirm.setText(strConfirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogConfirmClick();
                }
            }
        });

        return dialog;
    }

    /**
     * Takes a view the caller has already inflated and wires its buttons only if that view holds
     * tvCancel or tvConfirm.
     */
    public Dialog initDialog(final Context context, View dialogView, final OnDialogButtonClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.dialog_view);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);

        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tvCancel);
        // findViewById returns null when the caller's layout has no such id, and in that case no
        // handler is attached and no exception is thrown.
        if (tvCancel != null) {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onDialogCancelClick();
                    }
                }
            });
        }

        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tvConfirm);
        if (tvConfirm != null) {
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onDialogConfirmClick();
                    }
                }
            });
        }

        return dialog;
    }

    /**
     * Wraps the given view with no handlers, so the caller must wire any buttons and dismiss the
     * dialog on its own.
     */
    public Dialog initDialog(final Context context, View dialogView) {
        final Dialog dialog = new Dialog(context, R.style.dialog_view);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);

        return dialog;
    }

    /**
     * Builds a DialogPlus pinned to the top of MainActivity's window that shows the given amount,
     * with null shown as an empty string.
     */
    public DialogPlus creatPlus(String money) {
        View view = LayoutInflater.from(MainActivity.getInstance()).inflate(R.layout.view_first_login_activity, null);
        TextView moneyTv = view.findViewById(R.id.login_money_tv);
        moneyTv.setText(money == null ? "" : money);
        DialogPlus dialogPlus = DialogPlus.newDialog(MainActivity.getInstance())
                .setContentHolder(new ViewHolder(view))
                .setContentBackgroundResource(MainActivity.getInstance().getResources().getColor(R.color.transparent))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // The shared click listener gets clicks from every child of the content
                        // view, so it checks the id and dismisses only for know_tv while other
                        // clicks do nothing.
                        if (view.getId() == R.id.know_tv) {
                            dialog.dismiss();
                        }
                    }
                })
                .setGravity(Gravity.TOP).create();
        return dialogPlus;
    }

    /**
     * The caller supplies both listeners, so nothing here dismisses the dialog on a click;
     * onClickListener has to call dismiss itself.
     */
    public DialogPlus creatDialog(String toadyMoney, OnClickListener onClickListener, OnDismissListener onDismissListener) {
        View view = LayoutInflater.from(MainActivity.getInstance()).inflate(R.layout.dialog_sign_award, null);

        TextView textView = view.findViewById(R.id.dialog_sign_tv);
        // The amount is joined to a fixed suffix as plain string text, so toadyMoney is shown
        // exactly as passed.
        textView.setText(toadyMoney + "阅读币");


        // Centered rather than at the top, unlike creatPlus.
        DialogPlus signDialog = DialogPlus.newDialog(MainActivity.getInstance())
                .setContentHolder(new ViewHolder(view))
                .setContentBackgroundResource(MainActivity.getInstance().getResources().getColor(R.color.transparent))
                .setOnClickListener(onClickListener)
                .setOnDismissListener(onDismissListener)
                .setGravity(Gravity.CENTER).create();
        return signDialog;
    }
}
