/*
 * Builds the collapsible goods section of the order form: a titled panel holding three fixed goods
 * rows, where row 1 is always present and rows 2 and 3 are shown or hidden through the add and
 * reduce buttons. All three rows share one change listener that forwards each field change to the
 * outer GoodsInfoChangeListener and then recomputes every row's subtotal. Field defaults come from
 * the CreateOrderSet given to setSet, using the personal value when it is non-empty and the public
 * one otherwise. The host reads results through getGoods, the summing getters and getTotalFreight,
 * and can refill rows from edit data or from set.goodsForNetOrder.
 */
package com.talritix.assistant.view.activity.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.order.data.CreateOrderData;
import com.talritix.assistant.view.activity.order.data.CreateOrderForNetOrderGood;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.data.EditGoodsItem;
import com.talritix.assistant.view.activity.order.data.EditOrderData;

import app.config.AnalyticsUtils;
import app.util.NumberUtils;

import java.util.ArrayList;

/*
 * 货物信息模块
 * */
public class CreateOrderViewGoodsInfo extends LinearLayout {

    /**
     * Stays null until setOnGoodsInfoChange is called, and while it is null the row change
     * callbacks neither forward nor recompute subtotals.
     */
    private GoodsInfoChangeListener mListener;

    /**
     * Stays null until setSet, and while it is null every default getter returns an empty string.
     */
    private CreateOrderSet set;
    @BindView(4375)
    NestedScrollView mNestScrollView;
    @BindView(2899)
    CreateOrderImgTextTextImg mCoittiTitle;
    @BindView(3921)
    LinearLayout mLlContent;

    @BindView(3161)
    CreateOrderViewGoodsInfoItem mCovgiiItem1;

    @BindView(3162)
    CreateOrderViewGoodsInfoItem mCovgiiItem2;

    @BindView(3163)
    CreateOrderViewGoodsInfoItem mCovgiiItem3;

    /**
     * Spacers paired with rows 2 and 3; each is shown and hidden together with its row.
     */
    @BindView(4659)
    Space mS1;
    @BindView(4660)
    Space mS2;

    /**
     * Each constructor inflates and binds the layout through initViews, so every bound view is
     * usable once construction returns.
     */
    public CreateOrderViewGoodsInfo(Context context) {
        super(context);
        initViews();
    }

    public CreateOrderViewGoodsInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CreateOrderViewGoodsInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Each row field change maps to one of these methods through the shared row listener in
     * initViews; the method called is fixed per field and follows that table.
     */
    public interface GoodsInfoChangeListener {
        void onTotalsChanged();

        void onItemAdded();

        void onItemRemoved();

        void onItemUpdated();

        void onItemCleared();

        void onItemExpanded();

        void onItemReset();

        void onSetChanged();
    }

    public void setOnGoodsInfoChange(GoodsInfoChangeListener listener) {
        mListener = listener;
    }

