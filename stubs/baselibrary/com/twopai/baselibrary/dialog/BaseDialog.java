// Stand-in for BaseDialog of com.twopai.baselibrary, which no registry serves: an android.app.Dialog
// showing one layout, built by BaseDialog.Builder with the options the screens chain.
package com.twopai.baselibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialog extends Dialog {
    private View contentView;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) contentView.findViewById(id);
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        private boolean cancelable = true;
        private boolean fullWidth;
        private boolean fromBottom;
        private int animation;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int layoutId) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        /** Also decides whether a touch outside the dialog closes it. */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** The platform's dialog animation. */
        public Builder addDefaultAnimation() {
            animation = android.R.style.Animation_Dialog;
            return this;
        }

        public Builder fullWidth() {
            fullWidth = true;
            return this;
        }

        /** Places the dialog at the bottom; true also makes it slide in from there. */
        public Builder formBottom(boolean animate) {
            fromBottom = true;
            if (animate) {
                animation = android.R.style.Animation_InputMethod;
            }
            return this;
        }

        public BaseDialog create() {
            BaseDialog dialog = new BaseDialog(context);
            dialog.contentView = contentView;
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                if (fullWidth) {
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                if (fromBottom) {
                    lp.gravity = Gravity.BOTTOM;
                }
                if (animation != 0) {
                    lp.windowAnimations = animation;
                }
                window.setAttributes(lp);
            }
            return dialog;
        }

        public BaseDialog show() {
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
