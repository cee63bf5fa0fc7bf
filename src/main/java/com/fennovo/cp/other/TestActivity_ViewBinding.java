/*
 * Binds TestActivity's mainToastText: the one-argument constructor looks it up in the window's
 * decor view, and the other looks in any given root. unbind clears the field and may be called
 * only once.
 */
package com.fennovo.cp.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.frame.utilAndWidget.MyTextView;
import com.fennovo.zjgj.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    target.mainToastText = Utils.findRequiredViewAsType(source, R.id.main_toastx_text, "field 'mainToastText'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    // A second call fails because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainToastText = null;
  }
}
