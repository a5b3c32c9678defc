/*
 * Lets the user pick a city, either from an indexed list read from a string array resource or from
 * the city reported by the Baidu location service. The chosen name goes back to the caller under
 * the "citys" extra with RESULT_OK and is saved through Preferences before the activity finishes.
 * A side index view scrolls the list by initial letter through the adapter's SectionIndexer
 * methods. initData registers the location listener and starts a request while a GPS icon spins;
 * the service is stopped on pause, started on resume and unregistered on destroy.
 */
package com.evtavio.mobile.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.evtavio.mobile.app.HiApplication;
import com.evtavio.mobile.app.Preferences;
import com.evtavio.mobile.location.service.LocationService;
import com.evtavio.mobile.ui.comm.BaseActivityWithMenu;
import com.evtavio.mobile.widgets.SectionIndexerView;
import com.evtavio.ysc.xinghuolang.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 城市选择与定位
 */
public class GetLocationActivity extends BaseActivityWithMenu {
	private ImageView gpsImageView;
	private TextView addressTextView;
	private LocationService locationService;
	private TextView LocationResult;
	private Button startLocation;
	public static final String INTENT_PARAM_CITYS = "citys";
	/**
	 * City names mixed with single-letter header rows, in resource order; the same list backs the
	 * adapter.
	 */
	List<String> mItems;
	RotateAnimation rotateAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String ss[] = getResources().getStringArray(R.array.locationcity);
		mItems = new ArrayList<>();
		mItems.addAll(Arrays.asList(ss));
		setContentView(R.layout.activity_getlocation);

		final TextView section = (TextView) findViewById(R.id.section);
		final ContentAdapterA adapter = new ContentAdapterA(this,
				android.R.layout.simple_list_item_1, mItems);
		final ListView lv = (ListView) findViewById(R.id.main_list);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {
				// Only rows whose whole text is one of I, O, U, V or a comma are ignored; any
				// other row is returned and saved.
				if (!mItems.get(position).matches("[I,O,U,V]")) {
					Intent i = new Intent();
					i.putExtra(INTENT_PARAM_CITYS, mItems.get(position));
					GetLocationActivity.this.setResult(RESULT_OK, i);
					setLocAddress(mItems.get(position));
					finish();
				}
			}
		});

		findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.searchHistoryLayout).setVisibility(View.INVISIBLE);

		SectionIndexerView v = (SectionIndexerView) findViewById(R.id.sectionView);
		v.setSectionIndexer(adapter);
		v.setSectionListener(new SectionIndexerView.SectionIndexerListener() {

			@Override
			public void onSectionChange(int status, int sectionNumber,
					Object tag) {
				lv.setSelection(sectionNumber);
				section.setText(tag.toString());

				// 0、1：触摸中，显示当前分区字母
				if (status == 0 || status == 1) {
					section.setVisibility(View.VISIBLE);
				}

				// 2：触摸结束，隐藏分区字母
				if (status == 2) {
					section.setVisibility(View.INVISIBLE);
				}
			}

		});

	}
	/**
	 * Persists the chosen city so it outlasts this screen; both selection paths call it before
	 * finishing.
	 */
	private void setLocAddress(String locAddress){
		Preferences.setLocationCity(locAddress);
	}

	@Override
	protected void initData() {
		initRequestLocation();
	}

	private void initRequestLocation() {
		addressTextView = (TextView) findViewById(R.id.tvAddress);
		gpsImageView = (ImageView) findViewById(R.id.imgGPS);
		gpsImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestLocation();
			}
		});
		// Spins the icon through a full turn about its own centre every 3000 ms and repeats until
		// the location listener cancels it.
		rotateAnimation = new RotateAnimation(0, 359,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setDuration(3000);
		// setAnimation only attaches the animation; requestLocation is what starts it.
		gpsImageView.setAnimation(rotateAnimation);
		// The service instance is shared through the application object, which is why onDestroy
		// must unregister this activity's listener.
		locationService = ((HiApplication) getApplication()).locationService;
		// 获取locationservice实例
		locationService.registerListener(mListener);
		// 注册监听
		locationService
				.setLocationOption(locationService.getDefaultLocationClientOption());
		requestLocation();
	}

	/**
	 * Restarts both the service and the spinner, so tapping the GPS icon after a fix asks for a
	 * fresh one.
	 */
	private void requestLocation() {
		locationService.start();
		rotateAnimation.start();
	}

	/*****
	 * 
	 * 定位结果回调
	 * 
	 */
	private BDLocationListener mListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// Receive Location
				if (location.getLocType() != BDLocation.TypeServerError) {
					addressTextView.setText(location.getCity());
					locationService.stop();
					rotateAnimation.cancel();
					rotateAnimation.reset();
					// This click handler is installed only after a fix has arrived; it returns
					// whatever text the address view shows at the time of the tap.
					addressTextView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent i = new Intent();
							i.putExtra(INTENT_PARAM_CITYS, addressTextView.getText());
							GetLocationActivity.this.setResult(RESULT_OK, i);
							
							setLocAddress(addressTextView.getText().toString());
							finish();
						}
					});
				}
			}
		}

	};

	@Override
	protected void onDestroy() {
		locationService.unregisterListener(mListener); // 注销掉监听
		locationService.stop(); // 停止定位服务
		super.onDestroy();
	}

	/**
	 * Stops track of location.
	 */
	@Override
	protected void onPause() {
		// locationService is assigned only in initRequestLocation, so it can still be null here.
		if (locationService != null)
			locationService.stop();
		super.onPause();
	}

	/**
	 * Requests location updates again on resume.
	 */
	@Override
	protected void onResume() {
		if (locationService != null)
			locationService.start();
		super.onResume();
	}
