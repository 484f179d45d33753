/*
 * Binds ShareholderActivity's pager, title text and three tab layouts to its fields. It gives each
 * tab layout a debounced click listener that calls ChooseInterface with the clicked view. unbind
 * nulls the five fields but leaves the listeners attached.
 */
package com.example.administrator.juyizhe;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ShareholderActivity$$ViewBinder<T extends com.example.administrator.juyizhe.ShareholderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_shareholder, "field 'vp_shareholder'");
    target.vp_shareholder = finder.castView(view, R.id.vp_shareholder, "field 'vp_shareholder'");
    // Each tab is both stored and made clickable. The same ChooseInterface handles all three and
    // tells them apart by view id.
    view = finder.findRequiredView(source, R.id.linear_store, "field 'linear_store' and method 'ChooseInterface'");
    target.linear_store = finder.castView(view, R.id.linear_store, "field 'linear_store'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.ChooseInterface(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_shareholder, "field 'linear_shareholder' and method 'ChooseInterface'");
    target.linear_shareholder = finder.castView(view, R.id.linear_shareholder, "field 'linear_shareholder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.ChooseInterface(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_set, "field 'linear_set' and method 'ChooseInterface'");
    target.linear_set = finder.castView(view, R.id.linear_set, "field 'linear_set'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.ChooseInterface(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  @Override public void unbind(T target) {
    target.vp_shareholder = null;
    target.linear_store = null;
    target.linear_shareholder = null;
    target.linear_set = null;
    target.tv_title = null;
  }
}
