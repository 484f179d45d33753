/*
 * Wires ShareholderFragment's four bound view fields to views in a source, found by their resource
 * ids, and clears them again on unbind. For each field, bind finds the view as required, passing a
 * field description used in the lookup's error text. It then casts the view to the field's type,
 * reusing one local variable for every lookup. unbind sets the same four fields back to null so
 * the fragment no longer holds those views.
 */
package com.example.administrator.juyizhe;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.example.administrator.juyizhe.util.GridView4ScrollView;
import com.example.administrator.juyizhe.util.ViewPagerIndicator;

public class ShareholderFragment$$ViewBinder<T extends ShareholderFragment> implements ButterKnife.ViewBinder<T>{

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.pager_shareholder, "field 'pager'");
		target.pager = finder.castView(view, R.id.pager_shareholder, "field 'pager'");
		view = finder.findRequiredView(source, R.id.indicator_shareholder, "field 'indicator'");
		target.indicator = finder.castView(view, R.id.indicator_shareholder, "field 'indicator'");
		view = finder.findRequiredView(source, R.id.flipper_shareholder, "field 'flipper'");
		target.flipper = finder.castView(view, R.id.flipper_shareholder, "field 'flipper'");
		view = finder.findRequiredView(source, R.id.grid_shareholder, "field 'grid_shareholder'");
		target.grid_shareholder = finder.castView(view, R.id.grid_shareholder, "field 'grid_shareholder'");
	}

	@Override
	public void unbind(T target) {
		target.pager = null;
		target.indicator = null;
		target.flipper = null;
		target.grid_shareholder = null;
	}

}
