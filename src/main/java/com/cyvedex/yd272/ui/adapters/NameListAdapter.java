/*
 * Base for RecyclerView lists that show each item as one line of text. Subclasses supply nameOf,
 * and setData replaces the whole list. Each bind sets the row's text and a click that hands that
 * row's item to the listener given at construction.
 */
package com.cyvedex.yd272.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sanweiweixing.shijingerath.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items shown by name; a tap hands the item to onItemClick.
 */
public abstract class NameListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    private final List<T> data = new ArrayList<>();
    private final OnItemClickListener<T> listener;

    protected NameListAdapter(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    protected abstract String nameOf(T item);

    /**
     * Copies the entries into its own list, so later changes to the caller's list only show after
     * another setData. notifyDataSetChanged redraws every row because no finer change is reported.
     */
    public void setData(List<T> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout's root must be a TextView, since onBindViewHolder casts itemView to one.
        // The empty anonymous subclass is needed because ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_name, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        T item = data.get(position);
        ((TextView) holder.itemView).setText(nameOf(item));
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
