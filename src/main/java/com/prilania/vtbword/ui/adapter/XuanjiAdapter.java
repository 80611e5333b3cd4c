/*
 * Keeps its own copy of the episode list and the index of the current episode; setData replaces
 * both and redraws every cell. Each bound cell reads current to choose its selected state and
 * colour. Its click handler moves current, redraws only the old and the new cell, and then tells
 * the Callback.
 */
package com.prilania.vtbword.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.VideoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Episode strip of the player screen: one cell per episode, numbered from 1, with the current
 * episode selected and coloured. Tapping a cell makes it current and reports it to the Callback.
 */
public class XuanjiAdapter extends RecyclerView.Adapter<XuanjiAdapter.ViewHolder> {

    private static final int COLOR_CURRENT = Color.parseColor("#1E88E5");
    private static final int COLOR_OTHER = Color.parseColor("#333333");

    private final Context context;
    private final Callback callback;
    private final List<VideoModel> list = new ArrayList<>();
    /**
     * -1 means no cell is current, so none is drawn selected until setData or a tap sets it.
     */
    private int current = -1;

    public XuanjiAdapter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Copies the episodes; current is the index of the playing one (out of range marks none).
     */
    public void setData(List<VideoModel> videos, int current) {
        list.clear();
        if (videos != null) {
            list.addAll(videos);
        }
        this.current = current;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_xuanji, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        boolean isCurrent = position == current;
        // Cells show 1-based numbers: position 0 reads "1".
        holder.tvXuanji.setText(String.valueOf(position + 1));
        holder.tvXuanji.setSelected(isCurrent);
        holder.tvXuanji.setTextColor(isCurrent ? COLOR_CURRENT : COLOR_OTHER);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at binding, since cells
                // can move after they are bound; NO_POSITION means the cell is being removed.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                int old = current;
                current = pos;
                // An old index of -1, or one left over from a longer list, is not redrawn.
                // Example: current is 2 and cell 5 is tapped: cells 2 and 5 are redrawn, cell 5
                // reads "6" in COLOR_CURRENT, and the callback gets (5, the sixth video).
                if (old >= 0 && old < list.size()) {
                    notifyItemChanged(old);
                }
                notifyItemChanged(pos);
                if (callback != null) {
                    callback.onSelect(pos, list.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface Callback {
        void onSelect(int position, VideoModel model);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvXuanji;

        ViewHolder(View view) {
            super(view);
            tvXuanji = view.findViewById(R.id.tv_xuanji);
        }
    }
}
