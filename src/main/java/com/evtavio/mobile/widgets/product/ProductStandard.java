/*
 * One product attribute shown as a title over a row of value TextViews built by setData. Each
 * value view is tagged with its Id. A click marks only that view selected, stores the Id and
 * notifies the listener. DisableStandardForIds enables or disables views by matching their tags
 * against a list of Ids.
 */
package com.evtavio.mobile.widgets.product;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtavio.mobile.entities.ProductStandardValueVo;
import com.evtavio.ysc.xinghuolang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个规格：标题和可点选的规格值
 */
public class ProductStandard extends LinearLayout implements View.OnClickListener {
	private TextView titleTextView;
	private LinearLayout valuesView;
	private List<TextView> valueViews = new ArrayList<TextView>();
	/**
	 * setData does not reset this, so an Id from earlier data stays until the next click.
	 */
	private String selectedValue = "";
	private OnStandardValueChangedEvent onStandardValueChangedEvent;

	public ProductStandard(Context context) {
		super(context);
		setOrientation(VERTICAL);
		titleTextView = new TextView(context);
		addView(titleTextView);
		valuesView = new LinearLayout(context);
		addView(valuesView);
	}

	public void setTitle(String title) {
		titleTextView.setText(title);
	}

	public void setData(List<ProductStandardValueVo> values) {
		// Clears old views first, so calling setData again replaces the row rather than adding to
		// it.
		valuesView.removeAllViews();
		valueViews.clear();
		for (ProductStandardValueVo value : values) {
			TextView v = new TextView(getContext());
			v.setText(value.Value);
			// The Id tag is read back in onClick and compared in DisableStandardForIds.
			v.setTag(value.Id);
			v.setPadding(20, 10, 20, 10);
			v.setBackgroundResource(R.drawable.button_bg);
			v.setOnClickListener(this);
			valuesView.addView(v);
			valueViews.add(v);
		}
	}

	public void SetOnStandardValueChangedEvent(OnStandardValueChangedEvent event) {
		onStandardValueChangedEvent = event;
	}

	@Override
	public void onClick(View v) {
		for (TextView valueView : valueViews) {
			// Only the clicked view ends up selected; every other one is cleared.
			valueView.setSelected(valueView == v);
		}
		selectedValue = (String) v.getTag();
		if (onStandardValueChangedEvent != null) {
			// Called on every click, including a second click on the value that is already
			// selected.
			onStandardValueChangedEvent.OnChanged(selectedValue);
		}
	}

	/**
	 * 选中值的Id，未选时为""
	 */
	public String SelectedValue() {
		return selectedValue;
	}

	/**
	 * Id 在 ids 中的规格值不可选，其余可选
	 */
	public void DisableStandardForIds(List<String> ids) {
		for (TextView valueView : valueViews) {
			// Matching uses equals on the tag String. A disabled view gets no clicks, but its
			// selected state and selectedValue stay unchanged.
			valueView.setEnabled(!ids.contains(valueView.getTag()));
		}
	}
}
