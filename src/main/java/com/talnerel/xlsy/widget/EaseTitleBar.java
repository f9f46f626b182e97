package com.talnerel.xlsy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnerel.xlsy.R;

/**
 * The screens' title bar: a left area with an image (usually "back"), a centred title, and a right
 * area with an image and a text button (the button hidden until a screen shows it).
 */
public class EaseTitleBar extends RelativeLayout {

    private RelativeLayout leftLayout;
    private ImageView leftImage;
    private TextView titleView;
    private RelativeLayout rightLayout;
    private ImageView rightImage;
    private TextView rightButton;

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_title_bar, this);
        leftLayout = findViewById(R.id.ease_left_layout);
        leftImage = findViewById(R.id.ease_left_image);
        titleView = findViewById(R.id.ease_title);
        rightLayout = findViewById(R.id.ease_right_layout);
        rightImage = findViewById(R.id.ease_right_image);
        rightButton = findViewById(R.id.ease_right_button);
        if (getBackground() == null) {
            setBackgroundResource(R.color.theme_red);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public View getLeftLayout() {
        return leftLayout;
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
    }

    public void setRightLayoutClickListener(View.OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public ImageView getRightImg() {
        return rightImage;
    }

    /** Sets the text only; the screen decides when the button shows. */
    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    public TextView getRightButton() {
        return rightButton;
    }
}
