// Stand-in for com.astuetz.PagerSlidingTabStrip (the served 1.0.1 lacks setDeactivateTextColor):
// one tab a page, titled by the adapter's getPageTitle; the selected tab in the text colour, the
// others in the deactivated colour; an indicator under the selected tab and an underline below.
package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Makes one TextView tab per adapter page and recolours the tabs when a page is selected. A pager
 * with no adapter gives a NullPointerException here, where the library throws an
 * IllegalStateException.
 */
public class PagerSlidingTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {
	private ViewPager pager;
	private int selected;
	private int textColor = 0xFF666666;
	private int deactivateTextColor = 0xFF666666;
	private int indicatorColor = 0xFF666666;
	private int indicatorHeight = 8;
	private int underlineColor = 0x1A000000;
	private int underlineHeight = 2;
	private int textSize = 12;
	private boolean allCaps = true;
	private boolean shouldExpand;
	private final Paint paint = new Paint();

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(this);
		removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int page = i;
			CharSequence title = pager.getAdapter().getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(24, 0, 24, 0);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(page);
				}
			});
			addView(tab);
		}
		selected = pager.getCurrentItem();
		update();
	}

	/** 按当前设置刷新各个标签 */
	private void update() {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			tab.setLayoutParams(shouldExpand ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			tab.setTextSize(textSize);
			tab.setAllCaps(allCaps);
			tab.setTextColor(i == selected ? textColor : deactivateTextColor);
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int h = getHeight();
		paint.setColor(underlineColor);
		canvas.drawRect(0, h - underlineHeight, getWidth(), h, paint);
		View tab = getChildAt(selected);
		if (tab != null) {
			paint.setColor(indicatorColor);
			canvas.drawRect(tab.getLeft(), h - indicatorHeight, tab.getRight(), h, paint);
		}
	}

	@Override
	public void onPageSelected(int position) {
		selected = position;
		update();
	}

	/**
	 * This is empty, so the indicator jumps only on onPageSelected, whereas the library slides it
	 * with the scroll offset.
	 */
	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public void setAllCaps(boolean allCaps) {
		this.allCaps = allCaps;
		update();
	}

	public void setIndicatorColor(int color) {
		indicatorColor = color;
		invalidate();
	}

	public void setIndicatorHeight(int px) {
		indicatorHeight = px;
		invalidate();
	}

	public void setTextColor(int color) {
		textColor = color;
		update();
	}

	public void setDeactivateTextColor(int color) {
		deactivateTextColor = color;
		update();
	}

	public void setUnderlineColor(int color) {
		underlineColor = color;
		invalidate();
	}

	public void setUnderlineHeight(int px) {
		underlineHeight = px;
		invalidate();
	}

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		update();
	}

	/** 字号 (sp) */
	public void setTextSize(int sp) {
		textSize = sp;
		update();
	}
}
