/*
 * Binds SetFragment's three TextViews from the inflated view and routes clicks on the
 * change-password and logout views to ChooseInterface. unbind clears the same three fields.
 */
package com.example.administrator.juyizhe;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SetFragment$$ViewBinder<T extends SetFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description strings name the field, and the method where one exists, and are used in the
    // error message if the view is missing.
    view = (View) finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = (TextView) finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = (View) finder.findRequiredView(source, R.id.tv_set_changepsw, "field 'tv_changepsw' and method 'ChooseInterface'");
    target.tv_changepsw = (TextView) finder.castView(view, R.id.tv_set_changepsw, "field 'tv_changepsw'");
    // The debouncing listener forwards the clicked view, so ChooseInterface can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ChooseInterface(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_set_logout, "field 'tv_logout' and method 'ChooseInterface'");
    target.tv_logout = (TextView) finder.castView(view, R.id.tv_set_logout, "field 'tv_logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ChooseInterface(p0);
      }
    });
  }

  /**
   * Clears only the field references; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tv_username = null;
    target.tv_changepsw = null;
    target.tv_logout = null;
  }
}
