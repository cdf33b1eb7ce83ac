/*
 * Lists contacts under letter headers and maps a letter to the first matching position. Each bind
 * computes the letter from the name, and a header shows only where the letter changes from the row
 * above, so the caller's list should already be sorted by letter. setData shares the caller's
 * list, and refreshData replaces its contents in place.
 */
package com.valdario.person.adapter;

import android.content.Context;
import android.icu.text.Transliterator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.SystemContactBean;
import com.valdario.person.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 手机通讯录: one row per contact number, with its index letter (the first letter of the name's
 * pinyin, "#" when there is none) above the first contact of each letter.
 */
public class SystemContactAdapter extends RecyclerView.Adapter<SystemContactAdapter.ViewHolder> {

    /**
     * One transliterator shared by all instances. It is created for the first name that does not
     * start with an ASCII letter and reused after that.
     */
    private static Transliterator sToLatin;

    private Context mContext;
    private List<SystemContactBean> data;
    private OnItemClickListener mOnItemClickListener;

    public SystemContactAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_system_contact, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        SystemContactBean contact = data.get(position);
        String letter = getLetter(contact.getName());
        // Compares with the previous row's letter: names Anna, alex and Bob give A, A and B, so
        // headers appear at positions 0 and 2 only.
        boolean first = position == 0 || !letter.equals(getLetter(data.get(position - 1).getName()));
        holder.mTvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.mTvLetter.setText(letter);
        holder.mTvName.setText(contact.getName());
        holder.mTvPhone.setText(contact.getNum());
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Keeps the list itself: refreshData fills this same list.
     */
    public void setData(List<SystemContactBean> data) {
        this.data = data;
    }

    /**
     * Shows the given contacts instead of the current ones.
     */
    public void refreshData(List<SystemContactBean> contacts) {
        // Copies first because contacts may be the very list held in data; clearing data before
        // copying would then empty the input too.
        List<SystemContactBean> copy = new ArrayList<>(contacts);
        data.clear();
        data.addAll(copy);
        notifyDataSetChanged();
    }

    /**
     * The position of the first contact under the letter, or -1.
     */
    public int getLetterPosition(String letter) {
        // A linear scan for the first row whose letter equals the argument exactly, so the
        // argument must be an upper-case A to Z or #.
        for (int i = 0; i < data.size(); i++) {
            if (getLetter(data.get(i).getName()).equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    private static String getLetter(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        String head = name.substring(0, 1);
        // A leading ASCII letter is used as is; anything else goes through Han-Latin and then
        // Latin-ASCII to reach a Latin letter.
        if (!head.matches("[A-Za-z]")) {
            if (sToLatin == null) {
                sToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            head = sToLatin.transliterate(head);
        }
        // Upper-casing uses Locale.ROOT so the result does not depend on the device locale.
        head = head.isEmpty() ? "#" : head.substring(0, 1).toUpperCase(Locale.ROOT);
        // Anything still outside A to Z, such as a leading digit 9, falls into the # group.
        return head.matches("[A-Z]") ? head : "#";
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvLetter;
        TextView mTvName;
        TextView mTvPhone;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvLetter = itemView.findViewById(R.id.tv_letter);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvPhone = itemView.findViewById(R.id.tv_phone);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
