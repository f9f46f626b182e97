/*
 * Shows one review, passed in as a serializable FriendDyEntity.DataBean, and lets the user like
 * it, comment on it, reply to a commenter or delete it. onResume rereads the stored TOKEN and
 * HXNAME and redraws through initSetDyItem, which sets the delete button, the liked state and the
 * empty-state views by comparing HXNAME with the author's and the likers' names. Each action posts
 * the review id under the encrypted "data" field, plus the text and toname for comments, with the
 * token beside it. A successful like or comment replaces dyItem with the server's copy and
 * redraws. Comments take a round trip: openComment stores toname and starts CommentActivity for a
 * result, and onActivityResult sends the text that comes back.
 */
package com.talnerel.xlsy.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.PersonDyImgAdapter;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.FriendDyEntity;
import com.talnerel.xlsy.entity.FriendDyItemEntity;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.dialog.BaseDialog;
import com.twopai.baselibrary.recyclerview.ScroolRecyclerView;
import com.twopai.baselibrary.utils.PreferenceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 评价详情: one review (action ToFriendDyDetailTwoAct, extra dyItem): author, text, pictures (shown
 * large in PhotoActivity), time, likes and comments. Liking, commenting (CommentActivity, also as a
 * reply to a commenter) and deleting one's own review send UPDATEFRIENDDYITEMACTION.
 */
