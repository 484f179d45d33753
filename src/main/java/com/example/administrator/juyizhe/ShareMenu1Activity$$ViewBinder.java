/*
 * Connects ShareMenu1Activity's view fields and its back-button handler to the inflated layout,
 * and clears those fields again. bind runs when the activity calls ButterKnife.bind(this) after
 * setContentView, so each lookup searches content that is already inflated. unbind nulls the same
 * ten fields that bind assigned.
 */
package com.example.administrator.juyizhe;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ShareMenu1Activity$$ViewBinder<T extends ShareMenu1Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the layout has no view with this id,
    // so a removed or renamed id fails the whole bind instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.tv_today_attention, "field 'tv_today_attention'");
    // castView converts the found View to the field's declared type, so this id must point at a
    // TextView in the layout for the assignment to succeed.
    target.tv_today_attention = finder.castView(view, R.id.tv_today_attention, "field 'tv_today_attention'");
    view = finder.findRequiredView(source, R.id.tv_today_cancel, "field 'tv_today_cancel'");
    target.tv_today_cancel = finder.castView(view, R.id.tv_today_cancel, "field 'tv_today_cancel'");
    view = finder.findRequiredView(source, R.id.tv_today_add, "field 'tv_today_add'");
    target.tv_today_add = finder.castView(view, R.id.tv_today_add, "field 'tv_today_add'");
    view = finder.findRequiredView(source, R.id.tv_today_total, "field 'tv_today_total'");
    target.tv_today_total = finder.castView(view, R.id.tv_today_total, "field 'tv_today_total'");
    view = finder.findRequiredView(source, R.id.tv_yesterday_attention, "field 'tv_yesterday_attention'");
    target.tv_yesterday_attention = finder.castView(view, R.id.tv_yesterday_attention, "field 'tv_yesterday_attention'");
    view = finder.findRequiredView(source, R.id.tv_yesterday_cancel, "field 'tv_yesterday_cancel'");
    target.tv_yesterday_cancel = finder.castView(view, R.id.tv_yesterday_cancel, "field 'tv_yesterday_cancel'");
    view = finder.findRequiredView(source, R.id.tv_yesterday_add, "field 'tv_yesterday_add'");
    target.tv_yesterday_add = finder.castView(view, R.id.tv_yesterday_add, "field 'tv_yesterday_add'");
    view = finder.findRequiredView(source, R.id.tv_yesterday_total, "field 'tv_yesterday_total'");
    target.tv_yesterday_total = finder.castView(view, R.id.tv_yesterday_total, "field 'tv_yesterday_total'");
    view = finder.findRequiredView(source, R.id.linear_menu1, "field 'linear_menu1'");
    target.linear_menu1 = finder.castView(view, R.id.linear_menu1, "field 'linear_menu1'");
    view = finder.findRequiredView(source, R.id.rela_menu1, "field 'rela_menu1'");
    target.rela_menu1 = finder.castView(view, R.id.rela_menu1, "field 'rela_menu1'");
    // The back image is looked up only to attach a listener and no field holds it, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.img_sharemenu1_back, "method 'ChooseInterface'");
    // DebouncingOnClickListener ignores a repeat tap that arrives before the previous click has
    // been dispatched, so ChooseInterface and its finish run once per burst of rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ChooseInterface(p0);
      }
    });
  }

  /**
   * Releases the view references that bind set, in the same order, while the click listener stays
   * attached to the back image view.
   */
  @Override public void unbind(T target) {
    target.tv_today_attention = null;
    target.tv_today_cancel = null;
    target.tv_today_add = null;
    target.tv_today_total = null;
    target.tv_yesterday_attention = null;
    target.tv_yesterday_cancel = null;
    target.tv_yesterday_add = null;
    target.tv_yesterday_total = null;
    target.linear_menu1 = null;
    target.rela_menu1 = null;
  }
}
