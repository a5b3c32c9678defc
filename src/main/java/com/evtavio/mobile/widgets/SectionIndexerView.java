/*
 * Draws the sections of a SectionIndexer top to bottom in equal bands and reports touches by band.
 * A touch's y position maps to a band index, clamped into range. The listener gets a 0/1/2 status,
 * the list position from getPositionForSection, and the section object. Nothing is drawn or
 * reported until an indexer is set, and touches also need a listener.
 */
package com.evtavio.mobile.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;

/**
 * 侧边字母索引：自上而下绘制各分区，触摸时回调所在分区
 */
public class SectionIndexerView extends View {

	public interface SectionIndexerListener {
		/**
		 * status 0：按下，1：移动，2：结束；sectionNumber 为该分区在列表中的位置；tag 为该分区
		 */
		void onSectionChange(int status, int sectionNumber, Object tag);
	}

	private SectionIndexer sectionIndexer;
	private SectionIndexerListener sectionListener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SectionIndexerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setSectionIndexer(SectionIndexer indexer) {
		sectionIndexer = indexer;
		// Redraws so the new sections appear at once.
		invalidate();
	}

	public void setSectionListener(SectionIndexerListener listener) {
		sectionListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (sectionIndexer == null) {
			return;
		}
		Object[] sections = sectionIndexer.getSections();
		// Each section gets an equal band. For example, 270 px and 27 sections give 10 px bands, 8
		// px text, and baselines at 8, 18, 28 and so on.
		float height = (float) getHeight() / sections.length;
		paint.setTextSize(height * 0.8f);
		for (int i = 0; i < sections.length; i++) {
			canvas.drawText(sections[i].toString(), getWidth() / 2f, height * (i + 0.8f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (sectionIndexer == null || sectionListener == null) {
			// Not consuming the down event means the view gets no further events for that gesture.
			return false;
		}
		int status;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				status = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				status = 1;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				status = 2;
				break;
			default:
				// Other actions such as extra pointers are consumed without a callback.
				return true;
		}
		Object[] sections = sectionIndexer.getSections();
		// For example, y = 135 in a 270 px view with 27 sections gives index 13.
		int index = (int) (event.getY() * sections.length / getHeight());
		// Drags above the top or past the bottom (negative y, or y equal to the height) snap to
		// the first or last section.
		index = Math.max(0, Math.min(sections.length - 1, index));
		sectionListener.onSectionChange(status, sectionIndexer.getPositionForSection(index), sections[index]);
		return true;
	}
}
