/*
 * Shows one product and lets the shopper pick spec values, set a quantity, favorite, share, add to
 * cart or buy. initData registers share handlers, sizes the image pager and creates an HttpUtil
 * whose single listener receives every server reply and dispatches on the request code. getData
 * then fetches the product, and the reply is parsed into the product field and rendered by
 * updateUI. Most actions read that shared field and do nothing while it is null. The selected spec
 * values held by standardViewArray drive invalidateStandards, which recomputes price, available
 * stock and which values to disable. Buying, consulting and reviews open server pages in
 * WebViewActivity, while favorite and add-to-cart are HTTP calls whose replies update the button
 * and cart badge.
 */
package com.evtavio.mobile.ui.activities.products;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtavio.mobile.app.Preferences;
import com.evtavio.mobile.data.DataParser;
import com.evtavio.mobile.entities.CertVo;
import com.evtavio.mobile.entities.ProductDetailVo;
import com.evtavio.mobile.entities.ProductSkuVo;
import com.evtavio.mobile.entities.ProductStandardValueVo;
import com.evtavio.mobile.entities.UserInfoExtraVo;
import com.evtavio.mobile.events.CertChangeEvent;
import com.evtavio.mobile.exceptions.HiDataException;
import com.evtavio.mobile.ui.activities.MainActivity;
import com.evtavio.mobile.ui.activities.user.UserLoginActivity;
import com.evtavio.mobile.ui.activities.web.WebViewActivity;
import com.evtavio.mobile.ui.comm.BaseActivityWithMenu;
import com.evtavio.mobile.utils.Combination;
import com.evtavio.mobile.utils.HttpUtil;
import com.evtavio.mobile.widgets.BadgeView;
import com.evtavio.mobile.widgets.HiWebView;
import com.evtavio.mobile.widgets.ScrollViewContainer;
import com.evtavio.mobile.widgets.WhorlView;
import com.evtavio.mobile.widgets.product.OnStandardValueChangedEvent;
import com.evtavio.mobile.widgets.product.ProductStandard;
import com.evtavio.ysc.xinghuolang.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProductDetailActivity extends BaseActivityWithMenu {
    /**
     * Key of the string extra holding the product id; getData reads it on every call, so a reload
     * after login uses the same id.
     */
    public static String INTENT_PARAM_ID="pId";

    /**
     * Social share controller; initData adds platform handlers to it and share() sets per-platform
     * content on it before opening the share panel.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    private EventBus eventBus=EventBus.getDefault();
    private BadgeView certCountBadgeView;
    private View lyLoading;
    private WhorlView whorlView;
    private HttpUtil http;

    private TextView stockTextView;
    private TextView priceTextView;
    private TextView marketPriceTextView;
    private TextView titleTextView;
    private TextView descTextView;
    private LinearLayout standardsView;
    private List<ProductStandard> standardViewArray;
    private ViewPager productImageViewPager;
    private LinearLayout dots_llView = null;
    private HiWebView detailHiWebView;
    private ImageLoader imageLoader;
    private ViewPagerAdapter imagesAdapter;
    private View topBarView;
    private Animation anim_up;
    private Animation anim_down;
    private EditText stockEditText;
    private ScrollViewContainer scrollViewContainer;
    private ImageView favoriteButtonView;

    /**
     * Stock available for the current spec selection, recomputed by invalidateStandards. The
     * quantity watcher keeps input within 1.._stock and forces "0" when it is 0. It starts at 0,
     * so before the first recompute any typed quantity is reset to "0".
     */
    private int _stock=0;

    /**
     * Maps a spec value id to the pager page showing its image. SKU images follow the product's
     * own images, so with 3 product images the first two SKU images map to pages 3 and 4.
     */
    private Map<String,Integer> SkuImageIndexMap;
    /**
     * Request code for the login screen, checked in onActivityResult to reload the product after a
     * successful login.
     */
    private static final int LOGIN_ACTIVITY_CALL_BACK = 2000;

    /**
     * The three REQUEST_ codes are passed to HttpUtil and handed back to the listener, which picks
     * the parsing and UI update by them; only REQUEST_LOAD_DATA failures lead to the retry dialog.
     */
    private static final int REQUEST_LOAD_DATA = 100;

    private static final int REQUEST_ADD_CERT= 101;

    private static final int REQUEST_FAVORITE_PRODUCT= 102;

    /**
     * Parsed product, null until the first load succeeds; share, favorite, cart, buy, consult and
     * review actions are ignored while it is null.
     */
    private ProductDetailVo product = null;

    /**
     * Product id copied from the intent by getData and reused in the favorite, share, detail-page,
     * consult and review URLs.
     */
    private String pId;

    private int _direction=0;

    /**
     * Set when a favorite request is sent and cleared by every listener callback, so a second
     * favorite tap while one is pending only shows a toast.
     */
    private boolean isDoing=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only inflates the layout; view lookup and data loading live in the initViews and
        // initData overrides.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
    }

    @Override
    public void onClick(View v) {
        // Each case id is registered with this activity as its click listener in initViews.
        switch(v.getId()){
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgMore:
                showMenu(v);
                break;
            case R.id.goCertButtonView:
                app.goHome(MainActivity.TAB_CERT);
                break;
            case R.id.shareButtonView:
                share();
                break;
            case R.id.favoriteButtonView:
                favoriteProduct();
                break;
            case R.id.addToCertButton:
                addToCert();
                break;
            case R.id.buyNowTextView:
                buyNow();
                break;
            case R.id.reduceStockButton:
                // Quantity buttons only change the text by one and the text watcher then clamps
                // it; with stock 5, pressing raise on "5" writes "6" and the watcher writes back
                // "5".
                changeQuantity(-1);
                break;
            case R.id.raiseStockButton:
                changeQuantity(1);
                break;
            case R.id.consultTextView:
                goConsult();
                break;
            case R.id.commentTextView:
                goComment();
                break;
        }
    }

    @Override
    protected void initViews() {
        // Loading overlay and its spinner, toggled by showProgressDlg and closeProgressDlg.
        lyLoading = findViewById(R.id.lyLoading);
        if(lyLoading!=null){
            whorlView=(WhorlView)lyLoading.findViewById(R.id.whorl2);
        }
        topBarView=findViewById(R.id.topBarView);
        scrollViewContainer=(ScrollViewContainer)findViewById(R.id.scrollViewContainer1);
        stockEditText=(EditText) findViewById(R.id.stockEditText);
        stockEditText.clearFocus();
        // The watcher keeps the quantity between 1 and _stock, or at "0" when nothing is in stock.
        stockEditText.addTextChangedListener(new TextWatcher(){

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Detached before any setText so the rewrite does not re-enter this method; every
                // path re-attaches it after its correction.
                stockEditText.removeTextChangedListener(this);
                // With no stock any edit is replaced by "0", which also happens before
                // invalidateStandards has run once.
                if(_stock==0) {
                    stockEditText.setText("0");
                    stockEditText.addTextChangedListener(this);
                }else {
                    if(s.length()>0){
                        int stock;
                        try {
                            stock = Integer.parseInt(s.toString());
                        } catch (NumberFormatException e) {
                            // More digits than an int holds: above any stock.
                            stock = Integer.MAX_VALUE;
                        }
                        // Out-of-range values are rewritten: 12 with stock 5 becomes "5", 0 or a
                        // negative value becomes "1", and clearing the field gives "1". Values in
                        // range are left as typed.
                        if (stock > _stock) {
                            stockEditText.setText("" + _stock);

                        } else if (stock <= 0) {
                            stockEditText.setText("1");
                        }
                    }else{
                        stockEditText.setText("1");
                    }
                    stockEditText.addTextChangedListener(this);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        findViewById(R.id.shareButtonView).setOnClickListener(this);
        findViewById(R.id.raiseStockButton).setOnClickListener(this);
        findViewById(R.id.reduceStockButton).setOnClickListener(this);
        findViewById(R.id.addToCertButton).setOnClickListener(this);
        findViewById(R.id.buyNowTextView).setOnClickListener(this);
        findViewById(R.id.goCertButtonView).setOnClickListener(this);
        favoriteButtonView=(ImageView)findViewById(R.id.favoriteButtonView);
        favoriteButtonView.setOnClickListener(this);
        findViewById(R.id.consultTextView).setOnClickListener(this);
        findViewById(R.id.commentTextView).setOnClickListener(this);
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.imgMore).setOnClickListener(this);
        certCountBadgeView=(BadgeView)findViewById(R.id.certProductCountTextView);
        stockTextView=(TextView)findViewById(R.id.stockTextView);
        titleTextView=(TextView)findViewById(R.id.titleTextView);
        marketPriceTextView=(TextView)findViewById(R.id.marketPriceTextView);
        marketPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        priceTextView=(TextView)findViewById(R.id.priceTextView);
        descTextView=(TextView)findViewById(R.id.descTextView);
        standardsView=(LinearLayout)findViewById(R.id.standardsContainerView);
        // Holds the ProductStandard widgets in the order of product.Standards; updateUI refills it
        // and invalidateStandards, buyNow and addToCert read selections from it.
        standardViewArray=new ArrayList<ProductStandard>();
        SkuImageIndexMap=new HashMap<String,Integer>();
        productImageViewPager = (ViewPager) findViewById(R.id.productImageViewPager);
        dots_llView =(LinearLayout) findViewById(R.id.dots_llView);
        // Page changes move the highlighted dot through setCurDot.
        productImageViewPager.setOnPageChangeListener(onPageChangeListener);
        // The adapter's count is 0 until product is set; updateUI calls notifyDataSetChanged once
        // the images are known.
        imagesAdapter=new ViewPagerAdapter();
        productImageViewPager.setAdapter(imagesAdapter);
        detailHiWebView=(HiWebView)findViewById(R.id.detailWebView);
    }

    /**
     * Position of the dot currently drawn highlighted; initDots resets it to 0 and setCurDot moves
     * it.
     */
    private int currentIndex;

    @Override
    protected void initData() {

        // Two platforms are dropped from the share controller's config, then share and sign-on
        // handlers for the remaining targets are registered with the social SDK.
        mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT);
        mController.getConfig().removePlatform(SHARE_MEDIA.QQ);
        UMWXHandler wxCircleHandler = new UMWXHandler(this,"YOUR_WEIXIN_APP_ID","YOUR_WEIXIN_APP_SECRET");
        // setToCircle makes this handler the circle target; the second handler, built the same way
        // without it, is the chat target.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        UMWXHandler wxHandler = new UMWXHandler(this,"YOUR_WEIXIN_APP_ID","YOUR_WEIXIN_APP_SECRET");
        wxHandler.addToSocialSDK();
        //腾讯QQ平台
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();
        QZoneSsoHandler qZoneSsoHandler=new QZoneSsoHandler(this,"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();

        ViewGroup.LayoutParams lp=productImageViewPager.getLayoutParams();
        lp.width=screenWidth;
        lp.height=screenWidth;//保持正方形
        productImageViewPager.setLayoutParams(lp);
        imageLoader=ImageLoader.getInstance();
        // One listener serves all requests; each callback closes the loading overlay and clears
        // isDoing before acting on the request code.
        http = new HttpUtil(this, new HttpUtil.HttpEventListener() {
            @Override
            public void OnTimeOut(int requestCode) {
                closeProgressDlg();
                showToast(R.string.request_time_out);
                isDoing=false;
                // Timeouts and errors go to retry, which only reacts for the product load; failed
                // favorite or cart requests end with the toast.
                retry(requestCode);
            }
            @Override
            public void OnSuccess(int requestCode, String content) {
                Log.v("ddd", content);
                closeProgressDlg();
                isDoing=false;
                try {
                    if (requestCode == REQUEST_LOAD_DATA) {
                        // A successful load replaces product and re-renders everything through
                        // updateUI.
                        product = DataParser.getProductDetail(content);
                        updateUI();
                    } else if (requestCode == REQUEST_ADD_CERT) {
                        // The add-to-cart reply carries the whole cart. Its size is stored in
                        // Preferences, shown on the badge and posted as a CertChangeEvent on the
                        // default EventBus for any subscribers.
                        List<CertVo> certList = DataParser.getCertProducts(content);
                        int count =certList.size();
                        Preferences.setCertCount(count);
                        certCountBadgeView.setText(""+count);
                        eventBus.post(new CertChangeEvent(count));
                        showToast(R.string.cert_add_successful);
                    }else if(requestCode==REQUEST_FAVORITE_PRODUCT){
                        // The reply decides the state, so the flag and the button follow the
                        // server rather than the tap.
                        if(DataParser.getProductFavorite(content)){
                            product.IsFavorite=true;
                            favoriteButtonView.setSelected(true);
                        }else{
                            product.IsFavorite=false;
                            favoriteButtonView.setSelected(false);
                        }
                    }
                }catch(HiDataException ex){
                    // 107: login required
                    if(ex.ErrorCode== 107){
                        // Login is started for result; onActivityResult reloads the product when
                        // it returns RESULT_OK.
                        Intent intent = new Intent(ProductDetailActivity.this, UserLoginActivity.class);
                        ProductDetailActivity.this.startActivityForResult(intent, LOGIN_ACTIVITY_CALL_BACK);
                        showToast(R.string.toast_login_prompts);
                    }else{
                        // Other data errors are shown and, for a product load, offered for retry.
                        showToast(ex.Message);
                        retry(requestCode);
                    }
                }
                catch (Exception ex) {
                    // Any other exception only shows its message; no retry dialog follows.
                    showToast(ex.getMessage());
                    ex.printStackTrace();
                }
            }
            @Override
            public void OnError(int requestCode, int errorCode, String errorMsg) {
                closeProgressDlg();
                showToast(errorMsg);
                isDoing=false;
                retry(requestCode);
            }

        });
        //初始化
        certCountBadgeView.setText(""+Preferences.getCertCount());

        getData();
    }

    @Override
    protected synchronized void  showProgressDlg() {
        // Shown by getData while the product loads; every listener callback hides it again through
        // closeProgressDlg.
        lyLoading.setVisibility(View.VISIBLE);
        whorlView.start();
    }

    @Override
    protected synchronized void  closeProgressDlg(){
        whorlView.stop();
        lyLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        // Only a successful login reloads; other results and request codes fall through to the
        // base class.
        if(resultCode==RESULT_OK&&requestCode==LOGIN_ACTIVITY_CALL_BACK){
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void retry(int code){
        // Only the product load gets the dialog. It cannot be cancelled, so the user must either
        // close the screen or call getData again.
        if(code==REQUEST_LOAD_DATA){
            Dialog retryDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage("获取数据失败")
                    .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNegativeButton("重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getData();
                        }
                    })
                    .create();
            retryDialog.setCancelable(false);
            retryDialog.show();
        }
    }

    private void getData(){
        // Shows the overlay before posting; it is hidden in whichever listener callback ends the
        // request.
        showProgressDlg();
        pId=getIntent().getStringExtra(INTENT_PARAM_ID);
        String url = app.getAppConfig().RestfulServer + "/AppShop/AppShopHandler.ashx?action=getProductDetail";
        Map<String,String> params = new HashMap<>();
        params.put("productID", pId);
        // The session token always goes with the request. The member grade id is added only when
        // member info is stored, and is otherwise omitted.
        params.put("SessionId", Preferences.getAccessToken());
        UserInfoExtraVo userInfo=Preferences.getMemberinfo();
        if(userInfo!=null) {
            params.put("gradeId", userInfo.GradeId);
        }
        http.post(url, REQUEST_LOAD_DATA, params);
    }

    private void favoriteProduct(){
        if(isDoing){
            showToast("正在操作中...");
        }else {
            // The action appended depends on the current IsFavorite flag, so each tap toggles: a
            // favorited product sends the delete action, otherwise the add action. If product is
            // still null no request is made and isDoing stays false.
            String url = app.getAppConfig().RestfulServer + "/appshop/appshophandler.ashx?SessionId=" + Preferences.getAccessToken() + "&ProductId=" + pId;
            if(product!=null){
                if(product.IsFavorite){
                    url+="&action=DeleteFavorite";
                }else{
                    url+="&action=AddProductToFavorite";
                }
                http.get(url, REQUEST_FAVORITE_PRODUCT, -1);
                isDoing=true;
            }
        }
    }

    @Override
    public void finish() {
        // After the activity finishes, MainActivity is started when isMainRunning reports false,
        // so closing this screen leads back to the main screen.
        super.finish();
        if(!isMainRunning()){
            Intent i=new Intent(this, MainActivity.class);
            startActivity(i);
        }
    }

    /**
     * Called by each ProductStandard when its selection changes.
     */
    private OnStandardValueChangedEvent onStandardValueChangedEvent=new OnStandardValueChangedEvent() {
        @Override
        public void OnChanged(String SkuValue) {
            // Jumps the pager to the chosen value's image when the map has one, then recomputes
            // price, stock and disabled values for the new selection.
            if(SkuImageIndexMap.get(SkuValue)!=null){
                productImageViewPager.setCurrentItem(SkuImageIndexMap.get(SkuValue));
            }
            invalidateStandards();
        }
    };

    private void updateUI(){
        if(product!=null){
            // A product with an activity URL is not rendered here: the server page opens in
            // WebViewActivity with an empty title and this screen finishes.
            if(!product.ActivityUrl.isEmpty()){
                Intent intent=new Intent(this, WebViewActivity.class);
                intent.putExtra("webTitle","");
                String url=app.getAppConfig().RestfulServer+"/AppShop/"+product.ActivityUrl;
                intent.putExtra("webUrl",url);
                startActivity(intent);
                finish();
            }else {
                // The index map is filled before the adapter is notified, placing each SKU image
                // after all product images; 4 product images and 2 SKU images give pages 4 and 5.
                int count =product.GetSkuImageCount();
                for (int i = 0; i < count; i++) {
                    List<ProductStandardValueVo> list=product.GetSkuImages();
                    ProductStandardValueVo sv = list.get(i);
                    int s = product.Images.size();
                    SkuImageIndexMap.put(sv.Id, s + i);
                }
                // Add dots
                initDots();
                // The adapter count now reflects the product, so the pager creates its pages.
                imagesAdapter.notifyDataSetChanged();
                //收藏
                if(product.IsFavorite){
                    favoriteButtonView.setSelected(true);
                }
                titleTextView.setText(product.Name);
                // The description is shown only when non-blank; otherwise the view keeps its
                // layout visibility.
                if(product.Desc.trim().length()>0){
                    descTextView.setVisibility(View.VISIBLE);
                    descTextView.setText(product.Desc);
                }
                // Base prices; invalidateStandards replaces the price with a SKU sale price once
                // every standard has a value.
                priceTextView.setText("¥"+product.Price);
                marketPriceTextView.setText("¥"+product.MarketPrice);
                //重新绑版规格
                standardsView.removeAllViews();
                // Container and standardViewArray are cleared together and refilled in
                // product.Standards order, so index i in the array matches the i-th standard.
                standardViewArray.clear();
                for (int i = 0; i < product.Standards.size(); i++) {
                    ProductStandard s = new ProductStandard(mContext);
                    s.setTitle(product.Standards.get(i).Name);
                    s.setData(product.Standards.get(i).Values);
                    s.SetOnStandardValueChangedEvent(onStandardValueChangedEvent);
                    standardsView.addView(s);
                    standardViewArray.add(s);
                }
                standardsView.invalidate();
                // Runs once with no selection. This sets _stock to the product stock and disables
                // values whose summed SKU stock is zero or less.
                invalidateStandards();

                // The long description is a server page loaded by productId.
                detailHiWebView.loadUrl(app.getAppConfig().RestfulServer + "/AppShop/ProductDetails.aspx?productId=" + pId);
                TextView submitButtonView= (TextView)findViewById(R.id.buyNowTextView);
                // When sale is closed the buy button text changes, and below the button is
                // disabled.
                if(!product.IsOpenSale){
                    submitButtonView.setText("暂停购买");
                }
                //Promotion
                if(product.HasPromotion){
                    TextView typeTextView=(TextView)findViewById(R.id.promotionTypeTextView);
                    typeTextView.setText(product.PromotionType);
                    TextView titleTextView=(TextView)findViewById(R.id.promotionTitleTextView);
                    titleTextView.setText(product.PromotionTitle);
                }else {
                    // Without a promotion the whole promotion block is hidden.
                    findViewById(R.id.promotionParentView).setVisibility(View.GONE);
                }
                submitButtonView.setEnabled(product.IsOpenSale);
            }
        }
    }

    /**
     * Recomputes the price, the stock for the current selection and the value ids to disable, from
     * the selected values and product.SKUs. A SKU id is split on underscores, and it matches a
     * selection when its parts contain every selected id.
     */
    private void invalidateStandards(){
        List<String> selectedValues=new ArrayList<>();
        Map<String,Integer> skuStock=new HashMap<String,Integer>();
        List<String> hasNoStockStandards=new ArrayList<String>();

        // Unselected standards return a blank value and are skipped, so selectedValues holds only
        // chosen ids.
        for (int i = 0; i < standardViewArray.size(); i++) {
            String v= standardViewArray.get(i).SelectedValue().trim();
            if(!v.isEmpty()){
                selectedValues.add(v);
            }
        }
        // Combination is built from the selected ids; each string it lists is split on underscores
        // below and used as a group of selected ids.
        String[] array=selectedValues.toArray(new String[selectedValues.size()]);
        Combination combination=new Combination(array);
        List<String> ret=combination.getList();

        // First pass over the SKUs. It sets the price when the selection is complete, totals each
        // SKU's stock per value id into skuStock, and adds to _stock each SKU that contains all
        // selected ids.
        _stock =0;
        for(int j=0;j<product.SKUs.size();j++) {
            ProductSkuVo sku=product.SKUs.get(j);
            String[] ids=sku.Id.split("_");
            // The price is only taken once there are at least as many selections as standards; if
            // several SKUs match, the last one sets the price.
            if(selectedValues.size()>=product.Standards.size()) {
                List<String> idList=Arrays.asList(ids);
                if(idList.containsAll(selectedValues)){
                    priceTextView.setText("¥"+sku.SalePrice);
                }
            }
            for(int i=0;i<ids.length;i++){
                String id1= ids[i];
                if(skuStock.containsKey(id1)){
                    int newStock= skuStock.get(id1)+sku.Stock;
                    skuStock.put(id1, newStock);
                }
                else{
                    skuStock.put(id1, sku.Stock);
                }
            }
            // Worked example: SKUs 1_3 with stock 2, 1_4 with stock 0 and 2_3 with stock 5, with
            // value 1 selected. This gives _stock 2 and skuStock 1→2, 2→5, 3→7, 4→0.
            List<String> idList=Arrays.asList(ids);
            if(idList.containsAll(selectedValues)) {
                _stock +=sku.Stock;
            }
        }
        // With nothing selected, containsAll of an empty list is true for every SKU, so _stock is
        // overwritten by the product-level stock instead.
        if(selectedValues.size()>0) {
            stockTextView.setText("" +_stock);
        }else{
            _stock =Integer.parseInt(product.Stock);
            stockTextView.setText(product.Stock);
        }
        //当前库存小于输入值时
        int stock=Integer.parseInt(stockEditText.getText().toString());
        if(stock> _stock){
            stockEditText.setText("" +_stock);
        }
        // Any value id whose total across all SKUs is zero or less is disabled; in the example
        // above that is 4.
        Iterator<Map.Entry<String, Integer>> iter = skuStock.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry<String,Integer> entry =  iter.next();
            if(!hasNoStockStandards.contains(entry.getKey())&&(entry.getValue()<=0)){
                hasNoStockStandards.add(entry.getKey());
            }
        }

        // Second pass: for each listed group of selected ids, stock is re-summed only over SKUs
        // containing the group and only for ids not selected. A value is thus disabled when it has
        // no stock alongside the current choice. With 1 selected, SKUs 1_3 and 1_4 give 3→2 and
        // 4→0.
        for(int i=0;i<ret.size();i++){
            // skuStock is reused for each group, so clearing it keeps totals from earlier groups
            // from mixing in.
            skuStock.clear();
            List<String> _sku=Arrays.asList(ret.get(i).split("_"));
            for(int j=0;j<product.SKUs.size();j++) {
                ProductSkuVo sku=product.SKUs.get(j);
                List<String> ids=Arrays.asList(sku.Id.split("_"));
                if(ids.containsAll(_sku)){
                    for(int k=0;k<ids.size();k++){
                        String id1=ids.get(k);
                        if(!selectedValues.contains(id1)){
                            if(skuStock.containsKey(id1)){
                                int newStock=skuStock.get(id1)+sku.Stock;
                                skuStock.put(id1,newStock);
                            }
                            else{
                                skuStock.put(id1,sku.Stock);
                            }
                        }
                    }
                }
            }

            Iterator<Map.Entry<String, Integer>> iter1 = skuStock.entrySet().iterator();
            while (iter1.hasNext()) {
                Map.Entry<String,Integer> entry =  iter1.next();
                if(!hasNoStockStandards.contains(entry.getKey())&&(entry.getValue()<=0)){
                    hasNoStockStandards.add(entry.getKey());
                }
            }
        }
        // Every standard widget gets the same list and disables whichever of its values appear in
        // it.
        for(int i=0;i<standardViewArray.size();i++){
            standardViewArray.get(i).DisableStandardForIds(hasNoStockStandards);
        }
    }

    private void share(){
        // Builds one title, text, link and image and sets them on five share contents before
        // opening the panel.
        if(product!=null){
            String shareTitle = product.Name;
            String shareContent =product.Desc;
            // The link points at the web shop page for this product and carries the member's UID
            // as ReferralUserId when member info is stored.
            String shareUrl=app.getAppConfig().RestfulServer+"/WapShop/ProductDetails.aspx?productId="+pId;
            if(Preferences.getMemberinfo()!=null){
                shareUrl+="&ReferralUserId="+Preferences.getMemberinfo().UID;
            }
            // The first product image, if any, is the share picture; without images each content
            // is left without one.
            UMImage shareImage=null;
            if(product.Images.size()>0){
                shareImage=new UMImage(this,product.Images.get(0));
            }
            //要分享的文字内容。
            if(shareTitle.length()<=0){
                // An empty product name falls back to a string resource title.
                shareTitle=getString(R.string.code_about_share_title);
            }
            // The link is appended directly to the description, so the text is the description
            // followed by the URL with no separator.
            shareContent += shareUrl;

            //微信朋友
            WeiXinShareContent weiXinShareContent=new WeiXinShareContent();
            weiXinShareContent.setTitle(shareTitle);
            //要分享的文字内容
            weiXinShareContent.setShareContent(shareContent);
            if(shareImage!=null) {
                weiXinShareContent.setShareImage(shareImage);
            }
            //设置要分享的链接
            weiXinShareContent.setTargetUrl(shareUrl);
            mController.setShareMedia(weiXinShareContent);

            //微信朋友圈
            CircleShareContent circleMedia = new CircleShareContent();
            circleMedia.setTitle(shareTitle);
            circleMedia.setShareContent(shareContent);
            if(shareImage!=null) {
                circleMedia.setShareImage(shareImage);
            }
            circleMedia.setTargetUrl(shareUrl);
            mController.setShareMedia(circleMedia);

            //要分享的文字内容。
            QQShareContent qqShareContent = new QQShareContent();
            qqShareContent.setTitle(shareTitle);
            qqShareContent.setShareContent(shareContent);
            if(shareImage!=null) {
                qqShareContent.setShareImage(shareImage);
            }
            qqShareContent.setTargetUrl(shareUrl);
            mController.setShareMedia(qqShareContent);

            //要分享的文字内容。
            QZoneShareContent qzone = new QZoneShareContent();
            qzone.setTitle(shareTitle);
            qzone.setShareContent(shareContent);
            if(shareImage!=null) {
                qzone.setShareImage(shareImage);
            }
            qzone.setTargetUrl(shareUrl);
            mController.setShareMedia(qzone);

            SinaShareContent sinaShareContent=new SinaShareContent();
            //设置分享文字

            sinaShareContent.setTitle(shareTitle);
            sinaShareContent.setShareContent(shareContent);
            if(shareImage!=null) {
                sinaShareContent.setShareImage(shareImage);
            }
            sinaShareContent.setTargetUrl(shareUrl);
            mController.setShareMedia(sinaShareContent);
            // openShare shows the share panel for the contents set above.
            mController.openShare(this, false);
        }
    }

    private void buyNow(){
        // Resolves the chosen SKU and opens the order confirmation page in WebViewActivity with
        // the quantity from the edit text.
        if(product!=null){
            String SKUID="";
            if(product.Standards.size()>0) {
                List<String> selectedValues = new ArrayList<String>();
                for (int i = 0; i < standardViewArray.size(); i++) {
                    String v = standardViewArray.get(i).SelectedValue().trim();
                    if (!v.isEmpty()) {
                        selectedValues.add(v);
                    }
                }
                // All standards must have a value; a partial selection only shows a toast.
                if (selectedValues.size() < product.Standards.size()) {
                    showToast(R.string.order_please_select_standard);
                    return;
                }

                // The first SKU whose id contains every selected id is taken; if none matches,
                // SKUID stays empty and nothing opens.
                for (int j = 0; j < product.SKUs.size(); j++) {
                    ProductSkuVo sku = product.SKUs.get(j);
                    String[] ids = sku.Id.split("_");
                    List<String> idList = Arrays.asList(ids);
                    if (idList.containsAll(selectedValues)) {
                        SKUID = sku.Id;
                        break;
                    }
                }
            }else{
                // Products without standards use the default SKU and are refused when the product
                // stock is zero or less.
                SKUID=product.DefaultSKUId;
                int stock=Integer.parseInt(product.Stock.trim());
                if(stock<=0){
                    showToast("库存不足");
                    return;
                }
            }
            if(!SKUID.isEmpty()){
                // The URL carries the SKU, the session token and the quantity text as typed, which
                // the watcher has kept within the stock limits.
                String url = app.getAppConfig().RestfulServer + "/appshop/SubmmitOrder.aspx?from=signBuy&productSku="+SKUID+"&SessionId="+Preferences.getAccessToken()+"&buyAmount="+stockEditText.getText().toString();
                Intent intent=new Intent(this, WebViewActivity.class);
                intent.putExtra("webTitle","确认订单");
                intent.putExtra("webUrl",url);
                startActivity(intent);
            }
        }
    }

    private void goConsult(){
        if(product!=null){
            // Consult and review are both server pages keyed by pId and the session token.
            String url = app.getAppConfig().RestfulServer + "/appshop/ProductConsultations.aspx?ProductId="+pId+"&SessionId="+Preferences.getAccessToken();
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("webTitle", "商品咨询");
            intent.putExtra("webUrl", url);
            startActivity(intent);
        }
    }

    private void goComment(){
        if(product!=null){
            String url = app.getAppConfig().RestfulServer + "/appshop/ProductReviews.aspx?ProductId="+pId+"&SessionId="+Preferences.getAccessToken();
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("webTitle", "商品评论");
            intent.putExtra("webUrl", url);
            startActivity(intent);
        }
    }

    private void addToCert(){
        // Same SKU resolution as buyNow, but the request goes through HttpUtil and the reply
        // updates the cart badge.
        if(product!=null){
            String SKUID="";
            if(product.Standards.size()>0) {
                List<String> selectedValues = new ArrayList<String>();
                for (int i = 0; i < standardViewArray.size(); i++) {
                    String v = standardViewArray.get(i).SelectedValue().trim();
                    if (!v.isEmpty()) {
                        selectedValues.add(v);
                    }
                }

                // Unlike buyNow, products with standards are also refused here when the
                // product-level stock is zero or less, and this check comes before the selection
                // check.
                int stock = Integer.parseInt(product.Stock.trim());
                if (stock <= 0) {
                    showToast("库存不足");
                    return;
                }

                if (selectedValues.size() < product.Standards.size()) {
                    showToast(R.string.order_please_select_standard);
                    return;
                }

                for (int j = 0; j < product.SKUs.size(); j++) {
                    ProductSkuVo sku = product.SKUs.get(j);
                    String[] ids = sku.Id.split("_");
                    List<String> idList = Arrays.asList(ids);
                    if (idList.containsAll(selectedValues)) {
                        SKUID = sku.Id;
                        break;
                    }
                }
            }else{
                SKUID=product.DefaultSKUId;
                int stock=Integer.parseInt(product.Stock.trim());
                if(stock<=0){
                    showToast("库存不足");
                    return;
                }
            }
            if(!SKUID.isEmpty()){
                String url = app.getAppConfig().RestfulServer + "/appshop/appshophandler.ashx?action=addToCart&SkuId="+SKUID+"&SessionId="+Preferences.getAccessToken()+"&Quantity="+stockEditText.getText().toString();
                // The reply is handled under REQUEST_ADD_CERT in the listener; isDoing is not set
                // for this request.
                http.get(url, REQUEST_ADD_CERT, -1);
            }
        }
    }

    private void changeQuantity(int offset){
        // Reads the current quantity, shifts it by offset and writes it back; the watcher then
        // clamps it, so lowering from 1 writes "0", which becomes "1".
        int c= Integer.parseInt(stockEditText.getText().toString().trim());
        c+=offset;
        stockEditText.setText(""+c);
    }

    /**
     * 初始化dot视图
     */

    private void initDots()

    {
        // Adds one dot per pager page (product images plus SKU images). Each dot is drawn normal
        // except the first, which is highlighted, and currentIndex is reset to 0 to match.
        if(dots_llView!=null) {
            dots_llView.removeAllViews();
            if (product != null) {
                for (int i = 0; i < product.Images.size() + product.GetSkuImageCount(); i++) {
                    ImageView dot = new ImageView(this);
                    dot.setEnabled(true);
                    dot.setTag(i);
                    dot.setImageResource(R.drawable.point_normal);
                    dot.setPadding(5, 0, 5, 0);
                    dots_llView.addView(dot);
                }
            }
            currentIndex = 0;
            if (dots_llView.getChildCount() > 0) {
                ((ImageView) dots_llView.getChildAt(currentIndex)).setImageResource(R.drawable.point_highlight);
            }
        }
    }

    /**
     * 设置当前dot状态
     * @param position
     */

    private void setCurDot(int position){
        // Ignores positions outside the page count and the already highlighted one. Otherwise it
        // highlights the new dot and sets the old one back to normal, with child-count checks
        // guarding both.
        if(product!=null&&(position>=0)&&(position<(product.Images.size()+product.GetSkuImageCount()))&&(currentIndex!=position)){
            if(dots_llView.getChildCount()>position) {
                ((ImageView) dots_llView.getChildAt(position)).setImageResource(R.drawable.point_highlight);
            }
            if(dots_llView.getChildCount()>currentIndex) {
                ((ImageView) dots_llView.getChildAt(currentIndex)).setImageResource(R.drawable.point_normal);
            }
            currentIndex=position;
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Only page selection moves the dot; the scroll callbacks do nothing.
            setCurDot(position);
        }
        /**
         *position: 当前页面， 及你点击滑动的页面
         *positionOffset:当前页面偏移的百分比
         *positionOffsetPixels:当前页面偏移的像素位置
         */
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Pages are product images followed by SKU images. Views are created once per position and
     * kept in mListViews, so a page scrolled out and back reuses its ImageView.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        public Map<Integer,View> mListViews=new HashMap<>();

        /**
         * Detaches the cached view but keeps it in the map for the next instantiateItem at that
         * position.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mListViews.get(position));
        }
        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            // Returns 0 while product is null, so the pager shows nothing until updateUI notifies
            // the adapter.
            return product!=null?product.Images.size()+product.GetSkuImageCount():0;
        }
        @Override
        public Object instantiateItem(View container, int position) {
            // A cached view is re-added to the container; otherwise a new one is created, added
            // and cached on first use.
            ImageView view=(ImageView)mListViews.get(position);
            if(view==null){
                view=new ImageView(ProductDetailActivity.this);
                view.setAdjustViewBounds(true);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                ((ViewPager) container).addView(view);
                mListViews.put(position,view);
            }else{
                ((ViewPager) container).addView(view);
            }
            // The default picture stands in while loading, on failure and for an empty URI; loaded
            // images are cached on disc.
            DisplayImageOptions   options= new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.default_pic)  //设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnLoading(R.drawable.default_pic)
                    .showImageOnFail(R.drawable.default_pic)
                    .cacheOnDisc(true)
                    .build();
            // Positions below the product image count show product images. Later positions index
            // into GetSkuImages after subtracting that count, so with 3 product images position 4
            // shows the second SKU image, and its map entry is written again with the same page.
            if(position<product.Images.size()) {
                imageLoader.displayImage(product.Images.get(position),view,options);
            }else{
                List<ProductStandardValueVo>list=product.GetSkuImages();
                ProductStandardValueVo sv=list.get(position-product.Images.size());
                SkuImageIndexMap.put(sv.Id,position);
                imageLoader.displayImage(sv.ImageUrl,view,options);
            }

            return view;
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The view itself is the key object that instantiateItem returns.
            return view==object;
        }
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
        @Override
        public Parcelable saveState() {
            return null;
        }
        @Override
        public void startUpdate(View container) {
        }
    }
}
