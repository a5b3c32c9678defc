/*
 * Opens ProductDetailActivity for product ids served on localhost:18080 and checks the shown
 * fields, SKU choice by standard values, quantity limits, cart, buy-now, favorite, share, menu,
 * load failures and back. Every test goes through open, which starts the server and waits until
 * the loading view hides, so assertions run on loaded data. Started activities are popped from the
 * shadow, and certEvent takes cart counts over EventBus while this instance is registered.
 */
package com.evtavio.mobile.ui.activities.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.evtavio.mobile.Shop;
import com.evtavio.mobile.app.HiApplication;
import com.evtavio.mobile.app.Preferences;
import com.evtavio.mobile.events.CertChangeEvent;
import com.evtavio.mobile.ui.activities.MainActivity;
import com.evtavio.mobile.ui.activities.user.UserLoginActivity;
import com.evtavio.mobile.ui.activities.web.WebViewActivity;
import com.evtavio.mobile.widgets.HiWebView;
import com.evtavio.ysc.xinghuolang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import de.greenrobot.event.EventBus;

/** The product page through the real screen and the stub shop server (product 1 has standards). */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {
	private static final String SERVER = "http://localhost:18080";
	/**
	 * Starts at -1 so that an event that never arrived differs from any real count.
	 */
	private int certEvent = -1;

	private static ProductDetailActivity open(String id) throws Exception {
		// Called on every open; a later open in the same test still sees earlier server changes,
		// as the favorite test shows by reopening product 2.
		Shop.start();
		ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent().putExtra(ProductDetailActivity.INTENT_PARAM_ID, id)).setup().get();
		// The product arrives asynchronously, so the test waits until lyLoading is no longer
		// visible before reading fields.
		Shop.waitFor(() -> activity.findViewById(R.id.lyLoading).getVisibility() != View.VISIBLE);
		return activity;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Value i of standard s. */
	private static View value(Activity activity, int s, int i) {
		// Each standard is a child of standardsContainerView whose child 1 holds the value views;
		// for product 1, value(a, 0, 0) is 红色 and value(a, 1, 0) is S.
		ViewGroup standard = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.standardsContainerView)).getChildAt(s);
		return ((ViewGroup) standard.getChildAt(1)).getChildAt(i);
	}

	private static Intent started(Activity activity, Class<?> type) {
		// Pops the most recently started intent, so repeated calls walk back from the newest and
		// fail on a class mismatch.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void assertToast(String text) throws Exception {
		// Waits instead of asserting at once, because the toast can follow a server reply.
		Shop.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Called by EventBus while this test instance is registered; keeps the cart count that the
	 * event carries.
	 */
	public void onEvent(CertChangeEvent event) {
		certEvent = event.count;
	}

	@Test
	public void showsTheProduct() throws Exception {
		ProductDetailActivity activity = open("1");
		assertEquals("纯棉T恤", text(activity, R.id.titleTextView));
		assertEquals("舒适透气的纯棉T恤", text(activity, R.id.descTextView));
		assertEquals("¥99.00", text(activity, R.id.priceTextView));
		assertEquals("¥129.00", text(activity, R.id.marketPriceTextView));
		assertTrue((((TextView) activity.findViewById(R.id.marketPriceTextView)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals("10", text(activity, R.id.stockTextView));
		// two product images, then the images of 红色 and 蓝色, one dot a page
		assertEquals(4, ((ViewPager) activity.findViewById(R.id.productImageViewPager)).getAdapter().getCount());
		assertEquals(4, ((ViewGroup) activity.findViewById(R.id.dots_llView)).getChildCount());
		assertEquals("满100减10", text(activity, R.id.promotionTitleTextView));
		assertFalse(activity.findViewById(R.id.favoriteButtonView).isSelected());
		assertTrue(activity.findViewById(R.id.buyNowTextView).isEnabled());
		assertEquals(SERVER + "/AppShop/ProductDetails.aspx?productId=1",
				shadowOf((HiWebView) activity.findViewById(R.id.detailWebView)).getLastLoadedUrl());

		ProductDetailActivity closed = open("3");
		// Product 3 cannot be bought: the button shows the paused label and is disabled, and the
		// promotion area is hidden.
		assertEquals("暂停购买", text(closed, R.id.buyNowTextView));
		assertFalse(closed.findViewById(R.id.buyNowTextView).isEnabled());
		assertEquals(View.GONE, closed.findViewById(R.id.promotionParentView).getVisibility());

		ProductDetailActivity activityPage = open("4");
		started(activityPage, MainActivity.class); // the newest first: finish() opens the main screen
		// Product 4 opens its activity page in WebViewActivity and closes itself instead of
		// showing details.
		assertEquals(SERVER + "/AppShop/Activity.aspx?id=4", started(activityPage, WebViewActivity.class).getStringExtra("webUrl"));
		assertTrue(activityPage.isFinishing());
	}

	@Test
	public void standardValuesSetPriceStockAndDisabledValues() throws Exception {
		ProductDetailActivity activity = open("1");
		value(activity, 0, 0).performClick(); // 红色: its image is page 2
		assertEquals(2, ((ViewPager) activity.findViewById(R.id.productImageViewPager)).getCurrentItem());
		// SKUs 1_3 (stock 0) and 1_4 (stock 5): S (3) has no stock with 红色
		assertEquals("5", text(activity, R.id.stockTextView));
		// Choosing a value disables the values of the other standard whose SKU has no stock: S is
		// off, while the second size stays on.
		assertFalse(value(activity, 1, 0).isEnabled());
		assertTrue(value(activity, 1, 1).isEnabled());
		assertEquals("¥99.00", text(activity, R.id.priceTextView));
		value(activity, 0, 1).performClick(); // 蓝色: 2_3 and 2_4
		assertEquals("5", text(activity, R.id.stockTextView));
		assertTrue(value(activity, 1, 0).isEnabled());
		value(activity, 1, 0).performClick(); // S: SKU 2_3
		// Once both standards are chosen, the single SKU 2_3 replaces the product-level price and
		// stock, and 红色 is disabled because 红色 with S has no stock.
		assertEquals("¥89.00", text(activity, R.id.priceTextView));
		assertEquals("2", text(activity, R.id.stockTextView));
		assertFalse(value(activity, 0, 0).isEnabled());
	}

	@Test
	public void quantityStaysWithinStock() throws Exception {
		ProductDetailActivity activity = open("2"); // stock 8
		TextView quantity = activity.findViewById(R.id.stockEditText);
		click(activity, R.id.reduceStockButton);
		assertEquals("1", quantity.getText().toString());
		click(activity, R.id.raiseStockButton);
		assertEquals("2", quantity.getText().toString());
		quantity.setText("9");
		// Quantity is clamped to 1 through stock: 9 becomes 8 for stock 8, and empty text becomes
		// 1.
		assertEquals("8", quantity.getText().toString());
		quantity.setText("");
		assertEquals("1", quantity.getText().toString());

		ProductDetailActivity soldOut = open("3");
		TextView none = soldOut.findViewById(R.id.stockEditText);
		// With no stock the quantity is 0, and a typed 5 falls back to 0.
		assertEquals("0", none.getText().toString());
		none.setText("5");
		assertEquals("0", none.getText().toString());
	}

	@Test
	public void addToCartSignsInAndCountsTheCart() throws Exception {
		ProductDetailActivity activity = open("2");
		click(activity, R.id.addToCertButton);
		// Without a session, adding to the cart first starts UserLoginActivity for a result; the
		// test waits for that start.
		Shop.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertTrue(Shop.signIn("123456").isFinishing());
		// The login result is handed back by hand, and the test waits for lyLoading to hide again
		// before adding.
		shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
		Shop.waitFor(() -> activity.findViewById(R.id.lyLoading).getVisibility() != View.VISIBLE);

		// Registered only around the add, and unregistered in finally so that a failed assertion
		// does not leave this instance on the shared bus.
		EventBus.getDefault().register(this);
		try {
			// The quantity is 2, yet the cart count below is 1, so the count is of cart lines
			// rather than items.
			click(activity, R.id.raiseStockButton);
			click(activity, R.id.addToCertButton);
			assertToast("已加入购物车");
		} finally {
			EventBus.getDefault().unregister(this);
		}
		assertEquals("1", text(activity, R.id.certProductCountTextView));
		assertEquals(1, certEvent);
		assertEquals(1, Preferences.getCertCount());

		ProductDetailActivity product = open("1");
		click(product, R.id.addToCertButton);
		// Product 1 has standards, so adding before both are chosen is refused with a toast.
		assertToast("请选择商品规格");
		value(product, 0, 0).performClick();
		value(product, 1, 1).performClick();
		((TextView) product.findViewById(R.id.stockEditText)).setText("5"); // only SKU 1_4 has 5
		click(product, R.id.addToCertButton);
		Shop.waitFor(() -> text(product, R.id.certProductCountTextView).equals("2"));
		click(open("3"), R.id.addToCertButton);
		assertToast("库存不足");
	}

	@Test
	public void buyNowOpensTheOrderPage() throws Exception {
		ProductDetailActivity activity = open("1");
		click(activity, R.id.buyNowTextView);
		assertToast("请选择商品规格");
		value(activity, 0, 1).performClick();
		value(activity, 1, 1).performClick();
		click(activity, R.id.raiseStockButton);
		click(activity, R.id.buyNowTextView);
		// 蓝色 and the second size select SKU 2_4, and raising the quantity gives buyAmount=2;
		// SessionId is empty because nobody signed in.
		assertEquals(SERVER + "/appshop/SubmmitOrder.aspx?from=signBuy&productSku=2_4&SessionId=&buyAmount=2",
				started(activity, WebViewActivity.class).getStringExtra("webUrl"));
	}

	@Test
	public void favoriteTogglesOnTheServer() throws Exception {
		Shop.signIn("123456");
		ProductDetailActivity activity = open("2");
		View favorite = activity.findViewById(R.id.favoriteButtonView);
		favorite.performClick();
		favorite.performClick();
		// The second click, made while the first request is pending, only shows the busy toast, so
		// the two clicks toggle once.
		assertEquals("正在操作中...", ShadowToast.getTextOfLatestToast());
		Shop.waitFor(favorite::isSelected);
		// A freshly opened product 2 is selected too, so the favorite state comes from the server,
		// not the view.
		assertTrue(open("2").findViewById(R.id.favoriteButtonView).isSelected());
		favorite.performClick();
		Shop.waitFor(() -> !favorite.isSelected());
	}

	@Test
	public void shareSendsTitleTextLinkAndImage() throws Exception {
		Shop.signIn("123456");
		click(open("1"), R.id.shareButtonView);
		String link = SERVER + "/WapShop/ProductDetails.aspx?productId=1&ReferralUserId=1";
		// The UMShare log line shows the description followed directly by the referral link, which
		// carries ReferralUserId=1 for the signed-in member, and the first product image.
		assertTrue(ShadowLog.getLogsForTag("UMShare").stream().anyMatch(log -> log.msg.equals("WEIXIN title=纯棉T恤 text=舒适透气的纯棉T恤"
				+ link + " url=" + link + " image=" + SERVER + "/Storage/1a.jpg")));
	}

	@Test
	public void consultAndCommentOpenTheirPages() throws Exception {
		ProductDetailActivity activity = open("1");
		click(activity, R.id.consultTextView);
		assertEquals("商品咨询", started(activity, WebViewActivity.class).getStringExtra("webTitle"));
		click(activity, R.id.commentTextView);
		Intent comment = started(activity, WebViewActivity.class);
		assertEquals("商品评论", comment.getStringExtra("webTitle"));
		assertEquals(SERVER + "/appshop/ProductReviews.aspx?ProductId=1&SessionId=", comment.getStringExtra("webUrl"));
	}

	@Test
	public void cartAndMenuOpenMainTabs() throws Exception {
		ProductDetailActivity activity = open("1");
		click(activity, R.id.goCertButtonView);
		assertEquals(MainActivity.TAB_CERT, started(activity, MainActivity.class).getIntExtra(MainActivity.INTENT_PARAM_INDEX, -1));
		click(activity, R.id.imgMore);
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		for (int i = 0; i < menu.getMenu().size(); i++) {
			MenuItem item = menu.getMenu().getItem(i);
			// Each menu item is fired through the listener and must start MainActivity with its
			// own item id as the tab index.
			shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
			assertEquals(item.getItemId(), started(activity, MainActivity.class).getIntExtra(MainActivity.INTENT_PARAM_INDEX, -1));
		}
		assertEquals(2, menu.getMenu().size());
	}

	@Test
	public void failedLoadOffersCloseAndRetry() throws Exception {
		HiApplication app = (HiApplication) RuntimeEnvironment.getApplication();
		// Binding a socket on port 0 and then closing it leaves a local port with nothing
		// listening, so the first load fails.
		try (ServerSocket closed = new ServerSocket(0)) {
			app.getAppConfig().RestfulServer = "http://localhost:" + closed.getLocalPort();
		}
		ProductDetailActivity activity = open("1");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("获取数据失败", shadowOf(dialog).getMessage().toString());
		app.getAppConfig().RestfulServer = SERVER;
		// The negative button retries; with the server URL restored, the same activity then loads
		// product 1.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Shop.waitFor(() -> text(activity, R.id.titleTextView).equals("纯棉T恤"));

		ProductDetailActivity unknown = open("99");
		// Unknown id 99 raises a new dialog, whose positive button closes the screen.
		assertNotEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Shop.waitFor(unknown::isFinishing);
	}

	@Test
	public void backClosesAndOpensMainWhenNotRunning() throws Exception {
		Robolectric.setupActivity(MainActivity.class);
		ProductDetailActivity activity = open("2");
		click(activity, R.id.imgBack);
		assertTrue(activity.isFinishing());
		// While MainActivity is running, back just finishes and starts nothing, whereas with
		// isMainRunning cleared it also starts MainActivity.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		((HiApplication) RuntimeEnvironment.getApplication()).isMainRunning = false;
		ProductDetailActivity alone = open("2");
		click(alone, R.id.imgBack);
		assertTrue(alone.isFinishing());
		started(alone, MainActivity.class);
	}
}
