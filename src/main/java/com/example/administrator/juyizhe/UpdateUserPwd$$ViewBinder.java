/*
 * Binds the click on the uppwd_goback view to UpdateUserPwd.goback through a
 * DebouncingOnClickListener, which ignores rapid repeat clicks; unbind has no fields to clear.
 */
package com.example.administrator.juyizhe;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class UpdateUserPwd$$ViewBinder<T extends UpdateUserPwd> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.uppwd_goback, "method 'goback'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.goback();
			}
		});
	}

	@Override
	public void unbind(T target) {
	}
}