    /**
     * Inflating into this and then binding must come first, because every later line uses the
     * bound views.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.ass_view_create_order_goods_info, this);
        ButterKnife.bind(this, this);

        // Keeps the inner scroll view out of nested scrolling with its parent.
        mNestScrollView.setNestedScrollingEnabled(false);

        mCoittiTitle.setExtension(true);
        mCoittiTitle.makeLeftTextBold();

        // Sets the start state: row 1 shows the add icon, while rows 2 and 3 start hidden and
        // carry the reduce icon.
        mCovgiiItem1.setAddOrReduceSrc(R.drawable.ass_icon_create_order_add);
        mCovgiiItem1.setTitle("货物1");
        mCovgiiItem2.setVisibility(GONE);
        mCovgiiItem3.setVisibility(GONE);
        mS1.setVisibility(GONE);
        mS2.setVisibility(GONE);
        mCovgiiItem2.setAddOrReduceSrc(R.drawable.ass_icon_create_order_reduce);
        mCovgiiItem2.setTitle("货物2");

        mCovgiiItem3.setAddOrReduceSrc(R.drawable.ass_icon_create_order_reduce);
        mCovgiiItem3.setTitle("货物3");

        // The add button on row 1 reveals the next hidden row, with the first free slot preferred.
        mCovgiiItem1.setAddOrReduceClickListener(view -> {
            AnalyticsUtils.logEvent(getContext(), "co_016");
            // Both extra rows hidden: show row 2 and fill in its defaults.
            if (!mCovgiiItem2.isShown() && !mCovgiiItem3.isShown()) {
                mCovgiiItem2.setVisibility(VISIBLE);
                applyDefaults(mCovgiiItem2);
                mS1.setVisibility(VISIBLE);
                updateAddButtons();
            } else if (!mCovgiiItem3.isShown()) {
                mCovgiiItem3.setVisibility(VISIBLE);
                applyDefaults(mCovgiiItem3);
                mS2.setVisibility(VISIBLE);
                updateAddButtons();
            } else if (!mCovgiiItem2.isShown()) {
                mCovgiiItem2.setVisibility(VISIBLE);
                mS1.setVisibility(VISIBLE);
                updateAddButtons();
            }
        });

        // Reducing a row hides it, empties it through clearForm and hides its spacer, then shows
        // the add button again.
        mCovgiiItem2.setAddOrReduceClickListener(view -> {
            mCovgiiItem2.setVisibility(GONE);
            mCovgiiItem2.clearForm();
            mS1.setVisibility(GONE);
            updateAddButtons();
        });

        mCovgiiItem3.setAddOrReduceClickListener(view -> {
            mCovgiiItem3.setVisibility(GONE);
            mCovgiiItem3.clearForm();
            mS2.setVisibility(GONE);
            updateAddButtons();
        });

        // 设置货物信息 改变 监听
        CreateOrderViewGoodsInfoItem.OnGoodsInfoItemChangeListener listener = new CreateOrderViewGoodsInfoItem.OnGoodsInfoItemChangeListener() {
            @Override
            public void onWidthChanged() {
                // Each callback below first forwards to the outer listener, then recomputes the
                // subtotals of all three rows, so a change in one row refreshes every row.
                if (mListener != null) {
                    mListener.onItemCleared();
                    // 更新总合计
                    updateTotals();
                }
            }

            @Override
            public void onWeightChanged() {
                if (mListener != null) {
                    mListener.onItemRemoved();
                    // 更新总合计
                    updateTotals();
                }
            }

            @Override
            public void onVolumeChanged() {
                if (mListener != null) {
                    mListener.onItemAdded();
                    // 更新总合计
                    updateTotals();
                }
            }

            @Override
            public void onUnitPriceChanged() {
                if (mListener != null) {
                    mListener.onItemUpdated();
                    // 更新总合计
                    updateTotals();
                }
            }

            @Override
            public void onNumberChanged() {
                if (mListener != null) {
                    mListener.onTotalsChanged();
                    // 更新总合计
                    updateTotals();
                }
            }

            @Override
            public void onWeightPerNumChanged() {
                // A change to weight per piece is only forwarded; it does not recompute subtotals.
                if (mListener != null) {
                    mListener.onSetChanged();
                }
            }

            @Override
            public void onLengthChanged() {
                if (mListener != null) {
                    mListener.onItemExpanded();
                    // 更新总合计
                    updateTotals();
                }
            }

            @Override
            public void onHeightChanged() {
                if (mListener != null) {
                    mListener.onItemReset();
                    // 更新总合计
                    updateTotals();
                }
            }
        };

        // One listener instance serves all three rows, so a callback does not say which row
        // changed.
        mCovgiiItem1.setOnGoodsInfoItemChange(listener);
        mCovgiiItem2.setOnGoodsInfoItemChange(listener);
        mCovgiiItem3.setOnGoodsInfoItemChange(listener);
    }

    /**
     * 更新合计
     */
    private void updateTotals() {
        // Recomputes each row, and setTotal skips any row that is not shown.
        setTotal(mCovgiiItem1);
        setTotal(mCovgiiItem2);
        setTotal(mCovgiiItem3);
    }


    /**
     * Bound to the same id as the title view, so a tap on the title flips the expanded flag and
     * shows or hides the content to match.
     */
    @OnClick(2899)
    void title() {
        mCoittiTitle.setExtension(!mCoittiTitle.getExtension());
        mLlContent.setVisibility(mCoittiTitle.getExtension() ? VISIBLE : GONE);
    }

    private void updateAddButtons() {
        // The add button stays visible while at least one extra row is hidden; with rows 2 and 3
        // both shown it is hidden.
        mCovgiiItem1.setAddOrReduceShow(!mCovgiiItem2.isShown() || !mCovgiiItem3.isShown());
    }

    private String getGoodsNameDefault() {
        // Picks the personal default when it is non-empty and the public one otherwise; for
        // example an empty personal name with a public name of "A" yields "A".
        if (set == null) return "";
        return TextUtils.isEmpty(set.goodsNamePsnDef) ? set.gNameDefPublic : set.goodsNamePsnDef;
    }

