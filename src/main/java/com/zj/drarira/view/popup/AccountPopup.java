/*
 * Inflates popup_account and binds its ListView to an adapter that reads the accounts array field
 * on every call. Row taps and remove taps only report a position to the listener. The shown list
 * changes only when setAccounts swaps in a new array and notifies the adapter.
 */
package com.zj.drarira.view.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarira.R;

/** Drop-down list of the saved accounts under the account field: tap one to pick it, or remove it. */
public class AccountPopup extends PopupWindow {

    public interface AccountPopupListener {
        void onAccountSelected(int position);

        void onAccountRemoved(int position);
    }

    private final Activity activity;
    private final AccountPopupListener listener;
    private final BaseAdapter adapter;
    /**
     * The adapter reads this field directly, so a new array replaces the old one completely.
     */
    private String[] accounts;

    public AccountPopup(Activity activity, View anchor, AccountPopupListener listener, String[] accounts) {
        // The anchor's width is read once here, so the anchor should already be laid out; the
        // final true makes the popup focusable.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_account, null), anchor.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.listener = listener;
        this.accounts = accounts;
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return AccountPopup.this.accounts.length;
            }

            @Override
            public Object getItem(int position) {
                return AccountPopup.this.accounts[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Rows are recycled, so both click listeners are set again on each bind to carry
                // the current position.
                if (convertView == null) {
                    convertView = LayoutInflater.from(AccountPopup.this.activity).inflate(R.layout.item_account, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.tv_account)).setText(AccountPopup.this.accounts[position]);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the index is reported; the popup does not change its own list here.
                        AccountPopup.this.listener.onAccountSelected(position);
                    }
                });
                convertView.findViewById(R.id.iv_remove).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removal is left to the listener; the row stays until setAccounts passes
                        // a new array.
                        AccountPopup.this.listener.onAccountRemoved(position);
                    }
                });
                return convertView;
            }
        };
        ((ListView) getContentView().findViewById(R.id.lv_accounts)).setAdapter(adapter);
        // A touch outside the popup closes it.
        setOutsideTouchable(true);
    }

    public void setAccounts(String[] accounts) {
        this.accounts = accounts;
        // Setting the array alone does not refresh the list; the notification makes the ListView
        // re-bind its rows.
        adapter.notifyDataSetChanged();
    }
}
