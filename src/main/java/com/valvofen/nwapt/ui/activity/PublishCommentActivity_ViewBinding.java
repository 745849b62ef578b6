/*
 * Looks up the comment-publishing screen's views in a given root view, stores them into the target
 * activity's fields, and clears those fields again on unbind. The constructor does every lookup at
 * once, so each listed id must exist in the layout with the stated type. unbind may run only once,
 * because it nulls the target reference that it checks on entry.
 */
package com.valvofen.nwapt.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvofen.nwapt.R;

public class PublishCommentActivity_ViewBinding<T extends PublishCommentActivity> implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  public PublishCommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class, naming the field in the message. A layout change that drops or retypes one of these
    // views therefore fails here when the screen opens.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The iv, ivTrans and ivAttitue groups are bound one id per field, numbered 1 to 5. Adding a
    // sixth needs a new field, a lookup here and a matching null in unbind.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'iv4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv_5, "field 'iv5'", ImageView.class);
    target.ivTrans1 = Utils.findRequiredViewAsType(source, R.id.iv_trans_1, "field 'ivTrans1'", ImageView.class);
    target.ivTrans2 = Utils.findRequiredViewAsType(source, R.id.iv_trans_2, "field 'ivTrans2'", ImageView.class);
    target.ivTrans3 = Utils.findRequiredViewAsType(source, R.id.iv_trans_3, "field 'ivTrans3'", ImageView.class);
    target.ivTrans4 = Utils.findRequiredViewAsType(source, R.id.iv_trans_4, "field 'ivTrans4'", ImageView.class);
    target.ivTrans5 = Utils.findRequiredViewAsType(source, R.id.iv_trans_5, "field 'ivTrans5'", ImageView.class);
    target.ivAttitue1 = Utils.findRequiredViewAsType(source, R.id.iv_attitue_1, "field 'ivAttitue1'", ImageView.class);
    target.ivAttitue2 = Utils.findRequiredViewAsType(source, R.id.iv_attitue_2, "field 'ivAttitue2'", ImageView.class);
    target.ivAttitue3 = Utils.findRequiredViewAsType(source, R.id.iv_attitue_3, "field 'ivAttitue3'", ImageView.class);
    target.ivAttitue4 = Utils.findRequiredViewAsType(source, R.id.iv_attitue_4, "field 'ivAttitue4'", ImageView.class);
    target.ivAttitue5 = Utils.findRequiredViewAsType(source, R.id.iv_attitue_5, "field 'ivAttitue5'", ImageView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    // The commit control is bound as a TextView, so the layout element under btn_commit must be a
    // TextView or a subclass of it.
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    // The field name and the id differ here: recyclerView comes from rv_images.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.ivTrans1 = null;
    target.ivTrans2 = null;
    target.ivTrans3 = null;
    target.ivTrans4 = null;
    target.ivTrans5 = null;
    target.ivAttitue1 = null;
    target.ivAttitue2 = null;
    target.ivAttitue3 = null;
    target.ivAttitue4 = null;
    target.ivAttitue5 = null;
    target.etComment = null;
    target.btnCommit = null;
    target.parent = null;
    target.recyclerView = null;

    // Dropping the target last lets the check above catch any later call.
    this.target = null;
  }
}
