/*
 * Adapts a list of CommonQuestionsList entries for a BaseAdapter grid. Each item_common_question
 * cell gets the entry's question text and its image loaded from img_url.
 */
package com.zj.drarira.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.model.CommonQuestionsList;
import com.zj.drarira.utils.ImageLoadUtil;

import java.util.List;

/** The grid of question groups on the FAQ screen: each cell an icon and the group's name. */
public class CommonQuestionAdapter extends BaseAdapter {

    private final Context context;
    private final List<CommonQuestionsList> questions;

    public CommonQuestionAdapter(Context context, List<CommonQuestionsList> questions) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when the grid offers no recycled one. A recycled cell keeps
        // its views and only has its text and image overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_common_question, parent, false);
        }
        CommonQuestionsList question = questions.get(position);
        ((TextView) convertView.findViewById(R.id.question_text)).setText(question.getQuestion());
        // Passes the view, the entry's img_url and the drawable mine_question_icon to
        // ImageLoadUtil.loadImage. Both views are looked up on every call because no holder is
        // cached.
        ImageLoadUtil.loadImage((ImageView) convertView.findViewById(R.id.question_img), question.getImg_url(),
                R.drawable.mine_question_icon);
        return convertView;
    }
}
