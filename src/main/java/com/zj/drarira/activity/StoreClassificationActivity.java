/*
 * Lets the user pick one store category from a two-level list and returns it to the caller. The
 * category list is fetched, decrypted and parsed into StoreClass items. Their names fill the top
 * RecyclerView, and the children of the selected top item fill the GridView. The first top item is
 * selected automatically after a 500 ms delay, and tapping another one rebuilds the grid and moves
 * the highlight. The header's right button reads the grid adapter's checked states and passes the
 * chosen child's name, value and aptitude file back through setResult(RESULT_OK).
 */
package com.zj.drarira.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.adapter.CategoryGridAdapter;
import com.zj.drarira.adapter.CategoryTopAdapter;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.ChildrenClass;
import com.zj.drarira.model.StoreClass;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.LogUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreClassificationActivity extends BaseActivity {
    @BindView(R.id.store_top_category_list)
    RecyclerView topCategoryList;
    @BindView(R.id.sub_category_grid)
    GridView subCategoryGrid;
    CategoryTopAdapter topCategoryAdapter;
    CategoryGridAdapter subCategoryAdapter;

    /**
     * -1 means no top category has been selected yet. The delayed auto-select sets it to 0 and
     * each tap sets it to the tapped position. It is used both to restore the old row's colors and
     * to find the children on confirm.
     */
    int selectedTopIndex = -1;
    /**
     * The top item whose children are in the grid. Its child order matches subCategoryNames, so
     * grid index i maps to getChildren().get(i).
     */
    StoreClass selectedCategory;
    /**
     * Backing list for the grid adapter; it is cleared and refilled in place on each top-level
     * selection.
     */
    List<String> subCategoryNames = new ArrayList<>();
    /**
     * Replaced as a whole by the parsed server list in the success callback.
     */
    List<StoreClass> storeClasses = new ArrayList<>();

    @Override
    protected void initViews() {
        // The right header text is the confirm action. The request starts before the layout
        // manager is set, but its result arrives later in a callback.
        setRightText(R.string.ok);
        getStoreClassification();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topCategoryList.setLayoutManager(layoutManager);

        findViewById(R.id.header_right).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<ChildrenClass> childrenList = new ArrayList<>();
                        // childrenList stays an empty list when nothing was loaded or no top item
                        // is selected yet. Otherwise it is the same children list as
                        // selectedCategory's, because both fields are set together.
                        if (storeClasses != null && storeClasses.size() > 0 && selectedTopIndex != -1) {
                            StoreClass storeClass = storeClasses.get(selectedTopIndex);
                            childrenList = storeClass.getChildren();


                        }
                        String category = null;
                        String categoryCode = null;
                        String aptitudeFile = null;
                        if (subCategoryAdapter != null) {
                            List<Boolean> checkedStates = subCategoryAdapter.getCheckedStates();
                            int len = checkedStates.size();
                            // Every checked state is visited, and each checked one overwrites the
                            // previous pick, so the last checked index wins. For example, states
                            // [false, true, true] give index 2.
                            for (int i = 0; i < len; i++) {
                                boolean value = checkedStates.get(i);
                                if (value) {
                                    category = subCategoryNames.get(i);
                                    ChildrenClass childrenClass = selectedCategory.getChildren().get(i);
                                    categoryCode = childrenClass.getValue();

                                    ChildrenClass childClass = childrenList.get(i);
                                    aptitudeFile = childClass.getAptitude_file();


                                }
                            }
                        }
                        // category stays null when the adapter is missing or nothing is checked,
                        // and that case shows a toast instead of returning. The caller receives
                        // this Intent's extras in its onActivityResult.
                        if (category != null) {
                            setResult(RESULT_OK, new Intent(StoreClassificationActivity.this, NewRegisterActivity.class)
                                    .putExtra("category", category)
                                    .putExtra("merchant_industry", categoryCode)
                                    .putExtra("aptitudeFile",aptitudeFile)
                            );
                            finish();
                        } else {

                            CommonUtil.showToastMessage(StoreClassificationActivity.this, "请选择一个门店分类");

                        }
                    }
                });
    }

    /**
     * 获取商店分类
     */
    public void getStoreClassification() {

        // The loading indicator is dismissed first thing in both the success and the failure
        // callback.
        showLoading();
        MerchantApi.getProductList(this, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                dismissLoading();
                if (null != response) {
                    try {
                        String response1 = new String(response);
                        try {
                            // If decryption throws, the raw response string is kept and parsed as
                            // it is.
                            response1 = CryptoUtil.decrypt(response1, "YOUR_RESPONSE_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log(response1);


                        JSONObject jsonObject = new JSONObject(response1);
                        String resultCode = jsonObject.getString("resultCode");
                        // getString throws JSONException when a key is absent. The catch below
                        // logs it and shows a toast, and the loading indicator is already hidden.
                        String msg = jsonObject.getString("msg");
                        // classList is read before the result code is checked, so a failure
                        // response without it ends in the catch with the generic message instead
                        // of the server msg.
                        String classList = jsonObject.getString("classList");

                        if ("00".equals(resultCode)) {

                            // A null or empty parse result skips all adapter setup, leaving both
                            // lists blank.
                            storeClasses = JSON.parseArray(classList, StoreClass.class);

                            if (storeClasses != null && storeClasses.size() > 0) {

                                List<String> topCategoryNames = new ArrayList<>();
                                for (StoreClass storeClass : storeClasses) {
                                    String name = storeClass.getText();
                                    topCategoryNames.add(name);
                                }


                                // The grid gets an adapter over the still-empty name list right
                                // away, so subCategoryAdapter is non-null before any selection is
                                // made.
                                subCategoryAdapter = new CategoryGridAdapter(StoreClassificationActivity.this,
                                        subCategoryNames);
                                subCategoryGrid.setAdapter(subCategoryAdapter);

                                topCategoryAdapter = new CategoryTopAdapter(StoreClassificationActivity.this,
                                        topCategoryNames);
                                topCategoryList.setAdapter(topCategoryAdapter);

                                // The 500 ms delay gives the RecyclerView time to lay out its
                                // rows, so the holder for position 0 can be found and highlighted.
                                // If it is still null, only the highlight is skipped and the first
                                // item is selected anyway.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        selectedTopIndex = 0;
                                        RecyclerView.ViewHolder firstHolder = topCategoryList.findViewHolderForAdapterPosition(0);
                                        if (firstHolder != null) {
                                            TextView textView = (TextView) firstHolder.itemView.findViewById(R.id.classification);
                                            textView.setTextColor(getResources().getColor(R.color.color_eb8c24));
                                            textView.setBackgroundColor(getResources().getColor(R.color.ui_base_gray));
                                        }

                                        StoreClass storeClass = storeClasses.get(0);
                                        selectedCategory = storeClass;
                                        List<ChildrenClass> childrenList = storeClass.getChildren();
                                        List<String> childrenNames = new ArrayList<>();
                                        for (ChildrenClass child : childrenList) {
                                            childrenNames.add(child.getText());
                                        }

                                        // The same list instance is cleared and refilled, and then
                                        // a new adapter is built over it, so checked states from a
                                        // previous top item are dropped.
                                        if (subCategoryNames.size() > 0) {
                                            subCategoryNames.clear();
                                        }

                                        for (String category : childrenNames) {

                                            subCategoryNames.add(category);
                                        }

                                        subCategoryAdapter = new CategoryGridAdapter(StoreClassificationActivity.this,
                                                subCategoryNames);
                                        subCategoryGrid.setAdapter(subCategoryAdapter);


                                    }
                                }, 500);


                                // Tap handling is attached after the adapter is set; each tap
                                // repeats the auto-select steps for the tapped position.
                                topCategoryAdapter.setOnCategoryClickListener(
                                        new CategoryTopAdapter.OnCategoryClickListener() {
                                            @Override
                                            public void onCategoryClick(int position) {
                                                StoreClass storeClass = storeClasses.get(position);
                                                selectedCategory = storeClass;
                                                List<ChildrenClass> childrenList = storeClass.getChildren();
                                                List<String> childrenNames = new ArrayList<>();
                                                for (ChildrenClass child : childrenList) {
                                                    childrenNames.add(child.getText());
                                                }

                                                if (subCategoryNames.size() > 0) {
                                                    subCategoryNames.clear();
                                                }

                                                for (String category : childrenNames) {

                                                    subCategoryNames.add(category);
                                                }

                                                subCategoryAdapter = new CategoryGridAdapter(StoreClassificationActivity.this,
                                                        subCategoryNames);
                                                subCategoryGrid.setAdapter(subCategoryAdapter);

                                                // The previously selected row goes back to black on
                                                // white. Its holder is null when that row is off
                                                // screen, and then its colors are left as they are.
                                                if (selectedTopIndex != -1) {
                                                    RecyclerView.ViewHolder previousHolder = topCategoryList.findViewHolderForAdapterPosition(selectedTopIndex);
                                                    if (previousHolder != null) {
                                                        TextView textView = (TextView) previousHolder.itemView.findViewById(R.id.classification);
                                                        textView.setTextColor(getResources().getColor(R.color.main_black));
                                                        textView.setBackgroundColor(getResources().getColor(R.color.white));
                                                    }

                                                    TextView textView1 = (TextView) topCategoryList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.classification);
                                                    textView1.setTextColor(getResources().getColor(R.color.color_eb8c24));
                                                    textView1.setBackgroundColor(getResources().getColor(R.color.ui_base_gray));

                                                } else {
                                                    TextView textView = (TextView) topCategoryList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.classification);
                                                    textView.setTextColor(getResources().getColor(R.color.color_eb8c24));
                                                    textView.setBackgroundColor(getResources().getColor(R.color.ui_base_gray));
                                                }

                                                // Stored after the colors are updated, so the next
                                                // tap knows which row to restore.
                                                selectedTopIndex = position;

                                            }
                                        });
                            }


                        } else {
                            // The failure toast adds the server's msg after a fixed prefix.
                            CommonUtil.showToastMessage(StoreClassificationActivity.this, "获取商店分类失败："+msg);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonUtil.showToastMessage(StoreClassificationActivity.this, "获取商店分类失败");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable e) {
                // A transport failure only logs the body when there is one; the user gets no
                // toast.
                dismissLoading();
                if (null != bytes) {
                    LogUtil.log("获取商店分类" + new String(bytes));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_classification;
    }

    @Override
    protected int getTitleResId() {
        return R.string.store_classification;
    }

    /**
     * Returns 0 for the icon; the right header action on this screen is the text set in initViews.
     */
    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }
}