    /**
     * Hands the set to all three rows, then fills row 1's defaults; rows 2 and 3 get theirs only
     * when the add button reveals them.
     */
    public void setSet(CreateOrderSet mSet) {
        this.set = mSet;
        mCovgiiItem1.setSet(this.set);
        mCovgiiItem2.setSet(this.set);
        mCovgiiItem3.setSet(this.set);
        // 设置数量，名称，包装，单价默认值
        applyDefaults(mCovgiiItem1);
    }

    private String getGoodsNumDefault() {
        if (set == null) return "";
        return TextUtils.isEmpty(set.goodsNumPsnDef) ? set.numDefPublic : set.goodsNumPsnDef;
    }

    private String getGoodsPkgDefault() {
        if (set == null) return "";
        return TextUtils.isEmpty(set.goodsPkgPsnDef) ? set.gPkgDefPublic : set.goodsPkgPsnDef;
    }

    private String getUPriceDefault() {
        if (set == null) return "";
        return TextUtils.isEmpty(set.uPricePsnDef) ? set.uPricePublic : set.uPricePsnDef;
    }

    // 设置小计
    private void setTotal(CreateOrderViewGoodsInfoItem item) {
        final float subtotal = calcSubtotal(item);
        // isShown is false when the row or any ancestor is hidden, so a collapsed section or a
        // hidden row keeps its old subtotal text.
        if (item.isShown() && hasUnitPrice(item)) {
            // A zero result clears the field rather than writing 0, so a count of 0 or an
            // unparsable quantity leaves it empty.
            if (subtotal != 0f) {
                item.getCoteSubtotalPrice().setContent("" + NumberUtils.roundFloat(subtotal));
            } else {
                item.getCoteSubtotalPrice().setContent("");
            }
        }
    }

    private boolean hasUnitPrice(CreateOrderViewGoodsInfoItem item) {
        return !TextUtils.isEmpty(item.getCoteUnitP().getContent());
    }

    /**
     * Checks all three rows whether shown or not, so hidden rows with leftover price text still
     * count.
     */
    public boolean hasAnyUnitPrice() {
        return !TextUtils.isEmpty(mCovgiiItem1.getCoteUnitP().getContent()) ||
                !TextUtils.isEmpty(mCovgiiItem2.getCoteUnitP().getContent()) ||
                !TextUtils.isEmpty(mCovgiiItem3.getCoteUnitP().getContent());
    }

    /**
     * These accessors expose the row views and their fields directly, so callers can read or write
     * them past this class.
     */
    public CreateOrderViewGoodsInfoItem getCovgiiItem1() {
        return mCovgiiItem1;
    }

    public CreateOrderViewGoodsInfoItem getCovgiiItem2() {
        return mCovgiiItem2;
    }

    public CreateOrderViewGoodsInfoItem getCovgiiItem3() {
        return mCovgiiItem3;
    }

    public CreateOrderTextEdit getGoodCat1() {
        return mCovgiiItem1.getCoteCat();
    }

    public CreateOrderTextEdit getGoodCat2() {
        return mCovgiiItem2.getCoteCat();
    }

    public CreateOrderTextEdit getGoodCat3() {
        return mCovgiiItem3.getCoteCat();
    }

    public CreateOrderTextEdit getGoodCoteName1() {
        return mCovgiiItem1.getCoteName();
    }

    public CreateOrderTextEdit getGoodCoteName2() {
        return mCovgiiItem2.getCoteName();
    }

    public CreateOrderTextEdit getGoodCoteName3() {
        return mCovgiiItem3.getCoteName();
    }

    public CreateOrderTextEdit getGoodCotePkg1() {
        return mCovgiiItem1.getCotePkg();
    }

    public CreateOrderTextEdit getGoodCotePkg2() {
        return mCovgiiItem2.getCotePkg();
    }

    public CreateOrderTextEdit getGoodCotePkg3() {
        return mCovgiiItem3.getCotePkg();
    }

    public CreateOrderTextEdit getGoodSpecial1() {
        return mCovgiiItem1.getCoteSpecial();
    }

    public CreateOrderTextEdit getGoodSpecial2() {
        return mCovgiiItem2.getCoteSpecial();
    }

    public CreateOrderTextEdit getGoodSpecial3() {
        return mCovgiiItem3.getCoteSpecial();
    }

    public ArrayList<CreateOrderData.GoodsInfo> getGoods() {
        ArrayList<CreateOrderData.GoodsInfo> goods = new ArrayList<>();
        // Row 1 is always exported, even when it is blank.
        goods.add(toGoodsInfo(mCovgiiItem1));
        // Uses getVisibility instead of isShown, so visible rows are exported even while the
        // section is collapsed.
        if (mCovgiiItem2.getVisibility() == VISIBLE) {
            goods.add(toGoodsInfo(mCovgiiItem2));
        }
        if (mCovgiiItem3.getVisibility() == VISIBLE) {
            goods.add(toGoodsInfo(mCovgiiItem3));
        }
        return goods;
    }

