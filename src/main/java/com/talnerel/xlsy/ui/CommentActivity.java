/*
 * Collects one line of comment or reply text and hands it back to the caller as an activity
 * result. onCreate binds the views and installs a text watcher that recolours the send button. It
 * then sets the hint to the plain comment prompt, or to the reply prompt followed by the name from
 * the "toUserName" extra when that extra is present. send() trims the input and refuses empty text
 * with a toast. Otherwise it returns RESULT_OK with the text under COMMENT and finishes. A down
 * press outside the comment layout closes the screen without a result.
 */
package com.talnerel.xlsy.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnerel.xlsy.R;

/**
 * 回复和评论
 */
public class CommentActivity extends Activity {
    /**
     * Key of the extra in the result intent that holds the trimmed text; callers read the result
     * with this key.
     */
    public static final String COMMENT = "comment";

    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.layout_comment)
    RelativeLayout mLayoutComment;

    // 评论时对方昵称
    private String toUserName;
    /**
     * Both prompts are built in onCreate and used only to choose the hint.
     */
    private String commentText;
    private String replyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_comment);
        // Binding must come before initListener and setHint, because both use bound fields that
        // stay null until then.
        ButterKnife.bind(this);
        initListener();
        toUserName = getIntent().getStringExtra("toUserName");
        commentText = getString(R.string.reviews);
        replyText = getString(R.string.reply) + " " + toUserName;
        mEtComment.setHint((toUserName == null ? commentText : replyText));
    }

    private void initListener() {
        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any character, even a space, turns the button green; send() still rejects text
                // that is only whitespace once trimmed.
                if (s.length() > 0) {
                    btnSend.setBackgroundResource(R.drawable.sendmsggreenshape);
                } else {
                    btnSend.setBackgroundResource(R.drawable.sendmsgshape);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e(getClass().getSimpleName(), "onTouchEvent()" + event.getX() + " --" + mLayoutComment.getWidth() + "--" + event.getY() + " --" + mLayoutComment.getHeight());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down press inside the layout's bounds is left unhandled (false). Any other
                // down press closes the screen.
                if ((event.getX() > mLayoutComment.getX() && event.getX() < mLayoutComment.getX() + mLayoutComment.getWidth()) && (event.getY() > mLayoutComment.getY() && event.getY() < mLayoutComment.getY() + mLayoutComment.getHeight())) {
                    // 点到布局了
                    return false;
                } else {
                    finish();
                    return true;
                }
        }
        // Moves and ups, and downs not caught above, get the default handling.
        return super.onTouchEvent(event);
    }

    @OnClick(R.id.btn_send)
    public void send() {
        // Appending "" turns the Editable into a String; trim makes input of only spaces count as
        // empty.
        String comment = (mEtComment.getText() + "").trim();
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(this, R.string.pleaseinputcomment, Toast.LENGTH_SHORT).show();
            return;
        }
        Log.e("sendcomment", "comment=" + comment);
        Intent intent = new Intent();
        intent.putExtra(COMMENT,comment);

        // The result is set before finish so the caller receives RESULT_OK together with the text.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
    }

}
