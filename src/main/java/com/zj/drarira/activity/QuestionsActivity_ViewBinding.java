/*
 * Hands QuestionsActivity six views from its layout through Butter Knife and takes them back in
 * unbind(). There are no click bindings, so the binder keeps no views of its own. Each lookup
 * throws IllegalStateException naming the field if the id is missing or the view has another
 * class.
 */
package com.zj.drarira.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarira.R;
import com.zj.drarira.view.CustomGridView;

public class QuestionsActivity_ViewBinding implements Unbinder {
  private QuestionsActivity target;

  @UiThread
  public QuestionsActivity_ViewBinding(QuestionsActivity target, View source) {
    this.target = target;

    target.hotQuestionLin = Utils.findRequiredViewAsType(source, R.id.hot_questions, "field 'hotQuestionLin'", LinearLayout.class);
    target.quesGridView = Utils.findRequiredViewAsType(source, R.id.question_gridView, "field 'quesGridView'", CustomGridView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.my_scrollView, "field 'scrollView'", ScrollView.class);
    target.hot_rel = Utils.findRequiredViewAsType(source, R.id.hot_rel, "field 'hot_rel'", RelativeLayout.class);
    target.commonRel = Utils.findRequiredViewAsType(source, R.id.common_rel, "field 'commonRel'", RelativeLayout.class);
    // findRequiredView does no cast, so viewLin is typed only as View and any view class under
    // that id is accepted.
    target.viewLin = Utils.findRequiredView(source, R.id.viewLin, "field 'viewLin'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionsActivity target = this.target;
    // unbind() may run once: target is nulled before the fields, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotQuestionLin = null;
    target.quesGridView = null;
    target.scrollView = null;
    target.hot_rel = null;
    target.commonRel = null;
    target.viewLin = null;
  }
}