    private CreateOrderData.GoodsInfo toGoodsInfo(CreateOrderViewGoodsInfoItem item) {
        CreateOrderData.GoodsInfo good = new CreateOrderData.GoodsInfo();
        good.code = item.getGoodCode();
        good.name = item.getCoteName().getContent();
        good.subtotalPrice = item.getCoteSubtotalPrice().getContent();
        good.pkg = item.getCotePkg().getContent();
        // pkgService is written only when the box is checked, as the text "true"; otherwise it is
        // not set here.
        if (item.getCotcbPkgService().getChecked()) {
            good.pkgService = "" + item.getCotcbPkgService().getChecked();
        }
        good.num = item.getCoteNum().getContent();
        good.trayCount = item.getCoteTrayCount().getContent();

        // Weights go through the row's toKg before export, while volume and dimensions are copied
        // as typed.
        good.weightPerNum = item.toKg(item.getCoteWeightPerNum().getContent());
        good.weight = item.toKg(item.getCoteWeight().getContent());

        good.volume = item.getCoteVolume().getContent();

        good.width = item.getCoteWidth().getContent();
        good.length = item.getCoteLength().getContent();
        good.high = item.getCoteHigh().getContent();

        good.volumePerNum = item.getCoteVolumePerNum().getContent();

        good.unitP = item.toUnitWeightPerNum(item.getCoteUnitP().getContent());
        good.unitPUnit = item.getPriceUnite().key;

        good.cat = item.getCoteCat().getContent();
        good.spec = item.getCoteSped().getContent();
        good.model = item.getCoteModel().getContent();
        good.special = item.getCoteSpecial().getContent();
        return good;
    }

    public int getNum() {
        // Sums the counts of all three rows whether shown or not, so text left in hidden rows is
        // included; parsing goes through NumberUtils.parseIntSafe.
        int num1 = NumberUtils.parseIntSafe(mCovgiiItem1.getCoteNum().getContent());
        int num2 = NumberUtils.parseIntSafe(mCovgiiItem2.getCoteNum().getContent());
        int num3 = NumberUtils.parseIntSafe(mCovgiiItem3.getCoteNum().getContent());
        return num1 + num2 + num3;
    }

    public float getWeight() {
        float w1 = NumberUtils.parseFloatSafe(mCovgiiItem1.getCoteWeight().getContent());
        float w2 = NumberUtils.parseFloatSafe(mCovgiiItem2.getCoteWeight().getContent());
        float w3 = NumberUtils.parseFloatSafe(mCovgiiItem3.getCoteWeight().getContent());
        return w1 + w2 + w3;
    }

    public float getVolume() {
        float v1 = NumberUtils.parseFloatSafe(mCovgiiItem1.getCoteVolume().getContent());
        float v2 = NumberUtils.parseFloatSafe(mCovgiiItem2.getCoteVolume().getContent());
        float v3 = NumberUtils.parseFloatSafe(mCovgiiItem3.getCoteVolume().getContent());
        return v1 + v2 + v3;
    }

    public float getTotalFreight() {
        // Unlike the on-screen subtotals, this sums calcSubtotal for all three rows regardless of
        // visibility.
        final float c1 = calcSubtotal(mCovgiiItem1);
        final float c2 = calcSubtotal(mCovgiiItem2);
        final float c3 = calcSubtotal(mCovgiiItem3);
        return c1 + c2 + c3;
    }

    public float calcSubtotal(CreateOrderViewGoodsInfoItem item) {
        float result = 0f;

        // Returns 0 when a row has no price unit; an unrecognised key also falls through the
        // switch and returns 0.
        if (item.getPriceUnite() == null) {
            return result;
        }

        // 1 按件计费， 2 按体积， 3 按重量
        switch (item.getPriceUnite().key) {
            // Each unit multiplies its quantity by the unit price; for example "per_num" with a
            // count of "3" and a price of "2.5" gives 7.5.
            case "per_num":
                result = NumberUtils.parseFloatSafe(item.getCoteNum().getContent()) * NumberUtils.parseFloatSafe(item.getCoteUnitP().getContent());
                break;
            case "per_v":
                result = NumberUtils.parseFloatSafe(item.getCoteVolume().getContent()) * NumberUtils.parseFloatSafe(item.getCoteUnitP().getContent());
                break;
            case "per_w":
                result = NumberUtils.parseFloatSafe(item.getCoteWeight().getContent()) * NumberUtils.parseFloatSafe(item.getCoteUnitP().getContent());
                break;
        }
        return result;
    }

