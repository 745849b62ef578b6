/*
 * Sets up a points screen: initView looks up the title, points, apply, GIF and two list views and
 * sets the title text, initListener routes clicks to onClick, and initData starts the animated GIF
 * and gives the two lists their layout managers. The fields are only assigned in initView, so
 * initListener and initData must run after it. onClick closes the screen from the title bar and
 * opens RulePointActivity from the points text.
 */
package com.valvofen.nwapt.ui.activity.signin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvofen.nwapt.base.model.BaseReposity;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.R;
import com.yu.common.ui.DelayClickTextView;

/**
 * 我的爱豆
 */
public class MySignInActivity extends ProBaseActivity<BaseReposity> implements
    View.OnClickListener {
    private TextView mTvTitle;
  private View mRvPotinHead;
  private RecyclerView mRvPotinDetail;
  private RecyclerView mRvPotin;
  private View mRvPotinDetailHead;
  private TextView mTvPoint;
  private DelayClickTextView mTvApply;
  private ImageView mIvGif;
  private RelativeLayout mRlTitle;

  public MySignInActivity() {
  }

  @Override public void setActivity() {
    setStatus(true);
  }

  @Override protected void initView() {
    mTvTitle = (TextView) findViewById(com.valvofen.nwapt.R.id.tv_title);
    // The title bar id comes from the imported R class (the picture library's), while the other
    // views use the app's fully qualified R; onClick matches it through the same imported class.
    mRlTitle = (RelativeLayout) findViewById(R.id.rl_title);
    mTvPoint = (TextView) findViewById(com.valvofen.nwapt.R.id.tv_point);
    mTvApply = (DelayClickTextView) findViewById(com.valvofen.nwapt.R.id.tv_apply);
    mIvGif = (ImageView) findViewById(com.valvofen.nwapt.R.id.iv_gif);
    mRvPotin = (RecyclerView) findViewById(com.valvofen.nwapt.R.id.rv_potin);
    mRvPotinDetail = (RecyclerView) findViewById(com.valvofen.nwapt.R.id.rv_potin_detail);
    // Inflated with a null parent, so the header root's layout params are not applied until it is
    // added to a parent.
    mRvPotinHead = LayoutInflater.from(this).inflate(com.valvofen.nwapt.R.layout.rv_head_potin, null);
    mRvPotinDetailHead =
        LayoutInflater.from(this).inflate(com.valvofen.nwapt.R.layout.rv_head_potin_datail, null);
      mTvTitle.setText("我的爱豆");
  }

  @Override protected void initListener() {
    // These calls throw NullPointerException if initView has not assigned the views yet.
    mTvPoint.setOnClickListener(this);
    mRlTitle.setOnClickListener(this);
    mTvApply.setOnClickListener(this);
  }

  @Override protected void initData(Bundle savedInstanceState) {

    // Integer.valueOf boxes the id so Glide loads it as a drawable resource, and asGif plays it
    // animated.
    Glide.with(this).asGif().load(Integer.valueOf(com.valvofen.nwapt.R.mipmap.gif_aidou)).into(mIvGif);
    // Four items per row.
    mRvPotin.setLayoutManager(new GridLayoutManager(this, 4));
    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    mRvPotinDetail.setLayoutManager(manager);
  }

  @Override protected void initIntent() {

  }


  @Override public void onClick(View view) {
    // Dispatch is by view id; only the title bar and points text have a case here.
    switch (view.getId()) {
      case R.id.rl_title:
        finish();
        break;

      case com.valvofen.nwapt.R.id.tv_point:

        Intent in=new Intent(this,RulePointActivity.class);
        startActivity(in);
        break;
    }
  }

    @Override
    protected int getLayoutId() {
        // Layout resource for this screen, handed back to the base class.
        return com.valvofen.nwapt.R.layout.activity_sign_in;
    }
}
