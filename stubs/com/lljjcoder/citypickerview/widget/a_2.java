/*
 * Region picking here is three tap lists in a Dialog: the lists the adapters show are refilled in
 * place. The checked province row picks the JSON "city" array, and the checked city row picks its
 * "area" array. Tapping a province or city refills every list to its right and checks its first
 * entry, and confirm reads the checked rows. Every list must therefore keep a checked row, and
 * province.json must give each province a "city" array and each city an "area" array.
 */
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;

/**
 * Replacement for the CityPicker library's picker (com.lljjcoder.citypickerview), which no registry
 * here serves and which the app calls under its obfuscated names: a_2 is CityPicker, a_3 its
 * Builder, b its OnCityItemClickListener. a() shows a dialog with a province, a city and a district
 * list read from assets/province.json ([{name, city: [{name, area: [..]}]}]), starting at the
 * province, city and district the caller passes; confirm hands the three names to b.a(String...),
 * cancel calls b.a(). The wheel look (cyclic lists, visible item count, item padding) is not
 * reproduced.
 */
public class a_2 {

    /** OnCityItemClickListener: a(province, city, district) on confirm, a() on cancel. */
    public interface b {
        void a(String... citySelected);

        void a();
    }

    /** Builder; the setters keep the library's obfuscated names and order of meaning. */
    public static class a_3 {
        private final Context context;
        private int textSize = 18;
        private String title = "";
        private String background = "#FFFFFF";
        private String confirmColor = "#0000FF";
        private String cancelColor = "#000000";
        private String province;
        private String city;
        private String district;
        private int textColor = Color.BLACK;
        private boolean onlyProvinceAndCity;

        public a_3(Context context) {
            this.context = context;
        }

        /** textSize */
        public a_3 b(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /** title */
        public a_3 b(String title) {
            this.title = title;
            return this;
        }

        /** backgroundPop */
        public a_3 a(String background) {
            this.background = background;
            return this;
        }

        /** confirTextColor */
        public a_3 f(String color) {
            this.confirmColor = color;
            return this;
        }

        /** cancelTextColor */
        public a_3 g(String color) {
            this.cancelColor = color;
            return this;
        }

        /** province */
        public a_3 c(String province) {
            this.province = province;
            return this;
        }

        /** city */
        public a_3 d(String city) {
            this.city = city;
            return this;
        }

        /** district */
        public a_3 e(String district) {
            this.district = district;
            return this;
        }

        /** textColor */
        public a_3 a(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /** provinceCyclic */
        public a_3 b(boolean cyclic) {
            return this;
        }

        /** cityCyclic */
        public a_3 c(boolean cyclic) {
            return this;
        }

        /** districtCyclic */
        public a_3 d(boolean cyclic) {
            return this;
        }

        /** visibleItemsCount */
        public a_3 c(int count) {
            return this;
        }

        /** itemPadding */
        public a_3 d(int padding) {
            return this;
        }

        /** onlyShowProvinceAndCity */
        public a_3 a(boolean onlyProvinceAndCity) {
            this.onlyProvinceAndCity = onlyProvinceAndCity;
            return this;
        }

        /** build */
        public a_2 a() {
            return new a_2(this);
        }
    }

    private final a_3 config;
    private final JSONArray regions;
    private final List<String> provinces = new ArrayList<>();
    private final List<String> cities = new ArrayList<>();
    private final List<String> districts = new ArrayList<>();
    private final Dialog dialog;
    private final ListView provinceList;
    private final ListView cityList;
    private final ListView districtList;
    private b listener;

    private a_2(a_3 config) {
        this.config = config;
        this.regions = readRegions(config.context);
        Context context = config.context;
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor(config.background));

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消", config.cancelColor);
        TextView title = new TextView(context);
        title.setText(config.title);
        title.setGravity(Gravity.CENTER);
        TextView confirm = button(context, "确定", config.confirmColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout lists = new LinearLayout(context);
        provinceList = list(context, provinces, lists);
        cityList = list(context, cities, lists);
        districtList = list(context, districts, lists);
        districtList.setVisibility(config.onlyProvinceAndCity ? View.GONE : View.VISIBLE);
        root.addView(lists);
        dialog.setContentView(root);

        for (int i = 0; i < regions.length(); i++) {
            provinces.add(regions.optJSONObject(i).optString("name"));
        }
        select(provinceList, provinces, config.province);
        fillCities(config.city, config.district);

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fillCities(null, null);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fillDistricts(null);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.a();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.a(checked(provinceList, provinces), checked(cityList, cities),
                            config.onlyProvinceAndCity ? "" : checked(districtList, districts));
                }
            }
        });
    }

    /** show */
    public void a() {
        dialog.show();
    }

    /** setOnCityItemClickListener */
    public void a(b listener) {
        this.listener = listener;
    }

    private void fillCities(String city, String district) {
        cities.clear();
        JSONArray array = regions.optJSONObject(provinceList.getCheckedItemPosition()).optJSONArray("city");
        for (int i = 0; i < array.length(); i++) {
            cities.add(array.optJSONObject(i).optString("name"));
        }
        select(cityList, cities, city);
        fillDistricts(district);
    }

    private void fillDistricts(String district) {
        districts.clear();
        JSONArray array = regions.optJSONObject(provinceList.getCheckedItemPosition()).optJSONArray("city")
                .optJSONObject(cityList.getCheckedItemPosition()).optJSONArray("area");
        for (int i = 0; i < array.length(); i++) {
            districts.add(array.optString(i));
        }
        select(districtList, districts, district);
    }

    /** Checks the named item, or the first when the name is not in the list. */
    private static void select(ListView list, List<String> items, String name) {
        ((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged();
        list.setItemChecked(Math.max(items.indexOf(name), 0), true);
    }

    private static String checked(ListView list, List<String> items) {
        return items.get(list.getCheckedItemPosition());
    }

    private ListView list(Context context, List<String> items, LinearLayout parent) {
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(config.textColor);
                view.setTextSize(config.textSize);
                return view;
            }
        });
        parent.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return list;
    }

    private static TextView button(Context context, String text, String color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.parseColor(color));
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private static JSONArray readRegions(Context context) {
        try {
            InputStream in = context.getAssets().open("province.json");
            try {
                return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("assets/province.json cannot be read", e);
        }
    }
}
