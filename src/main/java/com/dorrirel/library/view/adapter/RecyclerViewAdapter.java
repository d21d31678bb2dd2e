/*
 * Backs a RecyclerView with a list of models. onCreateViewHolder inflates the row layout and wraps
 * it in a ViewHolderHelper held by Holder. onBindViewHolder sets the position on that helper
 * before passing it and the model to the subclass's setItemData. setDatas and addDatas change
 * mDatas and then call notifyDataSetChanged so every row rebinds.
 */
package com.dorrirel.library.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of models, one row layout per item. Subclasses only fill a
 * row in setItemData, through the row's ViewHolderHelper.
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewAdapter.Holder> {
    protected Context mContext;
    protected int mItemLayoutId;
    protected List<T> mDatas = new ArrayList<T>();

    public RecyclerViewAdapter(Context context, int itemLayoutId) {
        this.mContext = context;
        this.mItemLayoutId = itemLayoutId;
    }

    protected abstract void setItemData(ViewHolderHelper helper, int position, T model);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new ViewHolderHelper(LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false)));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Setting the position on each bind keeps child-click callbacks in step with the item this
        // holder now shows.
        holder.helper.setPosition(position);
        setItemData(holder.helper, position, getItem(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /** Keeps the caller's list itself (null becomes a new empty list) and redraws. */
    public void setDatas(List<T> datas) {
        mDatas = datas != null ? datas : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addDatas(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Carries the helper so each bind reuses the child views it already found rather than
     * searching again.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final ViewHolderHelper helper;

        Holder(ViewHolderHelper helper) {
            super(helper.getConvertView());
            this.helper = helper;
        }
    }
}
