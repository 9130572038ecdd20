/*
 * Binds SuggestionAnswer entries to item_suggestion_answer rows, each labelled by who wrote it and
 * showing its text and submit time. The rows take no taps, and setData swaps the list while
 * leaving the notify to the caller.
 */
package com.zj.drarira.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.model.SuggestionAnswer;

import java.util.List;

/**
 * Rows of a suggestion thread: the question (answerer "1") first, then the replies, each with its
 * label, text and time.
 */
public class SuggestionAnswerAdapter extends RecyclerView.Adapter<SuggestionAnswerAdapter.Holder> {
    private final Context context;
    private List<SuggestionAnswer> answers;

    public SuggestionAnswerAdapter(Context context, List<SuggestionAnswer> answers) {
        this.context = context;
        this.answers = answers;
    }

    public void setData(List<SuggestionAnswer> answers) {
        this.answers = answers;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_suggestion_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SuggestionAnswer answer = answers.get(position);
        // Only answerer "1" gets msg_suggestion_question; every other value, including null, is
        // labelled msg_suggestion_reply. Rows appear in list order, and nothing here sorts them.
        holder.who.setText("1".equals(answer.getAnswerer()) ? R.string.msg_suggestion_question : R.string.msg_suggestion_reply);
        holder.content.setText(answer.getContent());
        holder.time.setText(answer.getSubmitTime());
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing, so a null list from the constructor or
        // setData yields no rows.
        return answers == null ? 0 : answers.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView who;
        final TextView content;
        final TextView time;

        Holder(View view) {
            super(view);
            who = view.findViewById(R.id.tv_answerer);
            content = view.findViewById(R.id.tv_content);
            time = view.findViewById(R.id.tv_time);
        }
    }
}
