/*
 * Shows the store's dish categories on one list and the dishes of the chosen category on another,
 * both filled from MerchantApi answers. initViews builds both adapters, then fetches the
 * categories and, once they arrive, loads the first one's dishes; a category tap reloads the dish
 * list for that position. Shelving and deleting act on the OrderGoodsContent that was tapped. The
 * local status or list changes only after the server answers, so a failed request leaves the
 * screen as it was.
 */
package com.zj.drarira.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.adapter.CategoryAdapter;
import com.zj.drarira.adapter.GoodsAdapter;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.base.ResultHandler;
import com.zj.drarira.model.MenuInfo;
import com.zj.drarira.model.OrderGoodsContent;
import com.zj.drarira.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The store's dishes (menu M116): the dish categories, and the dishes of the one picked (the first at
 * the start). A dish is put on or taken off the shelf, and one off the shelf can be deleted.
 */
public class OrderInfoActivity extends BaseActivity {

    /**
     * Filled by the dish-type answer and never cleared, so a position handed to loadGoods indexes
     * into it.
     */
    private final List<MenuInfo> categories = new ArrayList<>();
    /**
     * Holds only the dishes of the current category; loadGoods replaces its content and delete
     * removes from it.
     */
    private final List<OrderGoodsContent> goods = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private GoodsAdapter goodsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_info;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_order_info;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        categoryAdapter = new CategoryAdapter(this, categories);
        categoryAdapter.setClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(int position) {
                loadGoods(position);
            }
        });
        RecyclerView categoryList = (RecyclerView) findViewById(R.id.category_list);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryList.setAdapter(categoryAdapter);

        goodsAdapter = new GoodsAdapter(this, goods, true);
        goodsAdapter.setClickListener(new GoodsAdapter.GoodsClickListener() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onDelete(int position) {
                // The row's dish is taken at tap time and passed on as an object, so a later
                // change of positions does not redirect the request.
                delete(goods.get(position));
            }

            @Override
            public void onEdit(int position) {
                // No edit screen exists to open.
            }

            @Override
            public void onGround(int position) {
                shelve(goods.get(position));
            }
        });
        RecyclerView goodsList = (RecyclerView) findViewById(R.id.goods_list);
        goodsList.setLayoutManager(new LinearLayoutManager(this));
        goodsList.setAdapter(goodsAdapter);

        showLoading();
        MerchantApi.getDishTypes(this, new ResultHandler(this) {
            @Override
            protected void onAnswer(JSONObject json) {
                // A missing "data" key falls back to "[]", giving no categories.
                categories.addAll(JSON.parseArray(json.optString("data", "[]"), MenuInfo.class));
                categoryAdapter.notifyDataSetChanged();
                // With no categories no dish request is made, since loadGoods would read
                // categories.get(0).
                if (!categories.isEmpty()) {
                    loadGoods(0);
                }
            }
        });
    }

    /** The dishes of the category at position: those of the store's dishes whose typeId is its. */
    private void loadGoods(final int position) {
        showLoading();
        // Whatever listDishes returns for null, the loop below keeps only dishes of this category;
        // e.g. with category typeIds "3" and "5" and position 1, only dishes whose typeId is "5"
        // stay.
        MerchantApi.listDishes(this, null, new ResultHandler(this) {
            @Override
            protected void onAnswer(JSONObject json) {
                // Cleared inside the answer, so the previous category's dishes stay on screen
                // until the new ones arrive; TextUtils.equals also treats two null typeIds as
                // equal.
                goods.clear();
                for (OrderGoodsContent dish : JSON.parseArray(json.optString("data", "[]"), OrderGoodsContent.class)) {
                    if (TextUtils.equals(dish.getTypeId(), categories.get(position).getTypeId())) {
                        goods.add(dish);
                    }
                }
                categoryAdapter.notifyDataSetChanged();
                goodsAdapter.notifyDataSetChanged();
            }
        });
    }

    /** Status "0" (on the shelf) becomes "1" (off it), any other becomes "0". */
    private void shelve(final OrderGoodsContent dish) {
        // The new status is computed before the request and written to the dish only on a
        // successful answer; e.g. "0" gives "1", while "1", null or any other value gives "0".
        final String status = "0".equals(dish.getDishes_status()) ? "1" : "0";
        Map<String, String> info = new HashMap<>();
        info.put("dishes_id", dish.getDishes_id());
        info.put("dishes_status", status);
        showLoading();
        MerchantApi.shelveDishes(this, JSON.toJSONString(info), new ResultHandler(this) {
            @Override
            protected void onAnswer(JSONObject json) {
                dish.setDishes_status(status);
                goodsAdapter.notifyDataSetChanged();
            }
        });
    }

    private void delete(final OrderGoodsContent dish) {
        // Nothing is sent until the dialog calls the listener passed here.
        ConfirmDialog.create(this, getString(R.string.dialog_confirm_ok), getString(R.string.dialog_confirm_cancel),
                getString(R.string.dishes_delete_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        MerchantApi.deleteDishes(OrderInfoActivity.this, dish.getDishes_id(), new ResultHandler(OrderInfoActivity.this) {
                            @Override
                            protected void onAnswer(JSONObject json) {
                                // Removes the captured dish by equals; if a category switch has
                                // refilled the list meanwhile, nothing matches and the list is
                                // left as it is.
                                goods.remove(dish);
                                goodsAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }).show();
    }
}