public class FriendDyDetailTwoActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "FriendDyDetailTwoActivity";
    /**
     * onActivityResult matches this code to recognise a result from CommentActivity; results with
     * any other code are ignored.
     */
    private static final int COMMENT_REQUEST = 131;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.detailHeadImg)
    CircleImageView detailHeadImg;
    @BindView(R.id.detailNameText)
    TextView detailNameText;
    @BindView(R.id.detailContentText)
    TextView detailContentText;
    @BindView(R.id.detailImgRec)
    ScroolRecyclerView detailImgRec;
    @BindView(R.id.dyDetailTime)
    TextView dyDetailTime;
    @BindView(R.id.deletText)
    TextView deletText;
    @BindView(R.id.writeImg)
    ImageView writeImg;
    @BindView(R.id.zanImg)
    ImageView zanImg;
    @BindView(R.id.zanImgq)
    ImageView zanImgq;
    @BindView(R.id.zanHeadImgRec)
    ScroolRecyclerView zanHeadImgRec;
    @BindView(R.id.dyZanWholeLinear)
    LinearLayout dyZanWholeLinear;
    @BindView(R.id.xieImg)
    ImageView xieImg;
    @BindView(R.id.dyDetailCommentRec)
    ScroolRecyclerView dyDetailCommentRec;
    @BindView(R.id.dyComWholeLinear)
    LinearLayout dyComWholeLinear;
    @BindView(R.id.rePlaceImgView)
    ImageView rePlaceImgView;

    private String token;
    private String hxname;
    /**
     * Stays null when the intent lacks the expected action, and onResume then skips drawing. Like
     * and comment responses replace this reference with the server's DataBean instead of editing
     * it.
     */
    private FriendDyEntity.DataBean dyItem;
    // the commenter a reply goes to; empty for a plain comment
    private String toname = "";
    /**
     * Kept as a field so the dialog's own button listeners can reach it to dismiss it.
     */
    private BaseDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_dy_detail_two);
        ButterKnife.bind(this);

        titleBar.setTitle(getString(R.string.pjxqstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pictures are laid out three to a row, the likers' avatars in one horizontal strip, and
        // comments in a vertical list.
        detailImgRec.setLayoutManager(new GridLayoutManager(this, 3));
        zanHeadImgRec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        dyDetailCommentRec.setLayoutManager(new LinearLayoutManager(this));

        if ("ToFriendDyDetailTwoAct".equals(getIntent().getAction())) {
            dyItem = (FriendDyEntity.DataBean) getIntent().getSerializableExtra("dyItem");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // read on each return, so a login in between shows the own review's delete and like
        token = PreferenceUtils.getString(this, "TOKEN");
        hxname = PreferenceUtils.getString(this, "HXNAME");
        if (dyItem != null) {
            initSetDyItem();
        }
    }

    private void initSetDyItem() {
        // Delete shows only when the review's hxname equals the signed-in user's; with no login, a
        // null hxname makes equals false and the button stays hidden.
        deletText.setVisibility(dyItem.getHxname().equals(hxname) ? View.VISIBLE : View.GONE);
        // The stored head image path is appended to a fixed base address for display, but a tap on
        // the avatar passes the same relative value unprefixed to PhotoActivity.
        Glide.with(this).load("https://api.example/" + dyItem.getHeadimg()).into(detailHeadImg);
        detailNameText.setText(dyItem.getName());
        detailContentText.setText(dyItem.getContent());
        dyDetailTime.setText(dyItem.getAdd_time());

        PersonDyImgAdapter imgAdapter = new PersonDyImgAdapter(this, dyItem.getImgs());
        // onClick tells picture taps apart by the personDyItemImg view id and reads the picture's
        // index from the tag stored under that id.
        imgAdapter.setOnClickListener(this);
        detailImgRec.setAdapter(imgAdapter);

        List<String> heads = new ArrayList<>();
        boolean zanByMe = false;
        // One pass collects the avatars and sets zanByMe if any liker's hxname matches. For
        // example, likers A and B with the user signed in as B give two avatars and a selected
        // like icon.
        for (FriendDyEntity.ZanBean zanBean : dyItem.getZan()) {
            heads.add(zanBean.getHeadimg());
            zanByMe = zanByMe || zanBean.getHxname().equals(hxname);
        }
        // The selected state only changes how the icon looks; a tap on zanImg always sends
        // trend_zan, whatever that state is.
        zanImg.setSelected(zanByMe);
        // The picture adapter is reused for the avatars, and no click listener is set on this one.
        zanHeadImgRec.setAdapter(new PersonDyImgAdapter(this, heads));
        // The whole like row is hidden when no one has liked the review.
        dyZanWholeLinear.setVisibility(heads.isEmpty() ? View.GONE : View.VISIBLE);

        dyDetailCommentRec.setAdapter(new CommentAdapter(dyItem.getComments()));
        // The placeholder image shows only when there are no comments, and it is hidden as soon as
        // one exists.
        rePlaceImgView.setVisibility(dyItem.getComments().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A picture of the review, or a comment row (reply to its author). */
    @Override
    public void onClick(View v) {
        // Picture taps carry their index under the personDyItemImg tag key. Any other view that
        // reaches here is treated as a comment row, whose plain tag is the position set in
        // CommentAdapter.
        if (v.getId() == R.id.personDyItemImg) {
            openPhotos(new ArrayList<>(dyItem.getImgs()), (int) v.getTag(R.id.personDyItemImg));
        } else {
            FriendDyEntity.CommentBean commentBean = dyItem.getComments().get((int) v.getTag());
            // A tap on a comment row starts a reply to that comment's author, so the author's name
            // becomes toname.
            openComment(commentBean.getName());
        }
    }

    @OnClick({R.id.detailHeadImg, R.id.deletText, R.id.writeImg, R.id.zanImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.detailHeadImg:
                ArrayList<String> urls = new ArrayList<>();
                // The author's avatar opens on its own in PhotoActivity, at position 0.
                urls.add(dyItem.getHeadimg());
                openPhotos(urls, 0);
                break;
            case R.id.deletText:
                initPopDelete();
                break;
            case R.id.writeImg:
                // A null argument means a plain comment: toname is reset to empty and no
                // toUserName extra is sent.
                openComment(null);
                break;
            case R.id.zanImg:
                // Liking needs a login; without one, isLoggedIn opens the login screen and the tap
                // ends there.
                if (isLoggedIn()) {
                    initDyZan();
                }
                break;
        }
    }

    private void openPhotos(ArrayList<String> urls, int position) {
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putStringArrayListExtra(PhotoActivity.URLS, urls);
        intent.putExtra(PhotoActivity.POSITION, position);
        startActivity(intent);
    }

    private void openComment(String toUserName) {
        if (isLoggedIn()) {
            // toname is set before CommentActivity opens and read later by initDyComment, so it
            // must survive the round trip; each new openComment call overwrites it.
            toname = toUserName == null ? "" : toUserName;
            Intent intent = new Intent(this, CommentActivity.class);
            if (toUserName != null) {
                intent.putExtra("toUserName", toUserName);
            }
            startActivityForResult(intent, COMMENT_REQUEST);
        }
    }

    /**
     * Login is judged only by a non-empty HXNAME read in onResume, not by the token. When HXNAME
     * is missing, this opens LoginActivity sliding in from the bottom and returns false.
     */
    private boolean isLoggedIn() {
        if (hxname == null || hxname.isEmpty()) {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.push_bottom_in, 0);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result carrying data from the comment request is sent, so backing out
        // of CommentActivity posts nothing.
        if (requestCode == COMMENT_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            // The comment text comes back under the CommentActivity.COMMENT key.
            initDyComment(data.getStringExtra(CommentActivity.COMMENT));
        }
    }

    private void initPopDelete() {
        // The confirm button dismisses the dialog before starting the delete request, and cancel
        // only dismisses it.
        dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.base_dialog)
                .setCancelable(true)
                .addDefaultAnimation()
                .show();
        TextView contentText = dialog.getView(R.id.contentText);
        contentText.setText(getString(R.string.qdscpjstr));
        dialog.getView(R.id.cacelText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getView(R.id.confirmText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                initDyDelete();
            }
        });
    }

    /** A like; the review is shown anew. */
    private void initDyZan() {
        // Only the review id is passed through getEncRSAStr; the token goes into the outer map as
        // is, next to the encrypted "data".
        Map<String, Object> params = new HashMap<>();
        params.put("id", dyItem.getId());
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("data", getEncRSAStr(params));
        dataMap.put("token", token);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(dataMap));
        // The dialog opens before the request, and whichever observer callback runs closes it
        // before anything else.
        showProgress(getString(R.string.dataloadingstr));
        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class).trend_zan(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        dismissProgress();
                        Log.e(TAG, "initDyZans0=" + s);
                        // An empty response body ends quietly, with no message and no redraw.
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        FriendDyItemEntity entity = new Gson().fromJson(s, FriendDyItemEntity.class);
                        if (entity.getStatus() == STATUS_OK) {
                            // The broadcast goes out on any OK status, even when no data comes
                            // back, and FriendsDynamicsActivity reloads its first page when it
                            // receives it.
                            sendBroadcast(new Intent("UPDATEFRIENDDYITEMACTION"));
                            if (entity.getData() != null) {
                                // The server's copy of the review replaces dyItem, and redrawing
                                // from it updates the likes and comments without a separate fetch.
                                dyItem = entity.getData();
                                initSetDyItem();
                            }
                        } else {
                            handResponseBmsg(entity.getStatus(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** A comment (a reply when toname is set); the review is shown anew. */
    private void initDyComment(String content) {
        // content is the text CommentActivity returned, and toname is the value openComment
        // stored, which is empty for a plain comment.
        Map<String, Object> params = new HashMap<>();
        params.put("id", dyItem.getId());
        params.put("content", content);
        params.put("toname", toname);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("data", getEncRSAStr(params));
        dataMap.put("token", token);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(dataMap));
        showProgress(getString(R.string.dataloadingstr));
        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class).trend_comment(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        dismissProgress();
                        Log.e(TAG, "initDyComments0=" + s);
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        FriendDyItemEntity entity = new Gson().fromJson(s, FriendDyItemEntity.class);
                        if (entity.getStatus() == STATUS_OK) {
                            // As with a like, the list screen is told to reload, and the returned
                            // review, if present, is redrawn here.
                            sendBroadcast(new Intent("UPDATEFRIENDDYITEMACTION"));
                            if (entity.getData() != null) {
                                dyItem = entity.getData();
                                initSetDyItem();
                            }
                        } else {
                            handResponseBmsg(entity.getStatus(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** Deletes the review and closes the screen. */
    private void initDyDelete() {
        // This is only reached through the confirm dialog opened from deletText, which
        // initSetDyItem shows only for the user's own review.
        Map<String, Object> params = new HashMap<>();
        params.put("id", dyItem.getId());
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("data", getEncRSAStr(params));
        dataMap.put("token", token);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(dataMap));
        showProgress(getString(R.string.dataloadingstr));
        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class).trend_del(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        dismissProgress();
                        Log.e(TAG, "initDyDeletes0=" + s);
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        FriendDyItemEntity entity = new Gson().fromJson(s, FriendDyItemEntity.class);
                        // On OK the list is told to reload, the server's message is shown and this
                        // screen closes; nothing is redrawn, because the review is gone.
                        if (entity.getStatus() == STATUS_OK) {
                            sendBroadcast(new Intent("UPDATEFRIENDDYITEMACTION"));
                            Toast.makeText(FriendDyDetailTwoActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            handResponseBmsg(entity.getStatus(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** Comment rows: "name: text", or "name 回复 toname: text"; a tap replies to the row's author. */
    class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * This is the same list object as dyItem's comments, so onClick can index
         * dyItem.getComments() with the adapter position. A new adapter is built on every redraw.
         */
        private final List<FriendDyEntity.CommentBean> comments;

        CommentAdapter(List<FriendDyEntity.CommentBean> comments) {
            this.comments = comments;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row layout's root must be a TextView, because onBindViewHolder casts itemView to
            // one.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dycommentitem_layout, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made; the row
            // needs no extra fields.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FriendDyEntity.CommentBean commentBean = comments.get(position);
            // With no toname the prefix is just the author's name; otherwise it is author, reply
            // string and addressee joined by spaces. For example, name A, toname B and content hi
            // give "A <reply> B: hi".
            String who = TextUtils.isEmpty(commentBean.getToname()) ? commentBean.getName()
                    : commentBean.getName() + " " + getString(R.string.reply) + " " + commentBean.getToname();
            ((TextView) holder.itemView).setText(who + ": " + commentBean.getContent());
            // The position tag is what onClick reads back to find the comment; every row shares
            // this activity as its listener.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(FriendDyDetailTwoActivity.this);
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }
    }
}
