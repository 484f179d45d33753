/*
 * Connects ShareMenu5Activity to its inflated layout. bind looks up fifteen text views for the
 * five report lines plus the two container layouts and stores each in the activity's matching
 * field, then routes clicks on the back image to the activity's ChooseInterface. unbind clears the
 * same seventeen fields so the activity stops holding the views. bind must run after the layout is
 * set, since every lookup searches the source for an id.
 */
package com.example.administrator.juyizhe;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ShareMenu5Activity$$ViewBinder<T extends com.example.administrator.juyizhe.ShareMenu5Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent and uses the quoted description in the
    // message, so a layout missing any of these views fails at bind time rather than later on use.
    view = finder.findRequiredView(source, R.id.tv_line1_num1, "field 'tv_line1_num1'");
    // castView converts the found view to the field's declared type and names the field if the
    // cast fails.
    target.tv_line1_num1 = finder.castView(view, R.id.tv_line1_num1, "field 'tv_line1_num1'");
    view = finder.findRequiredView(source, R.id.tv_line1_num2, "field 'tv_line1_num2'");
    target.tv_line1_num2 = finder.castView(view, R.id.tv_line1_num2, "field 'tv_line1_num2'");
    view = finder.findRequiredView(source, R.id.tv_line1_num3, "field 'tv_line1_num3'");
    target.tv_line1_num3 = finder.castView(view, R.id.tv_line1_num3, "field 'tv_line1_num3'");
    view = finder.findRequiredView(source, R.id.tv_line2_num1, "field 'tv_line2_num1'");
    target.tv_line2_num1 = finder.castView(view, R.id.tv_line2_num1, "field 'tv_line2_num1'");
    view = finder.findRequiredView(source, R.id.tv_line2_num2, "field 'tv_line2_num2'");
    target.tv_line2_num2 = finder.castView(view, R.id.tv_line2_num2, "field 'tv_line2_num2'");
    view = finder.findRequiredView(source, R.id.tv_line2_num3, "field 'tv_line2_num3'");
    target.tv_line2_num3 = finder.castView(view, R.id.tv_line2_num3, "field 'tv_line2_num3'");
    view = finder.findRequiredView(source, R.id.tv_line3_num1, "field 'tv_line3_num1'");
    target.tv_line3_num1 = finder.castView(view, R.id.tv_line3_num1, "field 'tv_line3_num1'");
    view = finder.findRequiredView(source, R.id.tv_line3_num2, "field 'tv_line3_num2'");
    target.tv_line3_num2 = finder.castView(view, R.id.tv_line3_num2, "field 'tv_line3_num2'");
    view = finder.findRequiredView(source, R.id.tv_line3_num3, "field 'tv_line3_num3'");
    target.tv_line3_num3 = finder.castView(view, R.id.tv_line3_num3, "field 'tv_line3_num3'");
    view = finder.findRequiredView(source, R.id.tv_line4_num1, "field 'tv_line4_num1'");
    target.tv_line4_num1 = finder.castView(view, R.id.tv_line4_num1, "field 'tv_line4_num1'");
    view = finder.findRequiredView(source, R.id.tv_line4_num2, "field 'tv_line4_num2'");
    target.tv_line4_num2 = finder.castView(view, R.id.tv_line4_num2, "field 'tv_line4_num2'");
    view = finder.findRequiredView(source, R.id.tv_line4_num3, "field 'tv_line4_num3'");
    target.tv_line4_num3 = finder.castView(view, R.id.tv_line4_num3, "field 'tv_line4_num3'");
    view = finder.findRequiredView(source, R.id.tv_line5_num1, "field 'tv_line5_num1'");
    target.tv_line5_num1 = finder.castView(view, R.id.tv_line5_num1, "field 'tv_line5_num1'");
    view = finder.findRequiredView(source, R.id.tv_line5_num2, "field 'tv_line5_num2'");
    target.tv_line5_num2 = finder.castView(view, R.id.tv_line5_num2, "field 'tv_line5_num2'");
    view = finder.findRequiredView(source, R.id.tv_line5_num3, "field 'tv_line5_num3'");
    target.tv_line5_num3 = finder.castView(view, R.id.tv_line5_num3, "field 'tv_line5_num3'");
    view = finder.findRequiredView(source, R.id.linear_menu5, "field 'linear_menu5'");
    target.linear_menu5 = finder.castView(view, R.id.linear_menu5, "field 'linear_menu5'");
    view = finder.findRequiredView(source, R.id.rela_menu5, "field 'rela_menu5'");
    target.rela_menu5 = finder.castView(view, R.id.rela_menu5, "field 'rela_menu5'");
    // The back image is looked up only to attach a listener and no field keeps it, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.img_sharemenu5_back, "method 'ChooseInterface'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so a double tap calls ChooseInterface once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.ChooseInterface(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the click listener stays on the back view.
   */
  @Override public void unbind(T target) {
    target.tv_line1_num1 = null;
    target.tv_line1_num2 = null;
    target.tv_line1_num3 = null;
    target.tv_line2_num1 = null;
    target.tv_line2_num2 = null;
    target.tv_line2_num3 = null;
    target.tv_line3_num1 = null;
    target.tv_line3_num2 = null;
    target.tv_line3_num3 = null;
    target.tv_line4_num1 = null;
    target.tv_line4_num2 = null;
    target.tv_line4_num3 = null;
    target.tv_line5_num1 = null;
    target.tv_line5_num2 = null;
    target.tv_line5_num3 = null;
    target.linear_menu5 = null;
    target.rela_menu5 = null;
  }
}