    /*
     * 清空 三项
     * */
    public void resetItems() {
        // Row 1 is cleared and then refilled with defaults, so after a reset it holds the set's
        // defaults and not blanks.
        mCovgiiItem1.clearForm();
        mCovgiiItem2.clearForm();
        mCovgiiItem3.clearForm();
        applyDefaults(mCovgiiItem1);
        // The extra lines are removed as their reduce buttons do, so getGoods no longer takes them
        // into the next waybill.
        mCovgiiItem2.setVisibility(GONE);
        mCovgiiItem3.setVisibility(GONE);
        mS1.setVisibility(GONE);
        mS2.setVisibility(GONE);
        updateAddButtons();
    }

    /*
     * 恢复默认
     * */
    public void applyDefaults(CreateOrderViewGoodsInfoItem item) {
        // Overwrites count, name, package and unit price with the set's defaults; with no set, all
        // four become empty.
        item.getCoteNum().setContent(getGoodsNumDefault());
        item.getCoteName().setContent(getGoodsNameDefault());
        item.getCotePkg().setContent(getGoodsPkgDefault());
        item.getCoteUnitP().setContent(getUPriceDefault());
    }

    public void clearItems() {
        // Calls bindListeners on every row; row content and visibility are left as they are.
        mCovgiiItem1.bindListeners();
        mCovgiiItem2.bindListeners();
        mCovgiiItem3.bindListeners();
    }

    public void setEditSet(EditOrderData editSet) {
        // Returns without changes when the edit data has no goods list.
        if (editSet.goodsItems == null) {
            return;
        }
        final ArrayList<EditGoodsItem> items = editSet.goodsItems;
        // Fills at most three rows from the first three entries and ignores the rest; the add
        // button is updated after showing each extra row.
        if (items.size() >= 1) {
            mCovgiiItem1.fillFromItem(items.get(0), editSet);
        }
        if (items.size() >= 2) {
            mCovgiiItem2.setVisibility(VISIBLE);
            mCovgiiItem2.fillFromItem(items.get(1), editSet);
            updateAddButtons();
        }
        if (items.size() >= 3) {
            mCovgiiItem3.setVisibility(VISIBLE);
            mCovgiiItem3.fillFromItem(items.get(2), editSet);
            updateAddButtons();
        }
    }

    /**
     * Sets the expanded state directly, with the same effect as a title tap that lands on that
     * state.
     */
    public void setExtension(boolean extension){

        mCoittiTitle.setExtension(extension);
        mLlContent.setVisibility(mCoittiTitle.getExtension() ? VISIBLE : GONE);
    }

    /*
     *根据网络单信息，自动填入单据
     * */
    public void fillFromNetOrder() {
        // Runs only when setSet has supplied a non-empty list of goods, and does nothing
        // otherwise.
        if (set != null && set.goodsForNetOrder != null && set.goodsForNetOrder.size() > 0) {
            fillItemFromGood(set.goodsForNetOrder.get(0), mCovgiiItem1);
            if (set.goodsForNetOrder.size() > 1) {
                mCovgiiItem2.setVisibility(VISIBLE);
                fillItemFromGood(set.goodsForNetOrder.get(1), mCovgiiItem2);
                // Row 3 is filled only inside the row 2 branch, so a list of one entry touches row
                // 1 alone.
                if(set.goodsForNetOrder.size()>2){
                    mCovgiiItem3.setVisibility(VISIBLE);
                    fillItemFromGood(set.goodsForNetOrder.get(2),mCovgiiItem3);
                }
            }
            updateAddButtons();
        }
    }

    private void fillItemFromGood(CreateOrderForNetOrderGood netOrderGood, CreateOrderViewGoodsInfoItem item) {

        // Each field is written only when its wrapper is non-null, so missing fields keep the
        // row's current content, such as the defaults.
        if (netOrderGood != null) {
            if (netOrderGood.name != null) {
                item.getCoteName().setContent(netOrderGood.name.value);
            }
            if (netOrderGood.weight != null) {
                item.getCoteWeight().setContent(netOrderGood.weight.value);
            }
            if (netOrderGood.volume != null) {
                item.getCoteVolume().setContent(netOrderGood.volume.value);
            }
            if (netOrderGood.num != null) {
                item.getCoteNum().setContent(netOrderGood.num.value);
            }
            if (netOrderGood.pkg != null) {
                item.getCotePkg().setContent(netOrderGood.pkg.value);
            }
            if (netOrderGood.unit_p_unit != null) {
                item.setPriceUniteForKey(netOrderGood.unit_p_unit.value);
            }
        }
    }
}
