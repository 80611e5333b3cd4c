/*
 * Shows videos in a RecyclerView, one cell_hot row per VideoModel, and reports taps on a row to a
 * Callback. setData replaces the adapter's list. onBindViewHolder then loads the image with Glide,
 * fills in the title, viewer count and duration, and tags the row layout with its position. A
 * single click listener shared by all rows reads that tag back and hands the position and its
 * model to the callback.
 */
package com.prilania.vtbword.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.VideoModel;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<VideoModel> list;
    private VideoAdapter.Callback callback;

    public VideoAdapter(Context context, VideoAdapter.Callback callback) {
        this.list = new ArrayList<>();
        this.context = context;
        this.callback = callback;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to videoList do not reach the
     * adapter. Every row is then rebound.
     */
    public void setData(List<VideoModel> videoList) {
        list.clear();
        list.addAll(videoList);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.cell_hot, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder mViewHolder = (ViewHolder) holder;
        VideoModel model = list.get(position);
        // The placeholder replaces the previous picture while the image loads, and the same
        // drawable stays if loading fails.
        Glide.with(context)
                .load(model.image)
                .placeholder(R.mipmap.aa_tu_4)
                .error(R.mipmap.aa_tu_4)
                .into(mViewHolder.ivImage);

        mViewHolder.tvTitle.setText(model.title);
        // With watched 120 the text reads 120人观看; duration is shown as stored after the 时长：
        // prefix.
        mViewHolder.tvWatched.setText(model.watched + "人观看");
        mViewHolder.videoDuration.setText("时长：" + model.duration);

        // Rows are recycled, so the tag is set on every bind; the shared click listener reads it
        // to find the entry this row now shows.
        mViewHolder.layoutItem.setTag(position);
        mViewHolder.layoutItem.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * Views without an Integer tag are ignored, so only row layouts tagged in onBindViewHolder
     * reach the callback.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            if (object instanceof Integer) {
                int position = (int) object;
                switch (v.getId()) {
                    case R.id.cell_layout_hot:
                        // Only the row layout id is handled. The tagged position indexes list, and
                        // every setData call rebinds the rows so their tags match its contents.
                        callback.onSelect(position, list.get(position));
                }
            }
        }
    };

    public interface Callback {
        void onSelect(int position, VideoModel model);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ig_file_image)
        ImageView ivImage;
        @BindView(R.id.tv_file_name)
        TextView tvTitle;
        @BindView(R.id.tv_learn_more)
        TextView tvWatched;
        @BindView(R.id.tv_video_duration)
        TextView videoDuration;
        @BindView(R.id.cell_layout_hot)
        ConstraintLayout layoutItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