/**
 * Draws each list row and maps between the 26 letter sections and list positions using each item's
 * first character.
 */
class ContentAdapterA extends ArrayAdapter<String> implements SectionIndexer {
		
		Context mContext;
		private List<String> mItem;
		private String[] mSections = null;
		
		public ContentAdapterA(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			mContext = context;
			mItem = objects;
			createSections();
		}

		@Override
		public Object[] getSections() {
			return mSections;
		}

		/**
		 * Scans linearly for the first item whose upper-cased first character equals the section
		 * letter. For example, section 2 ("C") gives the index of the first item starting with C
		 * or c. Returns 0 when no item matches, and every item must be non-empty.
		 */
		@Override
		public int getPositionForSection(int sectionIndex) {
			for (int i = 0; i < getCount(); i++) {
				String item = getItem(i);
					char firstChar = Character.toUpperCase(item.charAt(0));
					if (firstChar == mSections[sectionIndex].charAt(0)) {
						return i;
					}
			}
			
			return 0;
		}

		@Override
		public int getSectionForPosition(int position) {
			String item = getItem(position);
			char firstChar = item.charAt(0);
			for (int i = 0; i < mSections.length; i++) {
				if (Character.toUpperCase(firstChar) == mSections[i].charAt(0)) {
					return i;
				}
			}
			return 0;
		}

		// 分区为 A-Z 26 个字母
		private void createSections() {
			mSections = new String[26];
			// i and c advance together, so mSections[i] holds the letter 'A' + i.
			for (int i = 0, c = 'A'; c <= 'Z'; i++, c++) {
				mSections[i] = String.valueOf((char) c);
			}
		}
		
		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is never reused. The context
			// must be an Activity for this cast to work.
			LayoutInflater inflater = ((Activity) mContext)
			.getLayoutInflater();
			convertView = inflater.inflate(R.layout.ly_listadapter, parent, false);
			final TextView locacity = (TextView) convertView
			.findViewById(R.id.LocationCity);
			locacity.setText(mItem.get(position));
			String item = mItem.get(position);
				// Items that are a single uppercase letter are header rows and get a light-gray
				// background.
				if(item.matches("[A-Z]"))
			locacity.setBackgroundColor(Color.LTGRAY);
			return convertView;
		}

	}


}
