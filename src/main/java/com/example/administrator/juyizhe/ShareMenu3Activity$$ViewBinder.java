/*
 * Connects ShareMenu3Activity's twelve statistics text views, its two layout containers and its
 * back-button handler to the inflated layout, and clears those fields on unbind.
 * ButterKnife.bind(this) in onCreate reaches bind, which looks each id up in the activity's
 * content and casts the view to the field's type. initView and initData then rely on the assigned
 * fields.
 */
package com.example.administrator.juyizhe;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ShareMenu3Activity$$ViewBinder<T extends ShareMenu3Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is missing, so bind stops at
    // that point and none of the later fields are assigned.
    view = finder.findRequiredView(source, R.id.tv_today_money, "field 'tv_today_money'");
    // castView converts the found View to the field's declared type, so this id must identify a
    // TextView in the layout.
    target.tv_today_money = finder.castView(view, R.id.tv_today_money, "field 'tv_today_money'");
    view = finder.findRequiredView(source, R.id.tv_today_volume, "field 'tv_today_volume'");
    target.tv_today_volume = finder.castView(view, R.id.tv_today_volume, "field 'tv_today_volume'");
    view = finder.findRequiredView(source, R.id.tv_today_average, "field 'tv_today_average'");
    target.tv_today_average = finder.castView(view, R.id.tv_today_average, "field 'tv_today_average'");
    // The yesterday fields follow the same find-then-cast pattern; a failure at any one of them
    // aborts the rest of bind.
    view = finder.findRequiredView(source, R.id.tv_yesterday_money, "field 'tv_yesterday_money'");
    target.tv_yesterday_money = finder.castView(view, R.id.tv_yesterday_money, "field 'tv_yesterday_money'");
    view = finder.findRequiredView(source, R.id.tv_yesterday_volume, "field 'tv_yesterday_volume'");
    target.tv_yesterday_volume = finder.castView(view, R.id.tv_yesterday_volume, "field 'tv_yesterday_volume'");
    view = finder.findRequiredView(source, R.id.tv_yesterday_average, "field 'tv_yesterday_average'");
    target.tv_yesterday_average = finder.castView(view, R.id.tv_yesterday_average, "field 'tv_yesterday_average'");
    // The seven fields are the ones the activity fills from the request whose date parameter is
    // week.
    view = finder.findRequiredView(source, R.id.tv_seven_money, "field 'tv_seven_money'");
    target.tv_seven_money = finder.castView(view, R.id.tv_seven_money, "field 'tv_seven_money'");
    view = finder.findRequiredView(source, R.id.tv_seven_volume, "field 'tv_seven_volume'");
    target.tv_seven_volume = finder.castView(view, R.id.tv_seven_volume, "field 'tv_seven_volume'");
    view = finder.findRequiredView(source, R.id.tv_seven_average, "field 'tv_seven_average'");
    target.tv_seven_average = finder.castView(view, R.id.tv_seven_average, "field 'tv_seven_average'");
    // The month fields are filled from the request with date=month.
    view = finder.findRequiredView(source, R.id.tv_month_money, "field 'tv_month_money'");
    target.tv_month_money = finder.castView(view, R.id.tv_month_money, "field 'tv_month_money'");
    view = finder.findRequiredView(source, R.id.tv_month_volume, "field 'tv_month_volume'");
    target.tv_month_volume = finder.castView(view, R.id.tv_month_volume, "field 'tv_month_volume'");
    view = finder.findRequiredView(source, R.id.tv_month_average, "field 'tv_month_average'");
    target.tv_month_average = finder.castView(view, R.id.tv_month_average, "field 'tv_month_average'");
    // These two containers are the ones the delayed runnable in initView swaps, so both must be
    // bound before that runnable fires.
    view = finder.findRequiredView(source, R.id.linear_menu3, "field 'linear_menu3'");
    target.linear_menu3 = finder.castView(view, R.id.linear_menu3, "field 'linear_menu3'");
    view = finder.findRequiredView(source, R.id.rela_menu3, "field 'rela_menu3'");
    target.rela_menu3 = finder.castView(view, R.id.rela_menu3, "field 'rela_menu3'");
    // The back image gets only a listener and no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.img_sharemenu3_back, "method 'ChooseInterface'");
    // DebouncingOnClickListener ignores a repeat tap that arrives before the previous click has
    // been dispatched, so finish is requested once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ChooseInterface(p0);
      }
    });
  }

  /**
   * Nulls the fourteen fields that bind assigned, in the same order; the listener stays attached
   * to the back image view.
   */
  @Override public void unbind(T target) {
    target.tv_today_money = null;
    target.tv_today_volume = null;
    target.tv_today_average = null;
    target.tv_yesterday_money = null;
    target.tv_yesterday_volume = null;
    target.tv_yesterday_average = null;
    target.tv_seven_money = null;
    target.tv_seven_volume = null;
    target.tv_seven_average = null;
    target.tv_month_money = null;
    target.tv_month_volume = null;
    target.tv_month_average = null;
    target.linear_menu3 = null;
    target.rela_menu3 = null;
  }
}
